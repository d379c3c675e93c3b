package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

/** What LogActionClient hands a finished log action to. */
typealias LogActionSuccessCallbacks = (Response<*>) -> Unit

/** What LogActionClient hands a failed log action to; the response is null when none came back. */
typealias LogActionErrorCallbacks = (Response<*>?, Error) -> Unit
