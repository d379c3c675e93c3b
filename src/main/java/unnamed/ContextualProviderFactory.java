/*
 * Supplies an image loader through a Provider. On each get, it takes a context from the context
 * provider and passes it to the module's createImageLoader.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

/**
 * Provides the {@link ImageLoader3} that {@link ProviderModule} creates from a context.
 */
public final class ContextualProviderFactory implements Provider {
  public final ProviderModule module;
  public final Provider<Context> contextProvider;

  public ContextualProviderFactory(ProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader3 get() {
    return provide(module, contextProvider.get());
  }

  public static ContextualProviderFactory create(ProviderModule module,
      Provider<Context> contextProvider) {
    return new ContextualProviderFactory(module, contextProvider);
  }

  public static ImageLoader3 provide(ProviderModule instance, Context context) {
    // Rejects a null result from the module with an exception, so injected consumers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.createImageLoader(context));
  }
}
