package com.valvilio.gap.ads.mission_core.security

import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import java.util.Calendar
import java.util.Date

/**
 * RequestSigner is an abstract class responsible for signing requests using specific logic.
 */
internal abstract class RequestSigner {
    companion object {
        private val preferenceLazy = lazy(PreferenceSupplier.instance)

        /**
         * Signs the request based on the provided parameters, with the logic of encrypting
         * the given text using the AES/CFB/PKCS5Padding algorithm.
         *
         * @param appId    The application ID for the request.
         * @param appCode  The application code for the request.
         * @param actionCode The action code for the request.
         * @return The signed request.
         */
        fun signRequest(appId: String, appCode: String, actionCode: String): String? {
            val isEnforceTimeConfig: Boolean = try {
                preferenceLazy.value.getBooleanValue(
                    "rewardsdk.testconfig.enforcefraud",
                    false
                )
            } catch (exception: Exception) {
                false
            }

            val currentDate: Date = if (isEnforceTimeConfig) {
                Calendar.getInstance().apply {
                    add(Calendar.HOUR, -3)
                }.time
            } else {
                Date()
            }

            val payload = "$appId,${DateHelper.createYYYYMMDDHHMMDashInUTC(currentDate)}"
            val secretKey = "$actionCode/$appCode"

            return CipherHelper.encrypt(payload, secretKey, actionCode)
        }
    }
}
