package unnamed;


/**
 * Static setters for the fields CoordinateEditResultPopup has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateEditResultPopup_MembersInjector {
  public static void injectImageLoader(CoordinateEditResultPopup instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
