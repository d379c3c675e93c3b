/*
 * Supplies a ProvidedInstance on each get() by fetching a Context from the injected provider and
 * passing it to ApplicationModule.provide. The static provideInstance does the same work without a
 * provider object, and checkNotNullFromProvides rejects a null result.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

/** A {@link Provider} implementation to provide provision. */
public final class ApplicationModuleProvider implements Provider<ProvidedInstance> {
  public final ApplicationModule module;

  public final Provider<Context> contextProvider;

  public ApplicationModuleProvider(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProvidedInstance get() {
    // A Context is requested on every call, and nothing is cached here, so repeated get() calls
    // run module.provide again each time.
    return provideInstance(module, contextProvider.get());
  }

  public static ApplicationModuleProvider create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModuleProvider(module, contextProvider);
  }

  public static ProvidedInstance provideInstance(ApplicationModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provide(context));
  }
}
