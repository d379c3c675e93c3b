package com.valvilio.gap.ads.mission_core.service

import com.valvilio.gap.ads.mission_core.api.ApiModelBase

/**
 * The reward API's reports of what the SDK showed.
 */
interface ReportService {
    /** Reports that the achievement UI of [adStrategyId] was shown: ApiSuccess or ApiFailure. */
    suspend fun presentUI(
        serverUrl: String,
        token: String,
        appCode: String,
        adStrategyId: String,
        sdkVersion: String,
        deviceType: String,
        adid: String,
        language: String,
        appName: String
    ): ApiModelBase
}
