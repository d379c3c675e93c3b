package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import javax.inject.Inject

/**
 * The "find friends" screen: invites friends by mail or through LINE with a link to the user's
 * room, tagged by the invitation code of the channel.
 */
class SnsFriendListPresenterImpl(view: ActivityLauncherView) :
    ApiPresenter<ActivityLauncherView>(view), SnsFriendListPresenter {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var resources: Resources

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun init() {
        // The invitation text names the signed-in user, so it is read before any row is tapped.
        view.viewModel.user = dependencies.authManager.getCurrentUser()
        view.initViewModel()
        view.setupView()
        roomRatTracker.trackPageViewWithStatus(view)
    }

    override fun checkPackageInstalled(type: String, packageManager: PackageManager) {
        if ("email" == type) {
            // An empty mailto recipient lets the user pick the address in the mail app.
            val subject = resources.getString(
                R.string.invitation_mail_subject,
                view.viewModel.user?.fullname ?: ""
            )
            view.launchActivity(
                buildShareIntent(
                    Uri.fromParts("mailto", "", null), subject,
                    "https://short.example/mail-invite", "https://short.example/app",
                    "mi_rom_androidapp_st_05_mail_invite"
                )
            )
        } else if ("line" == type) {
            if (!AppUtils.isPackageInstalled(LINE_PACKAGE, packageManager)) {
                try {
                    view.launchActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$LINE_PACKAGE")))
                } catch (e: ActivityNotFoundException) {
                    // No store app: the store's web page instead.
                    view.launchActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$LINE_PACKAGE"))
                    )
                }
                return
            }
            val intent = buildShareIntent(
                null, null, "https://short.example/line-invite", "https://short.example/app",
                "mi_rom_androidapp_st_05_line_invite"
            )
            // Pinning the package sends the text straight to LINE instead of a chooser.
            intent.setPackage(LINE_PACKAGE)
            view.launchActivity(intent)
        }
    }

    /**
     * Without a uri a plain text share (LINE), else a SENDTO on the uri (mail) with the subject.
     * The text's last line is the user's room link with the invitation code as a query parameter.
     */
    private fun buildShareIntent(
        uri: Uri?,
        subject: String?,
        invitationRoomLink: String,
        roomAppLink: String,
        registrationCode: String
    ): Intent {
        val intent = if (uri == null) {
            Intent(Intent.ACTION_SEND).setType("text/plain")
        } else {
            Intent(Intent.ACTION_SENDTO, uri)
        }
        val user = view.viewModel.user
        val url = resources.getString(R.string.room_share_profile_url) + (user?.username ?: "")
        val text = resources.getString(
            R.string.invitation_mail_text,
            invitationRoomLink, roomAppLink, user?.fullname ?: "",
            Uri.parse(url).buildUpon()
                .appendQueryParameter(resources.getString(R.string.invitation_room_code), registrationCode)
                .build().toString()
        )
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        intent.putExtra(Intent.EXTRA_TEXT, text)
        return intent
    }

    companion object {
        private const val LINE_PACKAGE = "jp.naver.line.android"
    }
}
