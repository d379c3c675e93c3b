package unnamed;

import com.google.zxing.FormatException;

/**
 * A pair of {@link #left} and {@link #right} values, each from 0 to 10.
 */
public final class BoundedPair extends ModeBase {

    /**
     * Left value of the pair.
     */
    public final int left;

    /**
     * Right value of the pair.
     */
    public final int right;

    /**
     * Creates a new pair with left and right values.
     * @param left Left value.
     * @param right Right value.
     * @throws FormatException Thrown if either value is not within 0 to 10.
     */
    public BoundedPair(final int type, final int left, final int right) throws FormatException {
        // The bounds are checked only after the super constructor has already run with type.
        super(type);
        // Both bounds are inclusive, so 0 and 10 are accepted and -1 or 11 throws.
        if (left < 0 || left > 10 || right < 0 || right > 10) {
            throw FormatException.getFormatInstance();
        }
        this.left = left;
        this.right = right;
    }

    /**
     * Obtains the left value of the pair.
     * @return Left value.
     */
    public int getLeft() {
        return left;
    }

    /**
     * Obtains the right value of the pair.
     * @return Right value.
     */
    public int getRight() {
        return right;
    }

    /**
     * Determines whether the left value is the maximum of 10.
     * @return Whether the left value is 10.
     */
    public boolean isLeftFull() {
        // 10 is the highest value the constructor accepts, so "full" means the left value is at
        // its maximum.
        return left == 10;
    }

    /**
     * Determines whether the right value is the maximum of 10.
     * @return Whether the right value is 10.
     */
    public boolean isRightFull() {
        // Same rule as isLeftFull, applied to the right value.
        return right == 10;
    }
}
