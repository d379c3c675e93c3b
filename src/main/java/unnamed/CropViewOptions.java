/*
 * Holds the settings of a crop view: scale limits, viewport ratio, overlay color and padding, and
 * shape. Field initializers and the constructor set the defaults. fromAttributes copies XML
 * attribute values over those defaults through the setters, so the float setters' clamping also
 * applies to inflated values.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class CropViewOptions {
   /**
    * Defaults are maxScale 10, minScale 0 and viewportRatio 0; the setters fall back to these same
    * values for out-of-range input.
    */
   public float maxScale = 10.0F;
   public float minScale = 0.0F;
   public int overlayColor;
   public int overlayPadding = 0;
   public int shape;
   public float viewportRatio = 0.0F;

   public CropViewOptions() {
      // translucent black (0xC8000000)
      this.overlayColor = -939524096;
      this.shape = 0;
   }

   public static CropViewOptions fromAttributes(Context context, AttributeSet attrs) {
      CropViewOptions options = new CropViewOptions();
      // With no attributes, for example a view built in code, the defaults are returned untouched.
      if (attrs == null) {
         return options;
      } else {
         TypedArray array = context.obtainStyledAttributes(attrs, CropViewStyleable.CropView);
         options.setViewportRatio(array.getFloat(CropViewStyleable.CropView_cropviewViewportRatio, 0.0F));
         options.setMaxScale(array.getFloat(CropViewStyleable.CropView_cropviewMaxScale, 10.0F));
         options.setMinScale(array.getFloat(CropViewStyleable.CropView_cropviewMinScale, 0.0F));
         // The fallback color matches the constructor's default.
         options.setOverlayColor(array.getColor(CropViewStyleable.CropView_cropviewViewportOverlayColor, -939524096));
         options.setOverlayPadding(array.getDimensionPixelSize(CropViewStyleable.CropView_cropviewViewportOverlayPadding, 0));
         options.setShape(array.getInt(CropViewStyleable.CropView_cropviewShape, 0));
         array.recycle();
         return options;
      }
   }

   public float getMaxScale() {
      return this.maxScale;
   }

   public float getMinScale() {
      return this.minScale;
   }

   public int getOverlayColor() {
      return this.overlayColor;
   }

   public int getOverlayPadding() {
      return this.overlayPadding;
   }

   public float getViewportRatio() {
      return this.viewportRatio;
   }

   public void setMaxScale(float maxScale) {
      // Zero or negative maxScale means unset and becomes 10; for example, setMaxScale(-2) stores
      // 10 and setMaxScale(3) stores 3.
      if (maxScale <= 0.0F) {
         maxScale = 10.0F;
      }

      this.maxScale = maxScale;
   }

   public void setMinScale(float minScale) {
      // A negative minScale is clamped to 0; 0 itself is stored as given.
      if (minScale <= 0.0F) {
         minScale = 0.0F;
      }

      this.minScale = minScale;
   }

   /**
    * The shape is stored without validation, so any int the attribute gives is kept.
    */
   public void setShape(int shape) {
      this.shape = shape;
   }

   public void setOverlayColor(int overlayColor) {
      this.overlayColor = overlayColor;
   }

   public void setOverlayPadding(int overlayPadding) {
      this.overlayPadding = overlayPadding;
   }

   public void setViewportRatio(float viewportRatio) {
      // A negative ratio becomes 0, and 0 is kept as is.
      if (viewportRatio <= 0.0F) {
         viewportRatio = 0.0F;
      }

      this.viewportRatio = viewportRatio;
   }

   public int getShape() {
      return this.shape;
   }
}
