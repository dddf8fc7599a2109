package it.talnolia.mobile.scoprireingegneria.network;

/**
 * Body of the backend's error replies.
 */
public class ErrorObject {

    /**
     * Integer, so a missing code stays null and the HTTP status is used instead.
     */
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
