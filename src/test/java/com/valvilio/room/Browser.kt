package com.valvilio.room

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService
import androidx.test.core.app.ApplicationProvider
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf

/**
 * The device's browser (STANDINS.md "The host's part"): it shows the pages the app opens with a VIEW intent, here
 * the sign-in's authorize page, fetched from the stand-in through the same proxy as the app. It fills the page's
 * form with [name] and [password] and submits it; the page's redirect is what the browser hands back to Android,
 * which opens the app's activity for it ([Device]).
 */
object Browser {
    const val PACKAGE = "org.standin.browser"

    /** What the user types into the sign-in form. */
    var name = ""
    var password = ""

    /** The last page shown (its status and HTML), e.g. the refusal of an empty name. */
    var lastStatus = 0
        private set
    var lastPage = ""
        private set

    private val client by lazy { OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build() }

    /**
     * Puts the browser on the device, as an app that opens any https link (what the sign-in looks for). It offers
     * no custom tabs service: binding to one fails, and unbinding the connection that never bound throws, as on a
     * device (Robolectric would report it connected, then disconnected, with no component).
     */
    fun install() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true)
        val packageManager = shadowOf(app.packageManager)
        val activity = ComponentName(PACKAGE, "$PACKAGE.BrowserActivity")
        packageManager.installPackage(PackageInfo().apply { packageName = PACKAGE; versionName = "1" })
        packageManager.addActivityIfNotPresent(activity)
        packageManager.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
            addDataScheme("http")
        })
    }

    /** Whether [intent] is a web page for the browser. */
    fun opens(intent: Intent): Boolean =
        intent.action == Intent.ACTION_VIEW && intent.data?.scheme in setOf("http", "https") &&
            (intent.`package` == PACKAGE || intent.component == null)

    /** Shows the page, submits its form; returns the VIEW intent of the page's redirect out of the web, or null. */
    fun open(intent: Intent): Intent? {
        println("Browser: GET ${intent.data}")
        var response = client.newCall(Request.Builder().url(intent.data.toString()).build()).execute()
        var page = response.use { it.body()?.string().orEmpty() }
        lastStatus = response.code(); lastPage = page
        val form = Regex("<form[^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>", RegexOption.DOT_MATCHES_ALL).find(page)
            ?: return null
        val body = FormBody.Builder()
        Regex("<input([^>]*)>").findAll(form.groupValues[2]).forEach { input ->
            fun attribute(name: String) = Regex("$name=\"([^\"]*)\"").find(input.groupValues[1])?.groupValues?.get(1)?.let(::unescape)
            val field = attribute("name") ?: return@forEach
            when (attribute("type")) {
                "password" -> body.add(field, password)
                "text" -> body.add(field, name)
                else -> body.add(field, attribute("value").orEmpty())
            }
        }
        val action = response.request().url().resolve(unescape(form.groupValues[1]))!!
        println("Browser: POST $action")
        response = client.newCall(Request.Builder().url(action).post(body.build()).build()).execute()
        page = response.use { it.body()?.string().orEmpty() }
        lastStatus = response.code(); lastPage = page
        val location = response.header("Location")?.takeIf { response.isRedirect } ?: return null
        println("Browser: redirected to ${location.substringBefore('?')}")
        return Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE)
    }

    private fun unescape(text: String) = text.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
}
