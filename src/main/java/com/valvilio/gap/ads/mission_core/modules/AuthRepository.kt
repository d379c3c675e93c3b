/*
 * Logs a user in by exchanging an auth code for tokens, using the exchanged access token to fetch
 * an API access token, storing the results and reporting through a LoginResultCallback. Token
 * renewal reads the stored refresh token, requests new tokens and then goes through the same login
 * path. It suspends until the login callback fires and returns the active or empty coroutine
 * state. Network calls run on the client's dispatcher inside the injected coroutine scope.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.mission_core.api.client.AuthClient
import com.valvilio.gap.ads.mission_core.api.client.interfaces.AuthApi
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.data.RakutenAuthException
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.listeners.LoginResultCallback
import com.valvilio.gap.ads.mission_core.modules.coroutine.EmptyCoroutineState
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_core.usecase.AuthUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

internal class AuthRepository(
    authClient: AuthClient,
    private val authUseCase: AuthUseCase,
    private val invalidActionHelper: InvalidActionHelper,
    private val coroutineScope: CoroutineScope
){
    /**
     * The constructor only accepts an AuthClient, so the casts back to AuthClient below always
     * succeed.
     */
    private val authClient: AuthApi = authClient

    // Renews the tokens with the stored refresh token and logs in again with the renewed ones.
    internal suspend fun renewToken(): Any {
        // With no stored refresh token there is nothing to renew, so the empty state is returned
        // without any network call.
        val refreshToken = TokenHelper.getRefreshToken() ?: return EmptyCoroutineState.INSTANCE
        try {
            val client = authClient as AuthClient
            val response: RenewTokenResponse = withContext(client.dispatcher) {
                client.requestToken(refreshToken)
            }
            // Login needs both renewed tokens, so if either is null or empty the empty state is
            // returned instead.
            if (response.catRefreshToken.isNullOrEmpty() || response.ominiRefreshToken.isNullOrEmpty()) {
                return EmptyCoroutineState.INSTANCE
            }
            // The catalog token is passed as the auth code and the other token as the refresh
            // token. The callback resumes with the active state on success and the empty state on
            // failure.
            return suspendCoroutine<Any> { continuation ->
                login(
                    response.catRefreshToken,
                    response.ominiRefreshToken,
                    response.userName,
                    ContinuationLoginCallback(continuation)
                )
            }
        } catch (exception: RakutenAuthException) {
            // Only these two exception types become the empty state; any other exception
            // propagates to the caller.
            return EmptyCoroutineState.INSTANCE
        } catch (exception: Error) {
            return EmptyCoroutineState.INSTANCE
        }
    }

    internal fun login(authCode: String, refreshToken: String, userName: String?, result: LoginResultCallback) {
        // A missing saved name counts as empty.
        val lastUserName = authUseCase.preferences.getStringValue("rakuten.rewardsdk.auth.user.name") ?: ""

        val currentUserName = userName ?: ""

        // Stored actions are cleared only when both names are non-empty and differ. For example,
        // saved "a" and new "b" clears them, but saved "" and new "b" does not. The clearing runs
        // in its own coroutine, login does not wait for it, and its failures are only printed.
        if (currentUserName.isNotEmpty() && lastUserName.isNotEmpty() && currentUserName != lastUserName) {
            val handler = CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
            }
            coroutineScope.launch(handler) {
                invalidActionHelper.clearActions(coroutineContext)
            }
        }

        // The name is saved even when empty, so after a login without a name the next named login
        // will not clear actions.
        authUseCase.preferences.setStringValue("rakuten.rewardsdk.auth.user.name", currentUserName)

        // Failures in the login coroutine go to this handler, which gets the callback and this
        // repository, so success is reported only when every step completes.
        val exceptionHandler = LoginExceptionHandler(CoroutineExceptionHandler.Key, result, this)
        coroutineScope.launch(exceptionHandler) {
            val client = authClient as AuthClient
            val exchangedTokens = withContext(client.dispatcher) {
                client.exchangeTokens(authCode)
            }

            val apicAccessToken = withContext(client.dispatcher) {
                client.requestApicAccessToken(exchangedTokens.accessToken)
            }

            val rzCookie = exchangedTokens.refreshToken

            TokenHelper.storeApicAccessToken(apicAccessToken)
            // The rz cookie is stored only when the exchange returned a non-empty refresh token.
            if (!rzCookie.isNullOrEmpty()) {
                TokenHelper.storeRzCookie(rzCookie)
            }

            TokenHelper.storeRefreshToken(refreshToken)
            RewardSDKModule.setAccessToken(apicAccessToken, RakutenRewardTokentype.RAKUTEN_AUTH)
            // Success is reported only after the tokens are stored and the access token is set.
            result.loginSuccess()
        }
    }
}
