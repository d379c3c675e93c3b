package unnamed;

import android.content.Context;

/**
 * Builds the KeyValueStore2 from ServiceModule.provideEncryptedSharedPref with a Context taken
 * from the provider.
 */
public final class ContextedProviderFactory implements ng1 {
  public final ServiceModule module;

  public final ng1<Context> contextProvider;

  public ContextedProviderFactory(ServiceModule module, ng1<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyValueStore2 get() {
    // The context is resolved on each call, and this factory caches nothing.
    return provideCache(module, contextProvider.get());
  }

  public static ContextedProviderFactory create(ServiceModule module,
      ng1<Context> contextProvider) {
    return new ContextedProviderFactory(module, contextProvider);
  }

  public static KeyValueStore2 provideCache(ServiceModule instance, Context context) {
    return Preconditions5.checkNonNullProvision(instance.provideEncryptedSharedPref(context));
  }
}
