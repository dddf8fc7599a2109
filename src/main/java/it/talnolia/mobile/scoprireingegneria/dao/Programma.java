package it.talnolia.mobile.scoprireingegneria.dao;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the programme: its label and its events.
 */
public class Programma implements Serializable {

    private String dformat;
    /**
     * Gson leaves it null when the reply has no such field.
     */
    private List<Evento> eventi;

    public String getDformat() {
        return dformat;
    }

    public List<Evento> getEventi() {
        return eventi;
    }
}
