package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

/**
 * Outcome of an SDK call: [Success] with its data or [Failed] with the API error.
 */
sealed class Result<out T>

data class Success<out T>(val data: T) : Result<T>()

data class Failed(val error: RakutenRewardAPIError) : Result<Nothing>()
