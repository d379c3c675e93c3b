package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel

/**
 * Collects what a login request needs (the host, the action that asked for login and its target)
 * and builds the LoginRequest that opens the login screen. Screens call this when a logged-out
 * user likes, collects, follows or claims a reward, so the action can be resumed after login.
 */
class ActionBuilder private constructor() {
    private var fragment: Fragment? = null
    private var activity: Activity? = null
    private var forResult = false
    private var loginType: LoginRequest.LoginType? = null
    private var collect: CollectModel? = null
    private var user: UserModel? = null
    private var collection: CollectionModel? = null
    private var coordinateUuid: String? = null
    private var coordinateUserId: Long? = null
    private var coordinateUserType: String? = null
    private var pendingAction: PendingAction? = null

    fun fragment(fragment: Fragment?) = apply { this.fragment = fragment }

    fun activity(activity: Activity?) = apply { this.activity = activity }

    fun forResult(forResult: Boolean) = apply { this.forResult = forResult }

    fun loginType(loginType: LoginRequest.LoginType?) = apply { this.loginType = loginType }

    fun collect(collect: CollectModel?) = apply { this.collect = collect }

    fun user(user: UserModel?) = apply { this.user = user }

    fun collection(collection: CollectionModel?) = apply { this.collection = collection }

    fun coordinateUuid(uuid: String?) = apply { this.coordinateUuid = uuid }

    fun coordinateUserId(userId: Long?) = apply { this.coordinateUserId = userId }

    fun coordinateUserType(userType: String?) = apply { this.coordinateUserType = userType }

    fun pendingAction(pendingAction: PendingAction?) = apply { this.pendingAction = pendingAction }

    // LoginRequest itself rejects a request without fragment and activity.
    fun build(): LoginRequest = LoginRequest(
        fragment,
        activity,
        forResult,
        loginType,
        collect,
        user,
        collection,
        coordinateUuid,
        coordinateUserId,
        coordinateUserType,
        pendingAction
    )

    companion object {
        @JvmStatic
        fun create(): ActionBuilder = ActionBuilder()
    }
}
