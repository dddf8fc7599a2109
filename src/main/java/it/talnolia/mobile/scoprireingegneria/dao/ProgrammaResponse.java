/*
 * Serializable wrapper around a list of Programma entries; the setter and getter pass the same
 * list reference through.
 */
package it.talnolia.mobile.scoprireingegneria.dao;

import java.io.Serializable;
import java.util.List;

public class ProgrammaResponse   implements Serializable {

    private List<Programma> program;

    public List<Programma> getProgram() {
        return program;
    }

    public void setProgram(List<Programma> program) {
        this.program = program;
    }

}
