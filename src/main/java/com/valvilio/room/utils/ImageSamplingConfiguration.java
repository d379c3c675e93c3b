/*
 * Lazily created singleton that holds a mutable sampleSize, -1 until some caller assigns it.
 */
package com.valvilio.room.utils;

public final class ImageSamplingConfiguration {
    private static ImageSamplingConfiguration instance;
    public int sampleSize = -1;

    private ImageSamplingConfiguration() {
    }

    public static ImageSamplingConfiguration getInstance() {
        if (instance == null) {
            instance = new ImageSamplingConfiguration();
        }
        return instance;
    }
}
