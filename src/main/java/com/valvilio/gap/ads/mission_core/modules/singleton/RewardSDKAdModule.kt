package com.valvilio.gap.ads.mission_core.modules.singleton

/**
 * The ad and portal page URLs that member info hands out, kept for the portal and banners.
 */
object RewardSDKAdModule {
    var wall: String = ""
    var fullscreen: String = ""
    var adBanner50Url: String = ""
        private set
    var adBanner250Url: String = ""
        private set
    var poikatsuUrl: String = ""
        private set
    private var spsEnabled: Boolean = false

    fun setAdBanner50Url(url: String) {
        adBanner50Url = url
    }

    fun setAdBanner250Url(url: String) {
        adBanner250Url = url
    }

    fun setPoikatsuUrl(url: String) {
        poikatsuUrl = url
    }

    fun setSpsEnabled(enabled: Boolean) {
        spsEnabled = enabled
    }

    fun isSpsEnabled(): Boolean = spsEnabled
}
