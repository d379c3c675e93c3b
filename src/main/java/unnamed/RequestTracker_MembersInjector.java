package unnamed;

/**
 * Static setters for the fields RequestTracker has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class RequestTracker_MembersInjector {
  public static void injectAppUserObservable(RequestTracker instance, io.reactivex.Observable<com.valvilio.room.services.sso.AppUser> appUserObservable) {
    instance.appUserObservable = appUserObservable;
  }
}
