/*
 * Declares a view that checks whether a package type is installed.
 */
package unnamed

import android.content.pm.PackageManager

interface PackageChecker: ActivityErrorHandler {

    fun init()

    fun checkPackageInstalled(type:String,packageManager: PackageManager)
}
