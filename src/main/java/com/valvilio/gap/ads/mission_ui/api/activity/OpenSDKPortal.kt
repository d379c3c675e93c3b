package com.valvilio.gap.ads.mission_ui.api.activity

import android.content.Intent
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule

/**
 * Opens the SDK portal over the app's bound activity, which hears requestCode when it closes.
 * Without a bound activity (none created since the SDK was bound) nothing opens.
 */
fun RakutenReward.openSDKPortal(requestCode: Int) {
    val activity = RewardSDKActivityModule.currentActivity
    if (activity == null) {
        RewardDebugLog.d("RakutenReward", "openSDKPortal: no activity to open the portal from")
        return
    }
    activity.startActivityForResult(Intent(activity, RakutenRewardPortalActivity::class.java), requestCode)
}
