package com.raltano.visearch.android;

/**
 * A search that cannot be sent, for example for a missing parameter.
 */
public class ViSearchException extends RuntimeException {
    public ViSearchException(String message) {
        super(message);
    }
}
