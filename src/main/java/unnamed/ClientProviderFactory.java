/*
 * Supplies an ItemRepository through javax.inject by asking the held AppProvidersModule for
 * provideFeatureFlags and passing the result through Preconditions5.checkNonNullProvision.
 */
package unnamed;

import javax.inject.Provider;

public final class ClientProviderFactory implements Provider {
  public final AppProvidersModule source;

  public ClientProviderFactory(AppProvidersModule source) {
    this.source = source;
  }

  @Override
  public ItemRepository get() {
    return provideClient(source);
  }

  public static ClientProviderFactory create(AppProvidersModule source) {
    return new ClientProviderFactory(source);
  }

  /**
   * get delegates here, so the module method runs on every call and nothing is cached.
   */
  public static ItemRepository provideClient(AppProvidersModule instance) {
    return Preconditions5.checkNonNullProvision(instance.provideFeatureFlags());
  }
}
