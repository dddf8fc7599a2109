package it.talnolia.mobile.scoprireingegneria.dao;

import java.io.Serializable;

/**
 * One event of the programme; date is in epoch milliseconds, dataFormattata is its day's label.
 */
public class Evento implements Serializable {

    private String title;
    private String descr;
    /**
     * A string, so it must be parsed to a long before it can be formatted.
     */
    private String date;
    /**
     * The only field with a setter; Gson fills the others.
     */
    private String dataFormattata;

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }

    public String getDate() {
        return date;
    }

    public String getDataFormattata() {
        return dataFormattata;
    }

    public void setDataFormattata(String dataFormattata) {
        this.dataFormattata = dataFormattata;
    }
}
