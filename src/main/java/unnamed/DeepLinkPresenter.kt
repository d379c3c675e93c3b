/*
 * A presenter that tracks a page view carrying the account id on every session emission. It stores
 * a ref on the tracker and routes URIs. NavigationHelper gets the first chance to handle a URI. If
 * it declines, room-host URIs open in a web view and all others go back to the view. Dependencies
 * are injected from RoomApp.netComponent during construction. The session subscription is kept in
 * the base presenter's subscriptions.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.valvilio.room.RoomApp
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.model.BaseModel
import javax.inject.Inject

class DeepLinkPresenter(view: DeepLinkView2) : ApiPresenter<DeepLinkView2>(view), DeepLinkView {

    @Inject
    lateinit var sessionService: SessionManager2

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    override fun init() {
        observeSession()
        view.initView()
    }

    private fun observeSession() {
        // The stream is consumed only for its side effect; the empty subscribe just keeps it
        // active.
        val disposable = sessionService.sessionObservable
            .doOnNext { session -> trackAccountId(session) }
            .subscribe()
        subscriptions.add(disposable)
    }

    override fun openRef(ref: String) {
        // Only stores the ref on the tracker; no navigation happens here.
        roomRatTracker.ref = ref
    }

    override fun openDeepLink(
        context: Context,
        uri: Uri,
        listener: NavigationHelper.DeepLinkNavigationListener
    ) {
        // A bare Intent carrying just the URI lets handleDeepLink treat it like an incoming link.
        val intent = Intent()
        intent.data = uri
        val handled = navigationHelper.handleDeepLink(
            context, intent,
            listener, true, roomRatTracker, resources
        )
        if (!handled) {
            // Reached only when NavigationHelper did not handle the URI.
            val router = UriRouter(uri)
            if (router.isRoomHost) {
                // The web view is opened with an empty second argument.
                view.openWebView(uri.toString(), "")
            } else {
                view.onDeepLink(uri)
            }
        }
    }

    private fun trackAccountId(session: AuthResult) {
        val builder = roomRatTracker.createTrackParamsWithStatus(
            view
        )
        val user: BaseModel? = session.user
        // With no user in the session, the id passed is null.
        builder.putLongAsString("account_id", user?.id)
        // The builder's map is copied into a HashMap, the type trackPageViewWithRef takes.
        roomRatTracker.trackPageViewWithRef(HashMap<String, Any?>(builder.build()))
    }

    /**
     * The init block runs during construction, so the lateinit fields are set before init() or any
     * other method can use them.
     */
    init {
        RoomApp.netComponent.inject(this)
    }
}
