/*
 * Immutable load state. LOADED and LOADING are shared constants without a message, while error()
 * builds a new FAILED instance carrying its text on each call. Only the status is exposed.
 */
package com.renrato.gosell.ui.general.enums;

/**
 * Progress of a load, posted through LiveData: running, done, or failed with a message.
 */
public class NetworkState {

    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    public static final NetworkState LOADED = new NetworkState(Status.SUCCESS, null);
    public static final NetworkState LOADING = new NetworkState(Status.RUNNING, null);

    private final Status status;
    private final String message;

    private NetworkState(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public static NetworkState error(String message) {
        return new NetworkState(Status.FAILED, message);
    }

    public Status getStatus() {
        return status;
    }
}
