/*
 * Factory-style provider for AppConfigStore. Each call to get pulls a SharedPreferences and a
 * GatewayUrlResolver from their providers and hands them to the module's provideConfigStore.
 * Nothing is cached here, so every get builds a new store, and the upstream providers are asked
 * again each time.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferencesServiceProvider implements TypedCollection {
    public final AppProvidersModule module;
    public final TypedCollection<SharedPreferences> sharedPreferencesProvider;
    public final TypedCollection<GatewayUrlResolver> clientConfigProvider;

    public PreferencesServiceProvider(
            AppProvidersModule module, TypedCollection<SharedPreferences> sharedPreferencesProvider, TypedCollection<GatewayUrlResolver> clientConfigProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.clientConfigProvider = clientConfigProvider;
    }

    public static PreferencesServiceProvider create(
            AppProvidersModule module, TypedCollection<SharedPreferences> sharedPreferencesProvider, TypedCollection<GatewayUrlResolver> clientConfigProvider) {
        return new PreferencesServiceProvider(module, sharedPreferencesProvider, clientConfigProvider);
    }

    public static AppConfigStore providePreferences(
            AppProvidersModule instance, SharedPreferences sharedPreferences, GatewayUrlResolver clientConfig) {
        // The module's result passes through Preconditions5.checkNonNullProvision before it is
        // returned.
        return Preconditions5.checkNonNullProvision(instance.provideConfigStore(sharedPreferences, clientConfig));
    }

    @Override
    public AppConfigStore get() {
        return providePreferences(module, sharedPreferencesProvider.get(), clientConfigProvider.get());
    }
}
