package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

/** Receives a finished member info call. */
typealias MemberInfoSuccessListener = (Response<*>) -> Unit

/** Receives a failed member info call; the response is null when none came back. */
typealias MemberInfoErrorListener = (Response<*>?, Error) -> Unit

/** Receives a finished user info call. */
typealias UserInfoSuccessListener = (Response<*>) -> Unit

/** Receives a failed user info call. */
typealias UserInfoErrorListener = (Response<*>?, Error) -> Unit
