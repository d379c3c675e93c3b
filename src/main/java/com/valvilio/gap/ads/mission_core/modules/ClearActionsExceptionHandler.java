/*
 * Coroutine exception handler that only logs an uncaught failure of clearing all invalid actions
 * under the AuthModule tag, with the throwable attached. It notifies no callback.
 */
package com.valvilio.gap.ads.mission_core.modules;

import com.valvilio.gap.ads.common.logger.RewardDebugLog;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ClearActionsExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        RewardDebugLog.e("AuthModule", "Clear all invalid actions failed", exception);
    }

    public ClearActionsExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }
}
