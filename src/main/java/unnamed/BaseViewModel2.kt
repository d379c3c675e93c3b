/*
 * Turns failures from network calls into LiveData events that a screen can observe.
 * handleServerError(Throwable) sorts by exception type. Unknown host and timeout go to their own
 * handlers. An HttpException with a response is parsed into an ApiError and passed to the ApiError
 * overload, which branches on the HTTP code and may hand off to the bad-request or maintenance
 * handler. Every result is posted with postValue, so these methods may run off the main thread.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvilio.room.R
import com.valvilio.room.common.mvvm.common.CommonErrorListener
import com.valvilio.room.legacy.services.api.ApiError
import kotlinx.coroutines.Job
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseViewModel2 : ViewModel(), CommonErrorListener {

    /**
     * Each job here is cancelled, and the list emptied, in cancelJobs when the ViewModel is
     * cleared.
     */
    private val launchedJobs = mutableListOf<Job>()
    /**
     * Starts as (false, null), so observers see a not-loading state before any request runs.
     */
    val loadingState: MutableLiveData<Pair<Boolean, String?>> = MutableLiveData(Pair(false, null))
    val dialogState: MutableLiveData<Pair<Int, Int>> = MutableLiveData()

    val serverErrorDialog: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
    val errorMessageRes:  MutableLiveData<Int> = MutableLiveData()
    val errorMessage:  MutableLiveData<Pair<String,Int>> = MutableLiveData()
    val sessionExpired: MutableLiveData<Boolean> = MutableLiveData()
    val unauthorizedEvent = MutableLiveData<Boolean>()

    override fun handleServerError(throwable: Throwable, requestCode: Int) {
        val error = R.string.error_common
        // Throwables other than the three cases below post nothing.
        when (throwable) {
            is UnknownHostException -> {
                handleUnknownHostException(throwable, requestCode)
                return
            }
            is SocketTimeoutException -> {
                handleSocketTimeOutError(throwable, requestCode)
                return
            }
            is HttpException -> {
                val bodyError = throwable.response()
                bodyError?.let {
                    val apiError = ApiError.parse(it)
                    handleServerError(apiError, throwable, requestCode)
                } ?: run {
                    // An HttpException with no response gets the generic error_common message.
                    errorMessageRes.postValue(error)
                }
            }
        }
    }

    // Dialogs posted here use request code 1002; the offline dialog uses 1001.
    override fun handleServerError(error: ApiError, throwable: Throwable, requestCode: Int) {
        val errorMsg = R.string.error_server
        // Codes without a branch, such as 402 or 502, post nothing.
        when (error.code) {
            400 -> {
                handleBadRequestException(error, throwable, requestCode)
            }
            401 -> {
                // Both events are posted, so observers of either one react to a 401.
                unauthorizedEvent.postValue(true)
                sessionExpired.postValue(true)
            }
            404, 403 -> {
                serverErrorDialog.postValue(Pair(R.string.error_not_found, 1002))
            }
            500 -> {
                serverErrorDialog.postValue(Pair(errorMsg, 1002))
            }
            503 -> {
                // handleServerMaintenanceException posts the maintenance or server error dialog.
                handleServerMaintenanceException(error, throwable, requestCode)
            }
            429 -> {
                // A non-empty server message is shown as raw text, while an empty or null one
                // falls back to the rate-limit resource.
                if (error.message.isNullOrEmpty().not()) {
                    errorMessage.postValue(Pair(error.message, 1002))
                } else {
                    serverErrorDialog.postValue(Pair(R.string.error_rate_limit, 1002))
                }
            }
        }
    }

    private fun cancelJobs() {
        launchedJobs.forEach {
            it.cancel()
        }
        // Clearing drops the references, so a second call does not cancel the same jobs again.
        launchedJobs.clear()
    }

    override fun handleBadRequestException(error: ApiError, throwable: Throwable, requestCode: Int) {
        error.messageCode?.let { messageCode ->
            if (messageCode.contains("R200") || messageCode.contains("R300")) {
                serverErrorDialog.postValue(Pair(R.string.error_common, 1002))
                return
            }
        }
        serverErrorDialog.postValue(Pair(R.string.error_server, 1002))
    }

    override fun handleServerMaintenanceException(error: ApiError, throwable: Throwable, requestCode: Int) {
        // The test is case-sensitive. A status of "under maintenance" posts to dialogState, while
        // "Maintenance" posts error_server to serverErrorDialog.
        if (error.status.contains("maintenance")) {
            dialogState.postValue(Pair(R.string.error_maintenance, 1002))
        } else {
            serverErrorDialog.postValue(Pair(R.string.error_server, 1002))
        }
    }

    override fun handleUnknownHostException(e: UnknownHostException, requestCode: Int) {
        // The offline case goes to dialogState rather than serverErrorDialog.
        dialogState.postValue(Pair(R.string.error_network_offline, 1001))
    }

    override fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int) {
        // Timeouts are ignored.
    }

    override fun onCleared() {
        super.onCleared()

        // Runs when the ViewModel is destroyed, so no tracked job outlives it.
        cancelJobs()
    }
}
