/*
 * Builds an intent that shares a URL as plain text. It asks the package manager for every activity
 * that handles ACTION_SEND text. It makes one explicit copy of the intent per package, then wraps
 * a generic copy in a chooser that lists those copies as initial intents.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.R
import java.util.ArrayList
import java.util.HashMap

/** Creates an intent for sharing on the platform.  */
@StabilityInferred(parameters = 1)
object ShareIntentHelper {

    @VisibleForTesting
    fun withUrlExtra(sharingIntent: Intent, url: String): Intent {
        // Cloning keeps the shared template unchanged, so each package's copy gets its own extra
        // and target package.
        val intent = sharingIntent.clone() as Intent
        intent.putExtra(Intent.EXTRA_TEXT, url)
        return intent
    }

    fun createShareIntent(context: Context, url: String): Intent {
        // The map is keyed by package name, so several activities in one package collapse into one
        // intent, and the last one found wins.
        val intentMap: MutableMap<String, Intent> = HashMap()
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val resources = context.resources
        val packageManager = context.packageManager
        val activityList = packageManager.queryIntentActivities(sharingIntent, 0)
        for (app in activityList) {
            val packageName = app.activityInfo.packageName
            val extractIntent = withUrlExtra(sharingIntent, url)
            extractIntent.setPackage(packageName)
            intentMap[packageName] = extractIntent
        }
        val extractIntents: List<Intent> = ArrayList(intentMap.values)
        // A chooser is built only when at least one package matched. Otherwise the ACTION_SEND
        // template itself is returned.
        if (extractIntents.size > 0) {
            val chooserIntent = Intent.createChooser(
                withUrlExtra(sharingIntent, url), resources.getString(
                    R.string.user_detail_share_room_title
                )
            )
            // EXTRA_INITIAL_INTENTS makes the chooser show these per-package intents ahead of its
            // own targets.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extractIntents.toTypedArray())
            return chooserIntent
        }
        return sharingIntent
    }
}
