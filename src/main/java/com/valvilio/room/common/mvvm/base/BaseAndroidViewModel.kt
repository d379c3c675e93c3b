/*
 * Base view model that turns request failures into LiveData events a screen can observe.
 * handleServerError(Throwable) sorts failures by exception type: an unknown host posts an offline
 * message, and an HTTP error is parsed into an ApiError and routed by status code to the second
 * overload. That overload hands 400 and 503 to their own handlers. Messages are posted as a string
 * resource paired with a code: 1001 for offline and 1002 for every other case. Jobs held in jobs
 * are cancelled when the view model is cleared.
 */
package com.valvilio.room.common.mvvm.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.R
import com.valvilio.room.common.mvvm.common.CommonErrorListener
import com.valvilio.room.legacy.services.api.ApiError
import kotlinx.coroutines.Job
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseAndroidViewModel(app: Application) : AndroidViewModel(app),
        CommonErrorListener {

    /**
     * Subclasses register coroutine jobs here; onCleared cancels each one and empties the list, so
     * work stops once the owner is gone.
     */
    val jobs = mutableListOf<Job>()

    /**
     * Starts as (false, null), so observers see a not-loading state before any request.
     */
    val loadingState =
        MutableLiveData(Pair<Boolean, String?>(false, null))
    val serverStatusMessage = MutableLiveData<Pair<Int, Int>>()
    val errorMessage = MutableLiveData<Pair<Int, Int>>()
    val commonErrorRes = MutableLiveData<Int>()
    val serverErrorMessage = MutableLiveData<Pair<String, Int>>()
    val loginRequired = MutableLiveData<Boolean>()
    val sessionExpired = MutableLiveData<Boolean>()

    override fun handleServerError(throwable: Throwable, requestCode: Int) {
        // Any throwable other than these three types posts nothing.
        when (throwable) {
            is UnknownHostException -> handleUnknownHostException(throwable, requestCode)
            is SocketTimeoutException -> handleSocketTimeOutError(throwable, requestCode)
            is HttpException -> {
                val response = throwable.response()
                // An HttpException without a response can't be parsed, so only the generic common
                // error is posted.
                if (response == null) {
                    commonErrorRes.postValue(R.string.error_common)
                    return
                }
                val apiError = ApiError.parse(response)
                handleServerError(
                    apiError,
                    throwable,
                    requestCode
                )
            }
        }
    }

    override fun handleServerError(
        error: ApiError,
        throwable: Throwable,
        requestCode: Int
    ) {
        val errorCode = 1002
        // Example: a 429 whose message is "Slow down" posts ("Slow down", 1002) to
        // serverErrorMessage; a 429 with a null or empty message posts error_rate_limit to
        // errorMessage instead.
        when (error.code) {
            401 -> {
                if (error.code == 401) {
                    // postValue lets these handlers run off the main thread; both flags are set so
                    // observers of either one react.
                    sessionExpired.postValue(true)
                    loginRequired.postValue(true)
                }
            }
            400 -> handleBadRequestException(error, throwable, requestCode)
            403, 404 -> errorMessage.postValue(R.string.error_not_found to errorCode)
            429 -> {
                val message = error.message
                if (message.isNullOrEmpty()) {
                    errorMessage.postValue(R.string.error_rate_limit to errorCode)
                } else {
                    serverErrorMessage.postValue(message to errorCode)
                }
            }
            500 -> errorMessage.postValue(R.string.error_server to errorCode)
            // A 503 is passed to handleServerMaintenanceException. Status codes not
            // listed post nothing.
            503 -> handleServerMaintenanceException(error, throwable, requestCode)
        }
    }

    override fun handleUnknownHostException(e: UnknownHostException, requestCode: Int) {
        serverStatusMessage.postValue(R.string.error_network_offline to 1001)
    }

    override fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int) {
    }

    override fun handleBadRequestException(
        error: ApiError,
        throwable: Throwable,
        requestCode: Int
    ) {
        val errorCode = 1002
        val messageCode = error.messageCode
        // Matching is by substring, so any messageCode containing R200 or R300 gets the common
        // message. A null messageCode, or any other value, gets the server error.
        if (messageCode != null && (messageCode.contains("R200") || messageCode.contains("R300"))) {
            errorMessage.postValue(R.string.error_common to errorCode)
        } else {
            errorMessage.postValue(R.string.error_server to errorCode)
        }
    }

    override fun handleServerMaintenanceException(
        error: ApiError,
        throwable: Throwable,
        requestCode: Int
    ) {
        val errorCode = 1002
        val status = error.status
        // Only a status containing "maintenance" goes to serverStatusMessage; any other 503 is
        // shown as a plain server error.
        if (status.contains("maintenance")) {
            serverStatusMessage.postValue(R.string.error_maintenance to errorCode)
        } else {
            errorMessage.postValue(R.string.error_server to errorCode)
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelJobs()
    }

    private fun cancelJobs() {
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()

    }
}
