/*
 * Shares a collect through a messaging app. If the app's package has a launch intent, a link to
 * the collect is forwarded through the app's URI scheme; otherwise the user is sent to the app's
 * store listing.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.model.CollectModel

class ViberShareLauncher(private val packageManager: PackageManager) : ShareLauncher {

    override fun isSupported(): Boolean = true

    override fun shareCollect(activity: AppCompatActivity, collect: CollectModel) {
        // The launch intent only tests whether the app is installed; it is never started.
        val viberAppIntent = packageManager.getLaunchIntentForPackage("com.viber.voip")
        if (viberAppIntent != null) {
            // A null username is formatted into the link as the text null.
            val collectLink = String.format(
                "https://app.example/%s/%s",
                collect.user?.username,
                collect.id
            )
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("viber://forward?text=$collectLink")
                )
            )
        } else {
            // Viber is not installed: open its store page instead
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.viber.voip"))
                )
            } catch (anfe: ActivityNotFoundException) {
                // Reached when nothing handles the market scheme, so the store page opens over
                // HTTPS instead.
                activity.startActivity(
                    Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip"))
                )
            }
        }
    }

    companion object
}
