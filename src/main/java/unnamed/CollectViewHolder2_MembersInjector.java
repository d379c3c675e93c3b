package unnamed;

/**
 * Static setters for the members CollectViewHolder2 has injected.
 */
public final class CollectViewHolder2_MembersInjector {
  public static void injectImageLoader(CollectViewHolder2 instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDisplayMetrics(CollectViewHolder2 instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectResources(CollectViewHolder2 instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectAuthManager(CollectViewHolder2 instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }
}
