package com.valvilio.gap.ads.common.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.valvilio.gap.ads.common.logger.RewardDebugLog

/**
 * Allows to hook the callback for an [Activity.startActivityForResult] call
 */
fun Activity.startActivityForResultCompat(
    intent: Intent,
    requestCode: Int,
    key: String,
    callback: ActivityResultCallback<ActivityResult>?,
) {
    // The registry path needs a ComponentActivity for its registry and lifecycleScope; requestCode
    // is only used by the fallback call.
    if (callback != null && this is ComponentActivity) {
        try {
            ActivityResultObserver(
                key,
                activityResultRegistry,
                callback,
                lifecycleScope,
            ).launch(intent)
            // Returning here keeps the plain call below from starting the activity a second time.
            return
        } catch (e: Exception) {
            RewardDebugLog.e("StartActivityForResult", "Exception when accessing activityResultRegistry", e)
        }
    }
    // Without a callback, outside a [ComponentActivity] or when registering failed, falls back to the plain call.
    startActivityForResult(intent, requestCode)
}
