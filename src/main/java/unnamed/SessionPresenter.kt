/*
 * Records a page view each time the session stream emits. init subscribes before initialising the
 * view, and each subscription is added to the inherited subscriptions after the previous one is
 * disposed. Activity results can finish the activity or resubscribe.
 */
package unnamed

import android.content.Intent
import com.valvilio.room.RoomApp
import unnamed.RoomRatTracker
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class SessionPresenter(view: ActivityView) : ApiPresenter<ActivityView>(view), Initializable2 {

    lateinit var roomRatTracker: RoomRatTracker

    lateinit var sessionObservable: Observable<AuthResult>

    private var sessionDisposable: Disposable? = null

    init {
        // Injection has to run before subscribeSession, which reads the lateinit tracker and
        // session observable.
        RoomApp.netComponent.inject(this)
    }

    private fun subscribeSession() {
        sessionDisposable?.dispose()
        val disposable = sessionObservable.doOnNext {
            // Params start from the view's login status; account_id is null when the result
            // carries no user.
            val params = roomRatTracker.createParamWithLoginStatus(view)
            params.putLong("account_id", it.user?.id)
            roomRatTracker.trackPageView(params.build().toMutableMap())
        }.subscribe()
        sessionDisposable = disposable
        subscriptions.add(disposable)
    }

    override fun init() {
        subscribeSession()
        view.initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when {
            (requestCode == 1000 && resultCode != 1400) -> {
                // Request 1000 with any result other than 1400 finishes the activity; for example,
                // (1000, 1400) goes to the resubscribe branch instead.
                view.finishActivity()
                return true
            }
            (resultCode == 1400) -> {
                // Each 1400 result replaces the session subscription, so later sessions are
                // tracked once.
                subscribeSession()
                return true
            }
            else -> false
        }
    }
}
