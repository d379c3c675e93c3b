/*
 * Runs the QR scanner screen: it logs a page view with the session's account id before showing the
 * scanner, routes scanned URIs through the navigation helper, and reports scanned referrer
 * strings. A URI the helper does not handle opens in a web view when its host counts as a Room
 * host, and is shown as a plain deep link otherwise. Injection happens in init.
 */
package com.valvilio.room.myroom.qrcode.reader

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.navigation.NavigationHelper
import unnamed.RoomRatTracker
import com.valvilio.room.services.deeplink.DeepLink
import com.valvilio.room.services.sso.SessionService
import javax.inject.Inject

class QRReaderPresenter(view : QRReaderMvp.View) : CorePresenter<QRReaderMvp.View>(view), QRReaderMvp.Presenter {

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    // The navigation helper takes the newer tracker: deep links and referrers are tracked through it.
    @Inject
    lateinit var navigationTracker: unnamed.RoomRatTracker

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var sessionService: SessionService

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun startScanner() {
        // A page view is tracked once per session emission, and a session without a user passes a
        // null account id.
        disposables.add(sessionService.sessionObservable
                .doOnNext { session ->
                    val trackerBuilder = RoomRatTracker.createParam(view)
                    trackerBuilder.putLong("account_id", session.user?.id)
                    roomRatTracker.trackPageView(trackerBuilder.build().toMutableMap<String, Any?>())
                }
                .subscribe()
        )

        view.showScanner()
    }

    override fun handleDeepLink(context: Context, uri: Uri, listener: NavigationHelper.DeepLinkNavigationListener) {
        val intent = Intent()
        intent.data = uri
        // The helper receives the URI as the data of an otherwise empty Intent, and the fallback
        // below runs only when it returns false.
        if (!navigationHelper.handleDeepLink(context, intent, listener, true, navigationTracker, resources)){
            with(DeepLink(uri)){
                if (this.isRoomHost){
                    view.openWebView(uri.toString(),"")
                }
                else{
                    view.showDeepLink(uri)
                }
            }
        }
    }

    override fun handleScanResult(ref: String) {
        navigationHelper.trackReferrer(ref, navigationTracker)
    }


}
