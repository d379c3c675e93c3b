package com.valvilio.gap.ads.common.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers a launcher in the [ActivityResultRegistry] that forwards the result to the given
 * [ActivityResultCallback] and unregisters itself, after a delay, once the result has been delivered.
 */
internal class ActivityResultObserver(
    key: String,
    registry: ActivityResultRegistry,
    callback: ActivityResultCallback<ActivityResult>,
    private val scope: CoroutineScope,
) {

    /**
     * Registered by key without a LifecycleOwner, so the launcher stays registered until
     * unregister is called; the result callback below is the only place that calls it.
     */
    private val launcher = registry.register(key, ActivityResultContracts.StartActivityForResult()) {
        // Forwards the received result to the given callback.
        callback.onActivityResult(it)
        // Once the result has been delivered, the launcher is unregistered so the callback is not leaked.
        unregisterLauncher()
    }

    private fun unregisterLauncher() {
        // Unregisters the launcher from the given [scope] after a fixed delay instead of immediately.
        scope.launch {
            // If scope is cancelled during this delay, unregister does not run.
            delay(unregisterDelayTimeInMillis)
            launcher.unregister()
        }
    }

    fun launch(intent: Intent) {
        launcher.launch(intent)
    }
}

// Delay before the launcher is unregistered.
private const val unregisterDelayTimeInMillis = 1_000L // 1 second
