/*
 * Declares one callback for each kind of request failure: unknown host, socket timeout,
 * client-side and server-side API errors, and server errors. Each callback receives a request code
 * so one listener can tell apart the requests that failed.
 */
package com.valvilio.room.common.mvvm.common

import com.valvilio.room.legacy.services.api.ApiError
import java.net.SocketTimeoutException
import java.net.UnknownHostException

interface CommonErrorListener {

    fun handleUnknownHostException(e: UnknownHostException, requestCode: Int)

    fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int)

    // client side error
    fun handleBadRequestException(error: ApiError, throwable: Throwable, requestCode: Int)

    // server side error
    fun handleServerMaintenanceException(error: ApiError, throwable: Throwable, requestCode: Int)

    fun handleServerError(error: ApiError, throwable: Throwable, requestCode: Int)

    /**
     * This overload covers server failures where no ApiError is available, only the throwable.
     */
    fun handleServerError(throwable: Throwable, requestCode: Int)
}
