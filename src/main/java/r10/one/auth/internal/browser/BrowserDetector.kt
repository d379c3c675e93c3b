/*
 * Lists installed browsers by querying activities that resolve WEB_INTENT and keeping only those
 * whose filters can open https links. It then reads each package's version and the flag from
 * customTabsAvailable. The sequence is lazy, so each call to all() or each read of best queries
 * the package manager again. best takes the first match in the order the package manager returns.
 */
package r10.one.auth.internal.browser

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

internal class BrowserDetector internal constructor(private val pm: PackageManager) {

    fun all(): Sequence<BrowserDescriptor> {
        return pm.queryIntentActivities(
            WEB_INTENT,
            PackageManager.GET_RESOLVED_FILTER or PackageManager.MATCH_DEFAULT_ONLY
        )
            .asSequence()
            .filter {
                // A filter qualifies only if it is a browsable VIEW filter, declares no
                // authorities and lists an https scheme. A filter with no schemes at all fails.
                it.filter.hasAction(Intent.ACTION_VIEW) &&
                    it.filter.hasCategory(Intent.CATEGORY_BROWSABLE) &&
                    it.filter.authoritiesIterator() == null &&
                    it.filter.schemesIterator()
                        ?.asSequence()
                        ?.firstOrNull { scheme -> scheme == "https" } != null
            }
            .map { resolveInfo ->
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> resolveInfo.activityInfo.packageName
                    else -> resolveInfo.activityInfo.packageName
                }
            }
            .distinct()
            .mapNotNull { browserPackageName ->
                try {
                    // Flags 0 request basic package info only, which is enough for versionName.
                    pm.getPackageInfo(browserPackageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null // If the package can't be found, there's no version. Exclude it from the list.
                }
            }
            .map {
                BrowserDescriptor(
                    it.packageName,
                    it.versionName,
                    customTabsAvailable(pm, it.packageName)
                )
            }
    }

    /**
     * Recomputed on every access; null when no browser qualifies.
     */
    val best: BrowserDescriptor?
        get() = all().firstOrNull()
}
