/*
 * Supplies the FirebaseRemoteConfig built by AppModule.createRemoteConfig through Dagger's
 * checkNotNullFromProvides, which throws if the module returns null.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DependencyProvider implements Provider<FirebaseRemoteConfig> {
  public final AppModule source;

  public DependencyProvider(AppModule source) {
    this.source = source;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provide(source);
  }

  public static DependencyProvider create(AppModule source) {
    return new DependencyProvider(source);
  }

  public static FirebaseRemoteConfig provide(AppModule instance) {
    // Each call invokes createRemoteConfig again, because this class keeps no cached instance.
    return Preconditions.checkNotNullFromProvides(instance.createRemoteConfig());
  }
}
