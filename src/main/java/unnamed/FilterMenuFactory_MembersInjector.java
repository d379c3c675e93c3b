package unnamed;

/**
 * Static setters for the members FilterMenuFactory has injected.
 */
public final class FilterMenuFactory_MembersInjector {
  public static void injectContext(FilterMenuFactory instance, android.content.Context context) {
    instance.context = context;
  }
}
