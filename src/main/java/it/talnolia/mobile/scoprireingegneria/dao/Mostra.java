/*
 * Holds one exhibition item as read-only deserialized data. It is Serializable so it can be placed
 * in an Intent or a Bundle.
 */
package it.talnolia.mobile.scoprireingegneria.dao;

import java.io.Serializable;

/**
 * One exhibition item; color holds hex digits without the leading '#'.
 */
public class Mostra implements Serializable {

    /**
     * Only deserialization fills these fields: there are no setters and no constructor that takes
     * values.
     */
    private String title;
    private String img;
    private String descr;
    private String info;
    private String location;
    private String color;
    private String abstr;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDescr() {
        return descr;
    }

    public String getInfo() {
        return info;
    }

    public String getLocation() {
        return location;
    }

    public String getColor() {
        return color;
    }

    public String getAbstr() {
        return abstr;
    }
}
