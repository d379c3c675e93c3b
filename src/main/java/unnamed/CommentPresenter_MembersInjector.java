package unnamed;

/**
 * Static setters for the fields CommentPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CommentPresenter_MembersInjector {
  public static void injectAuthManager(CommentPresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectRepository(CommentPresenter instance, com.valvilio.room.collection.CollectionRepository repository) {
    instance.repository = repository;
  }

  public static void injectRoomRatTracker(CommentPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionObservable(CommentPresenter instance, io.reactivex.Observable<unnamed.AuthResult> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }

  public static void injectResources(CommentPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }
}
