/*
 * Immutable rectangle edges plus a width computed once at construction as right minus left.
 */
package unnamed;

public final class Bounds4 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int width;

    /**
     * Arguments come in the order left, right, bottom, top, not the field order; with left 10 and
     * right 40, width is 30.
     */
    public Bounds4(int left, int right, int bottom, int top) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = right - left;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /**
     * Returns the right.
     */
    public int getRight() {
        return this.right;
    }

    /**
     * Returns the bottom.
     */
    public int getBottom() {
        return this.bottom;
    }

    /**
     * Returns the width.
     */
    public int getWidth() {
        return this.width;
    }
}
