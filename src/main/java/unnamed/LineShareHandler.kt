/*
 * Builds a share link from the collect owner's username and id, wraps it in the messaging app's
 * text-share URI and opens it with an ACTION_VIEW intent. isLineInstalled asks the package manager
 * for that app's launch intent, and shareToLine does not call it.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.model.CollectModel

/**
 * Shares a collect page as text through the LINE app.
 */
class LineShareHandler(private val packageManager: PackageManager) : ShareLauncher {
    companion object

    override fun shareToLine(activity: AppCompatActivity, collect: CollectModel) {
        // Without both a user and an id there is nothing to link to, so the call silently does
        // nothing.
        if (collect.user == null || collect.id == null) return

        val username = collect.user?.username
        val collectCode = collect.id
        val shareUrl = "https://collections.example/%s/%s".format(username, collectCode)
        val uri = Uri.parse("https://line.me/R/msg/text/?$shareUrl")
        val lineIntent = Intent(Intent.ACTION_VIEW, uri)
        activity.startActivity(lineIntent)
    }

    override fun isLineInstalled(): Boolean {
        val lineIntent = packageManager.getLaunchIntentForPackage("jp.naver.line.android")
        return lineIntent != null
    }
}
