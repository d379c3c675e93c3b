package unnamed

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks the system for one runtime permission on behalf of an activity. The answer goes to that
 * activity's onRequestPermissionsResult under REQUEST_CODE.
 */
class PermissionRequester(private val activity: AppCompatActivity, private val permission: String) {

    fun request() {
        // Already granted: there is nothing to ask, and no dialog is shown.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 7001
    }
}
