package unnamed;


/**
 * Static setters for the fields CoordinateIchibaItemAdapter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateIchibaItemAdapter_MembersInjector {
  public static void injectImageLoader(CoordinateIchibaItemAdapter instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
