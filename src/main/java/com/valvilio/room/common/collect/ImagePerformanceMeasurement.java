package com.valvilio.room.common.collect;

/**
 * Contract with start, stop and recordDimensions(width, height) for measuring an image.
 */
public interface ImagePerformanceMeasurement {
    void start();

    void stop();

    void recordDimensions(int width, int height);
}
