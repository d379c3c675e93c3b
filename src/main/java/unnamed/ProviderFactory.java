/*
 * Provider that creates a DispatchingRepository from a ServiceClient and a CoroutineContext, each
 * pulled from its own TypedSource.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ProviderFactory implements SourceFactory<DispatchingRepository> {
  public final TypedSource<ServiceClient> primary;
  public final TypedSource<CoroutineContext> context;

  public ProviderFactory(
      TypedSource<ServiceClient> primary, TypedSource<CoroutineContext> context) {
    this.primary = primary;
    this.context = context;
  }

  public static ProviderFactory create(
      TypedSource<ServiceClient> primary, TypedSource<CoroutineContext> context) {
    return new ProviderFactory(primary, context);
  }

  public static DispatchingRepository newInstance(ServiceClient client, CoroutineContext context) {
    return new DispatchingRepository(client, context);
  }

  @Override
  public DispatchingRepository get() {
    // Both sources are read and a new DispatchingRepository is constructed on each call, so
    // instances are not shared between calls.
    return newInstance(this.primary.get(), this.context.get());
  }
}
