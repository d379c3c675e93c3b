package unnamed;

/**
 * Static setters for the fields IchibaItemLauncher has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class IchibaItemLauncher_MembersInjector {
  public static void injectAnalyticsTracker(IchibaItemLauncher instance, unnamed.SessionManager analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectAdjustTracker(IchibaItemLauncher instance, unnamed.AdjustEventTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }
}
