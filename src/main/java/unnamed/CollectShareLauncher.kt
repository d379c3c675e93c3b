/*
 * Shares a collect as a plain-text link through the system chooser, titled with the collect's
 * name, and checks through the injected PackageManager whether a given app package is installed.
 */
package unnamed

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ShareCompat
import com.valvilio.room.model.CollectModel

@StabilityInferred(parameters = 0)
class CollectShareLauncher(val packageManager: PackageManager) : ShareLauncher {
    override fun shareCollect(activity: AppCompatActivity, collect: CollectModel) {
        // String.format writes a null user or username as the text "null", so a collect without a
        // user still produces a link.
        val formattedCollectLink: String = String.format(
            "https://share.example/%s/%s", collect.getUser()?.getUsername(), collect.getId()
        )

        ShareCompat.IntentBuilder
            .from(activity)
            .setType("text/plain")
            .setChooserTitle(collect.getName())
            .setText(formattedCollectLink)
            .startChooser()
    }

    /**
     * True only when a launch intent exists for that package; as a getter it queries the package
     * manager again on every read.
     */
    override val isFacebookInstalled: Boolean
        get() {
            return packageManager.getLaunchIntentForPackage("com.facebook.katana") != null
        }
}
