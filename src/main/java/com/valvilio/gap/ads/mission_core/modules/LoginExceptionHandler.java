/*
 * Coroutine exception handler for login: it translates an uncaught failure to an API error value
 * and passes it to the stored callback's loginFailed. Invalid-request exceptions map to
 * INVALIDREQUEST, timeouts to NETWORKERROR and anything else to UNKNOWN. The repository passed as
 * actionHandler is only stored here.
 */
package com.valvilio.gap.ads.mission_core.modules;

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError;
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException;
import com.valvilio.gap.ads.mission_core.data.AuthTimeoutException;
import com.valvilio.gap.ads.mission_core.listeners.LoginResultCallback;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoginExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Maps the failure to an API error and reports it to the login callback.
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        LoginResultCallback callback = this.callback;
        RakutenRewardAPIError error;
        // Example: an AuthTimeoutException yields NETWORKERROR, while any other throwable, such as
        // an IllegalStateException, falls through to UNKNOWN.
        if (exception instanceof AuthInvalidRequestException) {
            error = RakutenRewardAPIError.INVALIDREQUEST;
        } else if (exception instanceof AuthTimeoutException) {
            error = RakutenRewardAPIError.NETWORKERROR;
        } else {
            error = RakutenRewardAPIError.UNKNOWN;
        }

        // callback must be non-null, or this call throws inside the handler.
        callback.loginFailed(error);
    }

    public LoginExceptionHandler(CoroutineExceptionHandler.Key key, LoginResultCallback callback, AuthRepository actionHandler) {
        super(key);
        this.callback = callback;
        this.actionHandler = actionHandler;
    }

    public final LoginResultCallback callback;

    public final AuthRepository actionHandler;
}
