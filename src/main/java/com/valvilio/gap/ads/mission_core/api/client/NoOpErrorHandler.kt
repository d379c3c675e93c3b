/*
 * Error callback that ignores both the response and the error it receives.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

object NoOpErrorHandler : (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, error: Error) = Unit
}
