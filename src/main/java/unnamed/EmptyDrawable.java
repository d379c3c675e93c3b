/*
 * Drawable that paints nothing and reports itself transparent, offered as one shared instance
 * whose constant state is also a single static object.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public final class EmptyDrawable extends Drawable {

  /** So that we can use getConstantState(). */
  public static final EmptyDrawableState CONSTANT_STATE = new EmptyDrawableState(null);

  public static final EmptyDrawable INSTANCE = new EmptyDrawable();

  /** @return the shared instance. */
  public static EmptyDrawable getInstance() {
    return INSTANCE;
  }

  /**
   * Draw, alpha and color-filter calls are ignored, since nothing is ever painted.
   */
  @Override
  public void draw(Canvas canvas) {}

  @Override
  public void setAlpha(int i) {}

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {}

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSPARENT;
  }

  /**
   * The same static state object is returned on every call.
   */
  @Override
  public ConstantState getConstantState() {
    return CONSTANT_STATE;
  }
}
