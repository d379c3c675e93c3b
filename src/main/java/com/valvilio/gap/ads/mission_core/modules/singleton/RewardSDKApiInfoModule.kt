package com.valvilio.gap.ads.mission_core.modules.singleton

import android.content.Context
import android.content.pm.PackageManager
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst

/**
 * The values every reward request carries: the app's code (manifest meta-data [APP_CODE_KEY]),
 * its name (package), the device type, the advertising id and the current session token.
 */
object RewardSDKApiInfoModule {
    const val APP_CODE_KEY = "com.valvilio.gap.ads.appcode"

    var token: String = ""
    var appCode: String = ""
    var appName: String = ""
    var deviceType: String = "android"
    var adid: String = ""

    /** The app's Rz login cookie, for the SDK's web pages of the member. */
    var rz: String = ""

    /** Reads the app code and name from the app's manifest. */
    @JvmStatic
    fun init(context: Context) {
        appName = context.packageName
        appCode = try {
            @Suppress("DEPRECATION")
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(APP_CODE_KEY) ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /** The request info for a call made now, against the SDK's server. */
    @JvmStatic
    fun requestInfo(): RewardRequestInfo = RewardRequestInfo(
        url = RakutenRewardConst.serverurl(),
        appname = appName,
        appCode = appCode,
        token = token,
        deviceType = deviceType,
        adid = adid,
        sdkVersion = RakutenRewardConst.SDK_VERSION
    )
}
