/*
 * Holds the colors, stroke, shape and insets for one calendar item look and paints them onto a
 * TextView. create reads these values from a style resource through the MaterialCalendarItem
 * attributes, and the constructor rejects negative insets, so every instance holds insets of zero
 * or more. applyStyleWithColors builds a shape-filled background inside a ripple and an
 * InsetDrawable. Callers may swap the fill and text colors per call, while the stroke, shape,
 * ripple color and insets always come from the style. All fields are final, so one instance can
 * style many views.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.util.Preconditions;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CalendarItemStyle {
   public final ColorStateList fillColor;
   @NonNull
   public final Rect insets;
   public final ShapeAppearanceModel shapeAppearanceModel;
   public final ColorStateList strokeColor;
   public final int strokeWidth;
   public final ColorStateList textColor;

   /**
    * Each inset is checked before any field is set, so a negative side throws
    * IllegalArgumentException and no instance is made; the colors and shape model are stored as
    * given, without null checks.
    */
   public CalendarItemStyle(ColorStateList fillColor, ColorStateList textColor, ColorStateList strokeColor, int strokeWidth, ShapeAppearanceModel shapeAppearanceModel, @NonNull Rect insets) {
      Preconditions.checkArgumentNonnegative(insets.left);
      Preconditions.checkArgumentNonnegative(insets.top);
      Preconditions.checkArgumentNonnegative(insets.right);
      Preconditions.checkArgumentNonnegative(insets.bottom);
      this.insets = insets;
      this.textColor = textColor;
      this.fillColor = fillColor;
      this.strokeColor = strokeColor;
      this.strokeWidth = strokeWidth;
      this.shapeAppearanceModel = shapeAppearanceModel;
   }

   @NonNull
   public static CalendarItemStyle create(@NonNull Context context, @StyleRes int styleResId) {
      boolean validStyle;
      // Resource id 0 means no resource, so it is rejected before any attributes are read.
      if (styleResId != 0) {
         validStyle = true;
      } else {
         validStyle = false;
      }

      Preconditions.checkArgument(validStyle, "Cannot create a CalendarItemStyle with a styleResId of 0");
      TypedArray attributes = context.obtainStyledAttributes(styleResId, MaterialStyleable.MaterialCalendarItem);
      // Insets missing from the style default to 0 pixels; getDimensionPixelOffset truncates the
      // dimension to a whole pixel count.
      int insetLeft = attributes.getDimensionPixelOffset(MaterialStyleable.MaterialCalendarItem_android_insetLeft, 0);
      int insetTop = attributes.getDimensionPixelOffset(MaterialStyleable.MaterialCalendarItem_android_insetTop, 0);
      int insetRight = attributes.getDimensionPixelOffset(MaterialStyleable.MaterialCalendarItem_android_insetRight, 0);
      int insetBottom = attributes.getDimensionPixelOffset(MaterialStyleable.MaterialCalendarItem_android_insetBottom, 0);
      Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
      ColorStateList fillColor = ResourceColors.getColorStateList(context, attributes, MaterialStyleable.MaterialCalendarItem_itemFillColor);
      ColorStateList textColor = ResourceColors.getColorStateList(context, attributes, MaterialStyleable.MaterialCalendarItem_itemTextColor);
      ColorStateList strokeColor = ResourceColors.getColorStateList(context, attributes, MaterialStyleable.MaterialCalendarItem_itemStrokeColor);
      // getDimensionPixelSize rounds, but a non-zero width is never rounded down to 0 pixels.
      int strokeWidth = attributes.getDimensionPixelSize(MaterialStyleable.MaterialCalendarItem_itemStrokeWidth, 0);
      // Both resource ids default to 0 when the attribute is absent; the overlay id is passed
      // alongside the base id to the builder.
      ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder(context, attributes.getResourceId(MaterialStyleable.MaterialCalendarItem_itemShapeAppearance, 0), attributes.getResourceId(MaterialStyleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
      // Recycled only after every attribute has been read; the TypedArray must not be touched
      // after this.
      attributes.recycle();
      return new CalendarItemStyle(fillColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, insets);
   }

   public int getInsetBottom() {
      return this.insets.bottom;
   }

   public int getInsetTop() {
      return this.insets.top;
   }

   public void applyStyle(@NonNull TextView textView) {
      this.applyStyleWithColors(textView, null, null);
   }

   /**
    * A null override falls back to the style's own color, so applyStyle is this call with both
    * overrides null.
    */
   public void applyStyleWithColors(@NonNull TextView textView, @Nullable ColorStateList backgroundColorOverride, @Nullable ColorStateList textColorOverride) {
      MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable();
      // A second drawable with the same shape serves as the ripple mask, so the ripple is clipped
      // to the item's shape rather than to the full view bounds.
      MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable();
      backgroundDrawable.setShapeAppearanceModel(this.shapeAppearanceModel);
      maskDrawable.setShapeAppearanceModel(this.shapeAppearanceModel);
      ColorStateList backgroundColor = backgroundColorOverride;
      if (backgroundColorOverride == null) {
         backgroundColor = this.fillColor;
      }

      backgroundDrawable.setFillColor(backgroundColor);
      backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor);
      ColorStateList textColorToApply = textColorOverride;
      if (textColorOverride == null) {
         textColorToApply = this.textColor;
      }

      textView.setTextColor(textColorToApply);
      // The ripple color always comes from the style's textColor, even when a text override is
      // given, so textColor must be non-null here; alpha 30 out of 255 makes it about 12% opaque.
      RippleDrawable rippleDrawable = new RippleDrawable(this.textColor.withAlpha(30), backgroundDrawable, maskDrawable);
      Rect insets = this.insets;
      // The insets sit outside the ripple, so the fill and the touch ripple are both shrunk by the
      // same margins; for example, left 4 and right 4 make the drawn shape 8 pixels narrower than
      // the view.
      textView.setBackground(new InsetDrawable(rippleDrawable, insets.left, insets.top, insets.right, insets.bottom));
   }
}
