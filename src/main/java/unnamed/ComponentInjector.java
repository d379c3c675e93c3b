/*
 * Field injectors for CollectImageViewHolder: each method writes one field on the given instance
 * directly and overwrites any earlier value.
 */
package unnamed;

import android.content.res.Resources;

public final class ComponentInjector {

  public static void injectResources(CollectImageViewHolder instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectDependency(CollectImageViewHolder instance, ImageLoader3 glideRequests) {
    instance.glideRequests = glideRequests;
  }
}
