/*
 * Drives the friend-invite screen. loadFriends records a page view and copies the signed-in user
 * from the session stream into the view model. checkAppInstalled turns a share type into an intent
 * for the view to open, using buildShareIntent to compose text from string resources, the user's
 * full name and a tagged profile link. Those values are read from the view model when the intent
 * is built, so loadFriends should run first; otherwise the name and username fall back to empty
 * strings.
 */
package com.valvilio.room.settings.sns.friends.list

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import unnamed.RoomRatTracker
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.Session
import com.valvilio.room.utils.RoomCommonUtil
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class SnsFriendListPresenter(view: SnsFriendListMvp.View) :
    CorePresenter<SnsFriendListMvp.View>(view), SnsFriendListMvp.Presenter {

    @Inject
    lateinit var session: Observable<Session>

    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        // Fills the four injected fields; they are lateinit, so any use of them before this line
        // throws.
        RoomApp.netComponent.inject(this)
    }

    override fun loadFriends() {
        view.showLoading()
        view.hideLoading()

        roomRatTracker.trackPageView(view)

        // buildShareIntent reads the user from the view model; until this emits, or if the stream
        // fails, the invite falls back to an empty full name.
        disposables.add(session.doOnNext(Consumer { sessionData -> view.viewModel.user = sessionData.user })
            .subscribe({ }, { }))
    }

    override fun checkAppInstalled(type: String, packageManager: PackageManager) {
        var intent: Intent
        // Types other than "email" and "line" match neither branch, so nothing is opened.
        if ("email" == type) {
            // A mailto URI with an empty recipient; because it is non-null, buildShareIntent makes
            // an ACTION_SENDTO intent from it.
            val uri = Uri.fromParts("mailto", "", null)
            val invitationRoomLink = "https://short.example/mail-invite"
            val subject = resources.getString(
                R.string.invitation_mail_subject,
                view.viewModel.user?.fullname ?: ""
            )
            intent = buildShareIntent(
                uri, subject, invitationRoomLink,
                "https://short.example/app",
                "mi_rom_androidapp_st_05_mail_invite"
            )
            view.openIntent(intent)
        } else if ("line" == type) {
            // When that package is missing, the user is sent to its store listing instead of a
            // share, and the early return skips the openIntent after the if-else.
            if (!RoomCommonUtil.isPackageInstalled("jp.naver.line.android", packageManager)) {
                try {
                    val marketIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=jp.naver.line.android")
                    )
                    // If this throws ActivityNotFoundException, the catch builds a web store
                    // intent instead, which the openIntent after the if-else then opens.
                    view.openIntent(marketIntent)
                    return
                } catch (anfe: ActivityNotFoundException) {
                    // No market app available, fall back to the Play Store web page
                    intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=jp.naver.line.android")
                    )
                }
            } else {
                val invitationRoomLink = "https://short.example/line-invite"
                val roomAppLinkJp = "https://short.example/app"
                val registrationCode = "mi_rom_androidapp_st_05_line_invite"
                intent = buildShareIntent(
                    null, null, invitationRoomLink,
                    roomAppLinkJp, registrationCode
                )
                intent.setPackage("jp.naver.line.android")
            }
            view.openIntent(intent)
        }
    }

    // Builds the invitation text with the user's profile link tagged by the tracking code
    private fun buildShareIntent(
        uri: Uri?,
        subject: String?, invitationRoomLink: String,
        roomAppLinkJp: String,
        registrationCode: String
    ): Intent {

        var intent: Intent

        // A null URI means a generic plain-text share; a URI means a direct send to that scheme,
        // as the email path does.
        if (uri == null) {
            intent = Intent()
            intent.type = "text/plain"
            intent.action = Intent.ACTION_SEND
        } else {
            intent = Intent(Intent.ACTION_SENDTO, uri)
        }

        // The profile link is the resource prefix followed by the username, e.g. prefix "P/" and
        // username "abc" give "P/abc"; with no user it is just the prefix.
        val url = StringBuilder()
            .append(resources.getString(R.string.room_share_profile_url))
            .append(view.viewModel.user?.username ?: "")
            .toString()

        // Format arguments in order: invite link, app link, full name, then the profile link with
        // the registration code added as a query parameter whose name comes from another string
        // resource, e.g. "P/abc?key=code".
        val text = resources.getString(
            R.string.invitation_mail_text,
            invitationRoomLink, roomAppLinkJp, view.viewModel.user?.fullname ?: "",
            Uri.parse(url).buildUpon()
                .appendQueryParameter(
                    resources.getString(R.string.invitation_room_code),
                    registrationCode
                ).build().toString()
        )

        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        intent.putExtra(Intent.EXTRA_TEXT, text)

        return intent
    }
}
