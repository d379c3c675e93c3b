/*
 * Gathers injected services and the app-user stream in one object; injection runs in the
 * constructor, so every lateinit field is set once construction ends.
 */
package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.services.sso.AppUser
import io.reactivex.Observable
import javax.inject.Inject

class AppDependencies {
    @Inject
    lateinit var environmentUtils: ApiEnvGuard

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var logoutHelper: AppCleanupManager

    @Inject
    lateinit var roomRewardManager: RewardManager

    @Inject
    lateinit var appUserObservable: Observable<AppUser>

    init {
        RoomApp.netComponent.inject(this)
    }
}
