package unnamed;

import com.valvilio.room.ApplicationObserver;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.ExternalLinkForwardingActivity;
import com.valvilio.room.common.LaunchActivity;

/**
 * The app's component. RoomApp builds it through DaggerRoomComponent and keeps it in
 * RoomApp.netComponent; each injecting class gets its own overload here as it joins the graph.
 */
public interface AppComponent {
  void injectRoomApp(RoomApp roomApp);

  void inject(PitariLifecycleObserver pitariLifecycleObserver);

  void inject(LaunchActivity launchActivity);

  void inject(ExternalLinkForwardingActivity externalLinkForwardingActivity);

  void inject(ApplicationObserver applicationObserver);

  void inject(AppDependencies appDependencies);

  void inject(RoomRatTracker roomRatTracker);
}
