/*
 * Plain holder of four public string fields, with no behavior of its own.
 */
package com.raltano.visearch.android;

/**
 * Track client parameters
 */
public class TrackParams {

    public String trackingId;
    public String action;
    public String imageId;
    public String productId;
}
