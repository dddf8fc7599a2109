package it.talnolia.mobile.scoprireingegneria.dao;

/**
 * One configuration entry; the splash stores the first one's cval as the "sensore" preference.
 */
public class Conf {

    /**
     * Gson fills it by field name; nothing here sets it.
     */
    private String cval;

    public String getCval() {
        return cval;
    }
}
