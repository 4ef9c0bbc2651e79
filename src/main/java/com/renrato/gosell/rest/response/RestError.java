package com.renrato.gosell.rest.response;

/**
 * A failed call: code is the HTTP status (0 for a transport failure) and message the raw error
 * body, e.g. a JSON text holding a key such as "error.order.expired".
 */
public class RestError {

    private int code;
    /**
     * The raw body text; callers search it for error keys rather than read fields.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
