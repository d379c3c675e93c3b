/*
 * A Provider that makes a ProxyManager on each get. It first pulls SharedPreferences and
 * ApiEnvGuard from their own providers, then passes them to AppModule.createProxyManager. The
 * static create and provideSettings let callers build the factory, or the value, without going
 * through an instance. Every result passes through Preconditions5.checkNonNullProvision before it
 * is returned.
 */
package unnamed;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class PreferenceProviderFactory implements Provider {
    public final AppModule module;

    public final Provider<SharedPreferences> preferencesProvider;

    public final Provider<ApiEnvGuard> settingsProvider;

    public PreferenceProviderFactory(AppModule module, Provider<SharedPreferences> preferencesProvider, Provider<ApiEnvGuard> settingsProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PreferenceProviderFactory create(AppModule module, Provider<SharedPreferences> preferencesProvider, Provider<ApiEnvGuard> settingsProvider) {
        return new PreferenceProviderFactory(module, preferencesProvider, settingsProvider);
    }

    public static ProxyManager provideSettings(AppModule module, SharedPreferences preferences, ApiEnvGuard settings) {
        return Preconditions5.checkNonNullProvision(module.createProxyManager(preferences, settings));
    }

    @Override
    public ProxyManager get() {
        // Both providers are asked again on every call, preferences first and then settings.
        // Whether instances are shared therefore depends on those providers and the module.
        return provideSettings(module, preferencesProvider.get(), settingsProvider.get());
    }
}
