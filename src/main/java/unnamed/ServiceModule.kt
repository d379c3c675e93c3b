/*
 * Open factory methods that build storage, authentication and cleanup objects, so a subclass can
 * override any single binding. The KeyValueStore2 from provideEncryptedSharedPref is meant for
 * provideSecureStorage, and the resulting SecureStorage is a parameter of both the auth and
 * reward-tracker providers.
 */
package unnamed

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

open class ServiceModule {

    /**
     * Wraps whichever KeyValueStore2 it is given. provideEncryptedSharedPref supplies a
     * SecurePreferences one.
     */
    open fun provideSecureStorage(encryptedSharedPref: KeyValueStore2): SecureStorage {
        return SecureStorage(encryptedSharedPref)
    }

    /**
     * Each call constructs a new SecurePreferences, so callers that need one shared store must
     * reuse the result.
     */
    open fun provideEncryptedSharedPref(context: Context): KeyValueStore2 =
        SecurePreferences(context)

    open fun providesIdSdkWrapper(
        application: Application,
        configurationManager: GatewayUrlResolver
    ): AuthClientHolder = AuthClientHolder(application, configurationManager)

    /**
     * Returns the AuthManager typed as SessionManager, so callers depend only on that interface.
     */
    open fun provideAuthRepository(
        application: Application,
        idSdkWrapper: AuthClientHolder,
        secureStorage: SecureStorage,
        sessionService: SessionManager2,
        roomAuthApi: RoomAuthApi,
        dispatcher: CoroutineDispatcher,
    ): SessionManager = AuthManager(
        application,
        idSdkWrapper,
        secureStorage,
        sessionService,
        roomAuthApi, dispatcher
    )

    /**
     * Despite its name, this builds an AppCleanupManager from the storage, service, tracker and
     * reward collaborators.
     */
    open fun provideRewardTracker(
        storage: SecureStorage,
        brazeService: BrazeService,
        roomRatTracker: RoomRatTracker,
        roomRewardManager: RewardManager
    ): AppCleanupManager =
        AppCleanupManager(storage, brazeService, roomRatTracker, roomRewardManager)
}
