package r10.one.auth.internal.browser

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsService

/** An https link that any browser opens; used to find the installed browsers. */
internal val WEB_INTENT: Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
        .addCategory(Intent.CATEGORY_BROWSABLE)

/** Whether [packageName] offers the custom tabs service. */
internal fun customTabsAvailable(pm: PackageManager, packageName: String): Boolean {
    val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName)
    return pm.queryIntentServices(serviceIntent, 0).isNotEmpty()
}

/**
 * The browser to show the sign-in page in: the first one that supports custom tabs, else the
 * first one at all, or null when no browser is installed.
 */
internal fun selectBrowser(pm: PackageManager): BrowserDescriptor? {
    val browsers = BrowserDetector(pm).all().toList()
    return browsers.firstOrNull { it.useCustomTab } ?: browsers.firstOrNull()
}

/** The URIs from [startIndex] on as custom tabs "other likely URLs" bundles; null if none. */
internal fun Array<out Uri>.toCustomTabUriBundle(startIndex: Int): List<Bundle>? {
    if (size <= startIndex) return null
    return drop(startIndex).map { uri ->
        Bundle().apply { putParcelable(CustomTabsService.KEY_URL, uri) }
    }
}
