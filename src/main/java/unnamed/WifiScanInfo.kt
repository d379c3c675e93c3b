/*
 * Holds values taken from one Wi-Fi scan result and turns raw platform values into
 * display-friendly ones.
 */
package unnamed

import android.net.wifi.ScanResult

class WifiScanInfo {
    var channel: Int? = null

    private var wifiStandard: Int? = null

    var ssid: String? = null
        get() {
            field ?: return null
            return if (field == "<unknown ssid>") null else field
        }

    /**
     * Maps ScanResult standard constants to IEEE names; null stays null, and any other integer
     * becomes "Unknown".
     */
    fun getWifiStandard(): String? = when (wifiStandard) {
        null -> null
        ScanResult.WIFI_STANDARD_LEGACY -> "802.11a/b/g"
        ScanResult.WIFI_STANDARD_11N -> "802.11n"
        ScanResult.WIFI_STANDARD_11AC -> "802.11ac"
        ScanResult.WIFI_STANDARD_11AX -> "802.11ax"
        ScanResult.WIFI_STANDARD_11AD -> "802.11ad"
        else -> "Unknown"
    }

    fun setWifiStandard(value: Int?) {
        wifiStandard = value
    }
}
