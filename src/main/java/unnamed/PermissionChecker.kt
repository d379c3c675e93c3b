/*
 * Adds a Context extension that asks the package manager whether this app's own package holds a
 * permission.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

object PermissionChecker {
    fun Context.isPermissionGranted(permission: String): Boolean {
        return packageManager.checkPermission(
            permission, packageName
        ) == PackageManager.PERMISSION_GRANTED
    }
}
