/*
 * Shows the QR code screen and sends a page-view event with the session's account id when the code
 * loads and when an activity result of 1400 arrives. A result for request 1000 with any other code
 * hides the code instead. Fields are injected in init, before any method can run.
 */
package com.valvilio.room.myroom.qrcode

import android.content.Intent
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import unnamed.RoomRatTracker
import com.valvilio.room.services.sso.Session
import io.reactivex.Observable
import javax.inject.Inject

class QRCodePresenter(view : QRCodeMvp.View) : CorePresenter<QRCodeMvp.View>(view), QRCodeMvp.Presenter {

    @Inject
    lateinit var sessionObservable: Observable<Session>

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean{
        when{
            // Request 1000 with result 1400 skips this branch and is tracked below; returning true
            // tells the caller the result was handled.
            requestCode == 1000 && resultCode != 1400 -> {
                view.hideQrCode()
                return true
            }
            resultCode == 1400 -> {
                trackAccountId()
                return true
            }
            else -> return false
        }
    }

    override fun loadQrCode() {
        trackAccountId()
        view.showQrCode()
    }

    private fun trackAccountId(){
        disposables.add(sessionObservable
                .doOnNext { session ->
                    val trackerBuilder = RoomRatTracker.createParam(view)
                    trackerBuilder.putLong("account_id", session.user?.id)
                    roomRatTracker.trackPageView(trackerBuilder.build().toMutableMap<String, Any?>())
                }
                .subscribe()
        )
    }
}
