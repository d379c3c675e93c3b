package com.valvilio.gap.ads.mission_core.modules.singleton

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Result
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.client.AuthClient
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.modules.AuthRepository
import com.valvilio.gap.ads.mission_core.modules.coroutine.ActiveCoroutineState
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.AuthUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Renews the SDK sign-in's token (refresh token, exchange, API-C token) when the reward API
 * refused the current one.
 */
object RewardSDKRenewalModule {
    // One renewal at a time: calls refused together wait for the same new token.
    private val mutex = Mutex()

    private val repository by lazy {
        val preferences = AppContainerHolder.appContainer.preferences()
        AuthRepository(
            AuthClient(ApiCallUseCase(), Dispatchers.IO),
            AuthUseCase(preferences),
            InvalidActionHelper(preferences),
            CoroutineScope(SupervisorJob() + Dispatchers.IO)
        )
    }

    /**
     * Success once a new token is set; a sign-in that can't be renewed (no refresh token, refused)
     * leaves the session TOKENEXPIRED.
     */
    suspend fun renewToken(): Result<Unit> = mutex.withLock {
        if (repository.renewToken() is ActiveCoroutineState) {
            Success(Unit)
        } else {
            RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.TOKENEXPIRED)
            Failed(RakutenRewardAPIError.TOKENEXPIRE)
        }
    }
}
