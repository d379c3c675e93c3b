/*
 * On each get, takes a Request2 from provider and asks source.provideSuggestApi for a SuggestApi,
 * passing the result through Preconditions5.checkNonNullProvision. The constructor and create only
 * store both dependencies.
 */
package unnamed;

public final class ScopedValueProvider implements TypedCollection {

  public final DataSource3 source;

  public final TypedCollection<Request2> provider;

  public ScopedValueProvider(
      DataSource3 source, TypedCollection<Request2> provider) {
    this.source = source;
    this.provider = provider;
  }

  public static ScopedValueProvider create(
      DataSource3 source, TypedCollection<Request2> provider) {
    return new ScopedValueProvider(source, provider);
  }

  public static SuggestApi provide(DataSource3 source, Request2 option) {
    return Preconditions5.checkNonNullProvision(source.provideSuggestApi(option));
  }

  @Override
  public SuggestApi get() {
    // Nothing is cached here, so every call asks provider and source again.
    return provide(source, provider.get());
  }
}
