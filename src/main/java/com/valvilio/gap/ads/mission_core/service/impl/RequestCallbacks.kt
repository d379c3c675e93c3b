package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

// What the request senders hand a finished call to, and a failed one (with the response when one
// came back).

typealias MissionListSuccessListener = (Response<*>) -> Unit
typealias MissionListErrorListener = (Response<*>?, Error) -> Unit

typealias PointHistoryCallback = (Response<*>) -> Unit
typealias PointHistoryErrorCallback = (Response<*>?, Error) -> Unit

typealias UnclaimCallback = (Response<*>) -> Unit
typealias UnclaimErrorCallback = (Response<*>?, Error) -> Unit

typealias PresentUICallback = (Response<*>) -> Unit
typealias PresentUIErrorCallback = (Response<*>?, Error) -> Unit

typealias MissionEventSuccessListener = (Response<*>) -> Unit
typealias MissionEventErrorListener = (Response<*>?, Error) -> Unit

typealias MissionListCallback = (Response<*>) -> Unit
typealias MissionListErrorCallback = (Response<*>?, Error) -> Unit

typealias ConsentSuccessCallbacks = (Response<*>) -> Unit
typealias ConsentErrorCallbacks = (Response<*>?, Error) -> Unit

typealias ClaimSuccessCallbacks = (Response<*>) -> Unit
typealias ClaimErrorCallbacks = (Response<*>?, Error) -> Unit

typealias MissionDetailsSuccessListener = (Response<*>) -> Unit
typealias MissionDetailsErrorListener = (Response<*>?, Error) -> Unit
