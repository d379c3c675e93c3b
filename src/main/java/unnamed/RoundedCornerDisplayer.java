/*
 * Holds a corner radius and a margin, both fixed at construction; create returns the instance
 * typed as the image loader's BitmapDisplayer interface.
 */
package unnamed;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class RoundedCornerDisplayer implements BitmapDisplayer {

    public final int cornerRadius;
    public final int margin;

    public static BitmapDisplayer create(int cornerRadius, int margin) {
        return new RoundedCornerDisplayer( cornerRadius,  margin);
    }
    public  RoundedCornerDisplayer(int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }
}
