package com.valvilio.tech.mobile.push.api;

/**
 * An error reported in a PNP response body: the error code (or status code) and its description.
 */
public class PnpException extends Exception {

    public final String error;
    public final String errorDescription;

    public PnpException(String error, String errorDescription) {
        super(error + ": " + errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }
}
