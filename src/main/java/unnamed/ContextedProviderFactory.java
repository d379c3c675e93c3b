/*
 * Supplies a KeyValueStore2 from ServiceModule.provideEncryptedSharedPref, resolving a Context
 * from the injected provider each time and checking the result with
 * Preconditions5.checkNonNullProvision.
 */
package unnamed;

import javax.inject.Provider;

import android.content.Context;

public final class ContextedProviderFactory implements Provider {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public ContextedProviderFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyValueStore2 get() {
    // The context provider is queried on every get, before the module is called, so each call can
    // see a different Context.
    return provideCache(module, contextProvider.get());
  }

  public static ContextedProviderFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ContextedProviderFactory(module, contextProvider);
  }

  /**
   * create and get both end here, so code without a factory instance can build the store directly.
   */
  public static KeyValueStore2 provideCache(ServiceModule instance, Context context) {
    return Preconditions5.checkNonNullProvision(instance.provideEncryptedSharedPref(context));
  }
}
