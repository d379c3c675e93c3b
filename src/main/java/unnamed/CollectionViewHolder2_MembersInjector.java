package unnamed;

/**
 * Static setters for the fields CollectionViewHolder2 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectionViewHolder2_MembersInjector {
  public static void injectImageLoader(CollectionViewHolder2 instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDisplayMetrics(CollectionViewHolder2 instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectUiState(CollectionViewHolder2 instance, kotlinx.coroutines.flow.StateFlow<unnamed.AuthResult> uiState) {
    instance.uiState = uiState;
  }

  public static void injectAuthManager(CollectionViewHolder2 instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }
}
