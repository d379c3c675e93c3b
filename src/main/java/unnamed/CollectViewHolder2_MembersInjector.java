package unnamed;

/**
 * Static helpers that write dependencies straight into an existing CollectViewHolder2. Its fields
 * must stay non-private, and they are still unset while its constructor runs.
 */
public final class CollectViewHolder2_MembersInjector {
  public static void injectImageLoader(CollectViewHolder2 instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDisplayMetrics(CollectViewHolder2 instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectResources(CollectViewHolder2 instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectAuthManager(CollectViewHolder2 instance, SessionManager authManager) {
    instance.authManager = authManager;
  }
}
