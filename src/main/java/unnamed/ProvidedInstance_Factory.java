package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvidedInstance_Factory implements Factory<ProvidedInstance> {
  private final Provider<Context> contextProvider;

  public ProvidedInstance_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProvidedInstance get() {
    return newInstance(contextProvider.get());
  }

  public static ProvidedInstance_Factory create(Provider<Context> contextProvider) {
    return new ProvidedInstance_Factory(contextProvider);
  }

  public static ProvidedInstance newInstance(Context context) {
    return new ProvidedInstance(context);
  }
}
