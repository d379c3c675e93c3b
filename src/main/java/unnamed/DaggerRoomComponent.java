package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.valvilio.room.ApplicationObserver;
import com.valvilio.room.ApplicationObserver_MembersInjector;
import com.valvilio.room.RoomApp;
import com.valvilio.room.RoomApp_MembersInjector;
import com.valvilio.room.common.ExternalLinkForwardingActivity;
import com.valvilio.room.common.ExternalLinkForwardingActivity_MembersInjector;
import com.valvilio.room.common.LaunchActivity;
import com.valvilio.room.common.LaunchActivity_MembersInjector;
import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.services.advertising.AdvertisingInfoManager;
import com.valvilio.room.services.data.cache.CacheModule;
import com.valvilio.room.services.inject.RepositoryModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import io.reactivex.Observable;
import java.util.List;
import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DaggerRoomComponent {
  private DaggerRoomComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private RoomAppModule roomAppModule;

    private ServiceModule serviceModule;

    private HttpClientModule httpClientModule;

    private ProviderModule providerModule;

    private ProviderFactory2 providerFactory2;

    private DataSource3 dataSource3;

    private StorageModule storageModule;

    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private AppModule appModule;

    private CookieSettings cookieSettings;

    private NavigationHelperFactory navigationHelperFactory;

    private AppProvidersModule appProvidersModule;

    private Builder() {
    }

    public Builder appModule(RoomAppModule roomAppModule) {
      this.roomAppModule = Preconditions.checkNotNull(roomAppModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder httpClientModule(HttpClientModule httpClientModule) {
      this.httpClientModule = Preconditions.checkNotNull(httpClientModule);
      return this;
    }

    public Builder providerModule(ProviderModule providerModule) {
      this.providerModule = Preconditions.checkNotNull(providerModule);
      return this;
    }

    public Builder providerFactory2(ProviderFactory2 providerFactory2) {
      this.providerFactory2 = Preconditions.checkNotNull(providerFactory2);
      return this;
    }

    public Builder dataSource3(DataSource3 dataSource3) {
      this.dataSource3 = Preconditions.checkNotNull(dataSource3);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://dagger.dev/unused-modules.
     */
    @Deprecated
    public Builder cacheModule(CacheModule cacheModule) {
      Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://dagger.dev/unused-modules.
     */
    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder coreAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder cookieSettings(CookieSettings cookieSettings) {
      this.cookieSettings = Preconditions.checkNotNull(cookieSettings);
      return this;
    }

    public Builder navigationHelperFactory(NavigationHelperFactory navigationHelperFactory) {
      this.navigationHelperFactory = Preconditions.checkNotNull(navigationHelperFactory);
      return this;
    }

    public Builder appProvidersModule(AppProvidersModule appProvidersModule) {
      this.appProvidersModule = Preconditions.checkNotNull(appProvidersModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(roomAppModule, RoomAppModule.class);
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (httpClientModule == null) {
        this.httpClientModule = new HttpClientModule();
      }
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (providerFactory2 == null) {
        this.providerFactory2 = new ProviderFactory2();
      }
      if (dataSource3 == null) {
        this.dataSource3 = new DataSource3();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (cookieSettings == null) {
        this.cookieSettings = new CookieSettings();
      }
      if (navigationHelperFactory == null) {
        this.navigationHelperFactory = new NavigationHelperFactory();
      }
      if (appProvidersModule == null) {
        this.appProvidersModule = new AppProvidersModule();
      }
      return new AppComponentImpl(roomAppModule, serviceModule, httpClientModule, providerModule, providerFactory2, dataSource3, storageModule, applicationModule, networkModule, appModule, cookieSettings, navigationHelperFactory, appProvidersModule);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final RoomAppModule roomAppModule;

    private final ServiceModule serviceModule;

    private final HttpClientModule httpClientModule;

    private final ProviderModule providerModule;

    private final ProviderFactory2 providerFactory2;

    private final DataSource3 dataSource3;

    private final AppModule appModule;

    private final NavigationHelperFactory navigationHelperFactory;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<Application> provideApplicationProvider;

    private Provider<Context> provideContextProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<ApiEnvGuard> createEnvironmentUtilsProvider;

    private Provider<ProxyManager> createProxyManagerProvider;

    private Provider<GatewayUrlResolver> createNetworkManagerProvider;

    private Provider<BrazeService> provideBrazeServiceProvider;

    private Provider<SessionManager2> provideSessionManager2Provider;

    private Provider<CoroutineDispatcher> provideIoDispatcherProvider;

    private Provider<Observable<AppUser>> provideAppUserObservableProvider;

    private Provider<SessionManager> provideAuthRepositoryProvider;

    private Provider<RoomRatTracker> roomRatTrackerProvider;

    private Provider<RewardManager> provideRewardManagerProvider;

    private Provider<ConfigRepository> provideRemoteConfigManagerProvider;

    private Provider<ScreenNavigator> provideScreenNavigatorProvider;

    private Provider<coil.ImageLoader> createCoilImageLoaderProvider;

    private AppComponentImpl(RoomAppModule roomAppModuleParam, ServiceModule serviceModuleParam,
        HttpClientModule httpClientModuleParam, ProviderModule providerModuleParam,
        ProviderFactory2 providerFactory2Param, DataSource3 dataSource3Param,
        StorageModule storageModuleParam, ApplicationModule applicationModuleParam,
        NetworkModule networkModuleParam, AppModule appModuleParam,
        CookieSettings cookieSettingsParam, NavigationHelperFactory navigationHelperFactoryParam,
        AppProvidersModule appProvidersModuleParam) {
      this.roomAppModule = roomAppModuleParam;
      this.serviceModule = serviceModuleParam;
      this.httpClientModule = httpClientModuleParam;
      this.providerModule = providerModuleParam;
      this.providerFactory2 = providerFactory2Param;
      this.dataSource3 = dataSource3Param;
      this.appModule = appModuleParam;
      this.navigationHelperFactory = navigationHelperFactoryParam;
      initialize(roomAppModuleParam, serviceModuleParam, httpClientModuleParam, providerModuleParam, providerFactory2Param, dataSource3Param, storageModuleParam, applicationModuleParam, networkModuleParam, appModuleParam, cookieSettingsParam, navigationHelperFactoryParam, appProvidersModuleParam);

    }

    private SecureStorage secureStorage() {
      return Preconditions.checkNotNullFromProvides(serviceModule.provideSecureStorage(Preconditions.checkNotNullFromProvides(serviceModule.provideEncryptedSharedPref(provideContextProvider.get()))));
    }

    private AuthClientHolder authClientHolder() {
      return Preconditions.checkNotNullFromProvides(serviceModule.providesIdSdkWrapper(provideApplicationProvider.get(), createNetworkManagerProvider.get()));
    }

    private List<Interceptor> namedListOfInterceptor() {
      return Preconditions.checkNotNullFromProvides(providerFactory2.createProviders(provideContextProvider.get()));
    }

    private OkHttpClient apiOkHttpClient() {
      return Preconditions.checkNotNullFromProvides(httpClientModule.createApiClient(namedListOfInterceptor(), Preconditions.checkNotNullFromProvides(providerFactory2.createEmptyProviders()), Preconditions.checkNotNullFromProvides(httpClientModule.createApiCache(provideContextProvider.get())), Preconditions.checkNotNullFromProvides(httpClientModule.userAgent()), createNetworkManagerProvider.get()));
    }

    private RoomAuthApi roomAuthApi() {
      return Preconditions.checkNotNullFromProvides(dataSource3.provideRoomAuthApi(Preconditions.checkNotNullFromProvides(dataSource3.createRequest(apiOkHttpClient(), createNetworkManagerProvider.get()))));
    }

    private AdvertisingInfoManager advertisingInfoManager() {
      return Preconditions.checkNotNullFromProvides(appModule.createAdvertisingInfoManager(provideContextProvider.get()));
    }

    private AppCleanupManager appCleanupManager() {
      return Preconditions.checkNotNullFromProvides(serviceModule.provideRewardTracker(secureStorage(), provideBrazeServiceProvider.get(), roomRatTrackerProvider.get(), provideRewardManagerProvider.get()));
    }

    private NavigationHelper navigationHelper() {
      return Preconditions.checkNotNullFromProvides(navigationHelperFactory.createNavigationHelper());
    }

    private CrashReporter2 crashReporter2() {
      return Preconditions.checkNotNullFromProvides(appModule.createAnalytics());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RoomAppModule roomAppModuleParam,
        final ServiceModule serviceModuleParam, final HttpClientModule httpClientModuleParam,
        final ProviderModule providerModuleParam, final ProviderFactory2 providerFactory2Param,
        final DataSource3 dataSource3Param, final StorageModule storageModuleParam,
        final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam,
        final AppModule appModuleParam, final CookieSettings cookieSettingsParam,
        final NavigationHelperFactory navigationHelperFactoryParam,
        final AppProvidersModule appProvidersModuleParam) {
      this.provideApplicationProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(roomAppModuleParam.provideApplication()));
      this.provideContextProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(roomAppModuleParam.provideContext()));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(roomAppModuleParam.provideSharedPreferences(provideContextProvider.get())));
      this.createEnvironmentUtilsProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(appModuleParam.createEnvironmentUtils()));
      this.createProxyManagerProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(appModuleParam.createProxyManager(provideSharedPreferencesProvider.get(), createEnvironmentUtilsProvider.get())));
      this.createNetworkManagerProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(appModuleParam.createNetworkManager(createEnvironmentUtilsProvider.get(), createProxyManagerProvider.get())));
      this.provideBrazeServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideBrazeService(provideContextProvider.get())));
      this.provideSessionManager2Provider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideSessionManager2()));
      this.provideIoDispatcherProvider = () -> Preconditions.checkNotNullFromProvides(networkModuleParam.provideIoDispatcher());
      this.provideAppUserObservableProvider = () -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideAppUserObservable(provideSessionManager2Provider.get()));
      this.provideAuthRepositoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(serviceModuleParam.provideAuthRepository(provideApplicationProvider.get(), authClientHolder(), secureStorage(), provideSessionManager2Provider.get(), roomAuthApi(), provideIoDispatcherProvider.get())));
      this.roomRatTrackerProvider = DoubleCheck.provider(() -> new RoomRatTracker());
      this.provideRewardManagerProvider = DoubleCheck.provider(() -> new RewardManager2(provideContextProvider.get(), provideAuthRepositoryProvider.get(), new RewardAgreementTracker(roomRatTrackerProvider.get(), provideSessionManager2Provider.get()), provideIoDispatcherProvider.get(), createNetworkManagerProvider.get()));
      this.provideRemoteConfigManagerProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(appProvidersModuleParam.provideRemoteConfigManager(Preconditions.checkNotNullFromProvides(appModuleParam.createRemoteConfig()), crashReporter2())));
      this.provideScreenNavigatorProvider = DoubleCheck.provider(() -> new CmoConfigViewModel(provideAuthRepositoryProvider.get(), provideRemoteConfigManagerProvider.get(), provideIoDispatcherProvider.get()));
      this.createCoilImageLoaderProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(providerModuleParam.createCoilImageLoader(provideContextProvider.get(), Preconditions.checkNotNullFromProvides(httpClientModuleParam.createCoilClient(Preconditions.checkNotNullFromProvides(httpClientModuleParam.createCoilCache(provideContextProvider.get())), namedListOfInterceptor(), Preconditions.checkNotNullFromProvides(providerFactory2Param.createEmptyProviders()), createNetworkManagerProvider.get())))));
    }

    @Override
    public void injectRoomApp(RoomApp roomApp) {
      injectRoomApp2(roomApp);
    }

    @Override
    public void inject(PitariLifecycleObserver pitariLifecycleObserver) {
    }

    @Override
    public void inject(LaunchActivity launchActivity) {
      injectLaunchActivity(launchActivity);
    }

    @Override
    public void inject(ExternalLinkForwardingActivity externalLinkForwardingActivity) {
      injectExternalLinkForwardingActivity(externalLinkForwardingActivity);
    }

    @Override
    public void inject(ApplicationObserver applicationObserver) {
      injectApplicationObserver(applicationObserver);
    }

    @Override
    public void inject(AppDependencies appDependencies) {
      injectAppDependencies(appDependencies);
    }

    @Override
    public void inject(RoomRatTracker roomRatTracker) {
      injectRoomRatTracker(roomRatTracker);
    }

    private RoomApp injectRoomApp2(RoomApp instance) {
      RoomApp_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
      RoomApp_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
      RoomApp_MembersInjector.injectAdvertisingInfoManager(instance, advertisingInfoManager());
      RoomApp_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
      RoomApp_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
      RoomApp_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
      RoomApp_MembersInjector.injectCoilImageLoader(instance, createCoilImageLoaderProvider.get());
      RoomApp_MembersInjector.injectFirebaseCrashlytics(instance, crashReporter2());
      RoomApp_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      RoomApp_MembersInjector.injectConfigurationManager(instance, createNetworkManagerProvider.get());
      RoomApp_MembersInjector.injectSessionTracker(instance, createProxyManagerProvider.get());
      return instance;
    }

    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      LaunchActivity_MembersInjector.injectNavigationHelper(instance, navigationHelper());
      LaunchActivity_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
      LaunchActivity_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
      LaunchActivity_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
      return instance;
    }

    private ExternalLinkForwardingActivity injectExternalLinkForwardingActivity(
        ExternalLinkForwardingActivity instance) {
      ExternalLinkForwardingActivity_MembersInjector.injectNavigationHelper(instance, navigationHelper());
      ExternalLinkForwardingActivity_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
      ExternalLinkForwardingActivity_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
      ExternalLinkForwardingActivity_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
      return instance;
    }

    private ApplicationObserver injectApplicationObserver(ApplicationObserver instance) {
      ApplicationObserver_MembersInjector.injectAdvertisingInfoManager(instance, advertisingInfoManager());
      return instance;
    }

    private AppDependencies injectAppDependencies(AppDependencies instance) {
      AppDependencies_MembersInjector.injectEnvironmentUtils(instance, createEnvironmentUtilsProvider.get());
      AppDependencies_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
      AppDependencies_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
      AppDependencies_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
      AppDependencies_MembersInjector.injectAppUserObservable(instance, provideAppUserObservableProvider.get());
      return instance;
    }

    private RoomRatTracker injectRoomRatTracker(RoomRatTracker instance) {
      RoomRatTracker_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
      return instance;
    }
  }
}
