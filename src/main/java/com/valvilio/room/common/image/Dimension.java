/*
 * Holds a width and height pair, whose package-private fields scaleBitmap reads directly.
 */
package com.valvilio.room.common.image;

public class Dimension {
    int width;
    int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
