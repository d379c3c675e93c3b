package unnamed;

import com.google.zxing.NotFoundException;

/**
 * Wraps a {@link LuminanceBinarizer}. A single row of the image can be fetched as a
 * {@link BitRow}, the whole image as a {@link BitGrid}, which is cached after the first call.
 */

public final class QrBitmapReader {

  public final LuminanceBinarizer binarizer;
  /**
   * Stays null until getBitmap first succeeds. If the binarizer throws, nothing is cached and the
   * next call tries again.
   */
  public BitGrid cachedBitmap;

  public QrBitmapReader(LuminanceBinarizer binarizer) {
    if (binarizer == null) {
      throw new IllegalArgumentException("Binarizer must be non-null.");
    }
    this.binarizer = binarizer;
  }

  /**
   * Returns one row of the binarized image.
   *
   * @param y       The row to fetch
   * @param row     An optional preallocated row passed on to the binarizer.
   * @return The bits of this row.
   */
  public BitRow getRow(int y, BitRow row) throws NotFoundException {
    // Not cached, unlike getBitmap. Every call goes back to the binarizer.
    return binarizer.getRow(y, row);
  }

  /**
   * Returns the whole binarized image, computing it on the first call and returning the cached
   * result afterwards.
   *
   * @return The 2D array of bits for the image.
   */
  public BitGrid getBitmap() throws NotFoundException {
    if (cachedBitmap == null) {
      cachedBitmap = binarizer.getBitGrid();
    }
    return cachedBitmap;
  }

  /**
   * @return The width of the bitmap.
   */
  public int getWidth() {
    return binarizer.getWidth();
  }

  /**
   * @return The height of the bitmap.
   */
  public int getHeight() {
    return binarizer.getHeight();
  }

  /**
   * @return Whether this bitmap can be cropped.
   */
  public boolean isCropSupported() {
    return binarizer.getLuminanceData().isCropSupported();
  }

  /**
   * Returns a new object over the image data rotated counterclockwise.
   *
   * @return A rotated version of this object.
   */
  public QrBitmapReader rotateCounterClockwise() {
    LuminanceData source = binarizer.getLuminanceData().rotateCounterClockwise();
    // The new reader starts with no cached grid, so a rotation never reuses this reader's bitmap.
    return new QrBitmapReader(binarizer.createBinarizer(source));
  }

  @Override
  public String toString() {
    try {
      // A NotFoundException yields an empty string instead of propagating out of toString.
      return getBitmap().toString();
    } catch (NotFoundException e) {
      return "";
    }
  }
}
