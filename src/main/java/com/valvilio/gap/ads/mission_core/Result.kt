package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

/**
 * Outcome of an SDK call: the data on success, or the API error the caller hands to its
 * failure callback.
 */
sealed class Result<out T>

data class Success<out T>(val data: T) : Result<T>()

data class Failed(val error: RakutenRewardAPIError) : Result<Nothing>()
