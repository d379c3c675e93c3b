/*
 * Supplies a Request2 on each get call by asking the held DataSource3 to create a request with an
 * HttpClient2 taken from its provider, passing the result through Providers.checkNotNull. The
 * static create and provide methods build the provider, or the value itself, without going through
 * an instance.
 */
package unnamed;

import javax.inject.Provider;

public final class DataSourceProvider implements Provider<Request2> {
  public final DataSource3 repository;

  public final Provider<HttpClient2> clockProvider;

  public DataSourceProvider(DataSource3 repository,
      Provider<HttpClient2> clockProvider) {
    this.repository = repository;
    this.clockProvider = clockProvider;
  }

  @Override
  public Request2 get() {
    // The clock provider is queried on every call, so each request may receive a different
    // HttpClient2.
    return provide(repository, clockProvider.get());
  }

  public static DataSourceProvider create(DataSource3 repository,
      Provider<HttpClient2> clockProvider) {
    return new DataSourceProvider(repository, clockProvider);
  }

  public static Request2 provide(DataSource3 instance, HttpClient2 clock) {
    return Providers.checkNotNull(instance.createRequest(clock));
  }
}
