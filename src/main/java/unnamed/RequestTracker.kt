package unnamed

import com.valvilio.room.services.sso.AppUser
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Keeps the signed-in user current for a presenter's requests: subscribe() follows the app's user
 * stream until the returned subscription is disposed.
 */
class RequestTracker {
    @Inject
    lateinit var appUserObservable: Observable<AppUser>

    /** AppUser.EMPTY until the stream emits a user. */
    var currentUser: AppUser = AppUser.EMPTY
        private set

    fun current(): AppUser = currentUser

    fun subscribe(): Disposable = appUserObservable.subscribe { currentUser = it }
}
