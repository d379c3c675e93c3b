package unnamed;

import javax.inject.Provider;

public final class DependencyProvider implements Provider<RemoteConfig> {
  public final AppModule source;

  public DependencyProvider(AppModule source) {
    this.source = source;
  }

  @Override
  public RemoteConfig get() {
    return provide(source);
  }

  public static DependencyProvider create(AppModule source) {
    return new DependencyProvider(source);
  }

  public static RemoteConfig provide(AppModule instance) {
    return Providers.checkNotNull(instance.createRemoteConfig());
  }
}
