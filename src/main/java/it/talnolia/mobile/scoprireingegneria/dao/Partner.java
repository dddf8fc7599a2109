/*
 * Represents either a partner logo read from JSON or a section header built with the one-argument
 * constructor. sezione is transient, so Gson neither reads nor writes it, and it stays false for
 * deserialized partners.
 */
package it.talnolia.mobile.scoprireingegneria.dao;

/**
 * One partner logo, or, when built from a type alone, the header of that type's section.
 */
public class Partner {

    private String type;
    private String img;
    private String url;
    private transient boolean sezione;

    public Partner(String type) {
        this.type = type;
        this.sezione = true;
    }

    public boolean isSezione() {
        return sezione;
    }

    public String getSezioneTitle() {
        // Matching ignores case; an unknown type is returned unchanged, so "Media" stays "Media".
        switch (type.toLowerCase()) {
            case "organizzatore":
                return "Organizzatore";
            case "sponsor":
                return "Sponsor";
            case "patrocino":
                return "Con il patrocinio di";
            case "partecipante":
                return "Partecipanti";
        }
        return type;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
