/*
 * Shares a collection by opening the x.com tweet intent URL in the Twitter app, with the
 * collection's link in its url parameter, and reports whether that app can be launched.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.model.CollectModel

class TwitterShareLauncher(private val packageManager: PackageManager) : ShareLauncher {

    companion object {
        private const val TWITTER_PACKAGE_NAME: String = "com.twitter.android"
        private const val TWITTER_URL_SCHEME: String = "https://x.com/intent/tweet"
        private const val QUOTE: String = "https://collections.example/%s/%s"
        private const val URL_PARAM: String = "url"
    }

    override fun shareCollect(activity: AppCompatActivity, collect: CollectModel) {
        if (collect.user != null && collect.id != null) {
            val url = QUOTE.format(collect.user?.username, collect.id)
            val uri = Uri.parse(TWITTER_URL_SCHEME)
                    .buildUpon()
                    .appendQueryParameter(URL_PARAM, url)
                    .build()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // With the package set, only that app can handle the intent; if no match exists,
            // startActivity throws ActivityNotFoundException, hence isTwitterInstalled.
            intent.setPackage(TWITTER_PACKAGE_NAME)
            activity.startActivity(intent)
        }
    }

    override fun isTwitterInstalled(): Boolean {
        return packageManager.getLaunchIntentForPackage(TWITTER_PACKAGE_NAME) != null
    }
}
