package com.raltano.visearch.android.model;

/**
 * A rectangle on the query image, in pixels of the image as sent: top-left (x1, y1), bottom-right
 * (x2, y2).
 */
public class Box {
    public int x1;
    public int y1;
    public int x2;
    public int y2;

    public Box(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * The "box" parameter of an upload search: "x1,y1,x2,y2".
     */
    @Override
    public String toString() {
        return x1 + "," + y1 + "," + x2 + "," + y2;
    }
}
