package unnamed

import android.os.Build

/**
 * Abstract Class used for the API clients. Contains static Header information that goes into building an API.
 *
 * @param appName Application name
 * @param appVersion Application version
 */
abstract class BaseApiClient(appName: String, appVersion: String) {

    /**
     * Shared headers filled once in init; the map stays mutable, so entries can be added or
     * overwritten later.
     */
    val headers = HashMap<String, String>()

    init {
        headers["appVersion"] = appVersion
        // Fixed SDK version string, independent of appVersion.
        headers["sdkVersion"] = "4.0.1"
        // For example "MyApp/1.2 Android/13 (ModelX)".
        headers["userAgent"] =
            "$appName/$appVersion Android/${Build.VERSION.RELEASE} (${Build.MODEL})"
    }

    /**
     * Makes an API request.
     *
     * @param path API path to access.
     * @param queryParams Parameters to be added to the query.
     * @param extraHeaders Headers unique to this request.
     * @param callback Respond to a retrieved Api Status.
     */
    abstract fun execute(path: String,
                         queryParams: HashMap<String, String>?,
                         extraHeaders: HashMap<String, String>,
                         callback: RemoteApiCallback)
}
