/*
 * Decides whether to cache an image from its width, at random between the limits.
 */
package com.valvilio.room.utils;

import java.util.Random;

public class ImageCacheUtil {
    private static final Random random = new Random();

    public static boolean shouldCache(int imageWidth) {
        if (imageWidth > 1000) {
            return true;
        }
        if (imageWidth < 100) {
            return false;
        }
        // Caches with probability width²/1000 out of 1000: width 500 gives 250, true for 250 of
        // the 1000 possible nextInt results, i.e. 25%; width 100 gives 1%.
        return ((double) (imageWidth * imageWidth)) / 1000.0d > ((double) random.nextInt(1000));
    }
}
