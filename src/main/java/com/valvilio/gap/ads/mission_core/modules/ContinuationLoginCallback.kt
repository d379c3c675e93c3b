/*
 * Turns login results into the resumption of a suspended coroutine. Failure resumes it with the
 * empty state and discards the error. Success resumes it with the active state. A continuation may
 * be resumed only once, so only one of these calls may reach each instance.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.listeners.LoginResultCallback
import com.valvilio.gap.ads.mission_core.modules.coroutine.ActiveCoroutineState
import com.valvilio.gap.ads.mission_core.modules.coroutine.EmptyCoroutineState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContinuationLoginCallback(private val continuation: Continuation<Any>) : LoginResultCallback {
    override fun loginFailed(e: RakutenRewardAPIError) {
        continuation.resume(EmptyCoroutineState.INSTANCE)
    }

    override fun loginSuccess() {
        continuation.resume(ActiveCoroutineState.INSTANCE)
    }
}
