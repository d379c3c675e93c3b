/*
 * Static helpers that assign an ImageLoader or a Resources object to fields of a
 * RegisterCoordFragment.
 */
package unnamed;

import android.content.res.Resources;

import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment;

public final class RegisterCoordSetters {
  public static void setImageLoader(RegisterCoordFragment registerCoordFragment, ImageLoader imageLoader) {
    registerCoordFragment.imageLoader = imageLoader;
  }

  /**
   * Writes to the field named resource.
   */
  public static void setResources(RegisterCoordFragment registerCoordFragment, Resources resource) {
    registerCoordFragment.resource = resource;
  }
}
