/*
 * Base presenter that turns API and network failures into user-facing dialogs and owns the
 * resources tied to one view. It holds Rx subscriptions, a set of Retrofit calls, a list of jobs
 * and a coroutine scope, and releases them in onDestroy. Uncaught coroutine errors in the scope
 * reach handleThrowable with request code 0. That method sorts errors by exception type, and HTTP
 * failures are parsed into an ApiError and sorted again by status code, with 400 going on to
 * handleApiError.
 */
package unnamed

import retrofit2.Call

import android.content.Intent
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiError
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import retrofit2.HttpException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

abstract class ApiPresenter<V : CoreView2>(view: V) : ViewHolderBase<V>(view), ActivityErrorHandler {

    val requestTracker = RequestTracker()
    val subscriptions = CompositeDisposable()
    private val activeCalls = hashSetOf<Call<*>>()
    val jobs = mutableListOf<Job>()
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and the handler receives
     * each uncaught failure.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + ExceptionHandler(CoroutineExceptionHandler, view, this))

    protected val dependencies: AppDependencies
    val uiState: Observable<com.valvilio.room.services.sso.AppUser>

    open val view2: V get() = super.view

    /**
     * Injection must come before subscribe on the tracker, and dependencies must be set before
     * uiState reads its observable.
     */
    init {
        RoomApp.netComponent.inject(requestTracker)
        dependencies = AppDependencies()
        uiState = dependencies.appUserObservable
        subscriptions.add(requestTracker.subscribe())
    }

    /**
     * Throwables of any other type are ignored. An HttpException with a null response shows the
     * common error. A non-null response always yields Unit from handleHttpStatus, so the elvis
     * branch is skipped.
     */
    open fun handleThrowable(throwable: Throwable, requestCode: Int): Unit = when (throwable) {
        is UnknownHostException -> handleUnknownHostException(throwable, requestCode)
        is SocketTimeoutException -> handleSocketTimeout(throwable, requestCode)
        is HttpException -> throwable.response()?.let {
            val error = ApiError.parse(it)
            handleHttpStatus(error, throwable, requestCode)
        } ?: view2.showErrorDialog(R.string.error_common)
        else -> {
        }
    }

    override fun handleUnknownHostException(e: UnknownHostException, requestCode: Int) {
        view2.showSnackBarError(R.string.error_network_offline, 1001)
    }

    /**
     * Does nothing by default, so timeouts show nothing unless a subclass overrides this.
     */
    open fun handleSocketTimeout(e: SocketTimeoutException, requestCode: Int) {
    }

    /**
     * Status codes not listed here, such as 502, show nothing. A 503 whose status contains
     * "maintenance" is also left silent.
     */
    open fun handleHttpStatus(error: ApiError, throwable: Throwable, requestCode: Int) {
        when (error.code) {
            403, 404 -> {
                view2.showErrorDialog(R.string.error_not_found, 1002)
            }
            500 -> {
                view2.showErrorDialog(R.string.error_server, 1002)
            }
            429 -> {
                val message = error.message
                // A 429 with a null or empty message falls back to the rate-limit string resource;
                // otherwise the server's text is shown.
                if (message == null || message == "") {
                    view2.showErrorDialog(R.string.error_rate_limit, 1002)
                } else {
                    view2.showErrorDialog(message, 1002)
                }
            }
            503 -> {
                val errorMessage = error.status
                if (!errorMessage.contains("maintenance")) {
                    view2.showErrorDialog(R.string.error_server, 1002)
                }
            }
            400 -> handleApiError(error, throwable, requestCode)
            401 -> {
                AnalyticsLogger.logLoginEventWithExtras(LoginEvent.LOGOUT, mapOf("errorCode" to error.code.toString(), "status" to error.status, "messageCode" to error.messageCode, "message" to error.message))
                // logout suspends, so it runs in this presenter's scope.
                scope.launch {
                    dependencies.authManager.logout {
                        releaseResources(dependencies)
                    }
                }
                // launch on Dispatchers.Main returns before logout starts, so the login dialog
                // appears before logout runs.
                view2.showLoginDialog()
            }
        }
    }

    open fun handleApiError(error: ApiError, throwable: Throwable, requestCode: Int) {
        // Null matches neither check and shows the server error. A code such as "XR300" matches by
        // substring and shows the common error.
        val messageCode = error.messageCode
        when {
            messageCode?.contains("R200") == true -> view2.showErrorDialog(R.string.error_common, 1002)
            messageCode?.contains("R300") == true -> view2.showErrorDialog(R.string.error_common, 1002)
            else -> view2.showErrorDialog(R.string.error_server, 1002)
        }
    }

    override fun onDestroy() {
        subscriptions.clear()
        cancelActiveCalls()
        cancelJobs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    /**
     * Clearing after cancelling means a second call cancels nothing twice.
     */
    fun cancelActiveCalls() {
        activeCalls.forEach { it.cancel() }
        activeCalls.clear()
    }

    fun cancelJobs() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    companion object {
        /**
         * Lives in the companion so the logout callback can call it with just the dependencies.
         */
        fun releaseResources(dependencies: AppDependencies) {
            dependencies.logoutHelper.cleanup()
        }
    }

    /**
     * A [CoroutineExceptionHandler] that hides the loading dialog and passes uncaught errors to [handleThrowable].
     */
    private class ExceptionHandler(key: CoroutineExceptionHandler.Key, private val view: CoreView2, private val presenter: ApiPresenter<*>) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
        /**
         * Hides the loading dialog first so it is not left open when the error is handled.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            view.hideLoadingDialog()
            presenter.handleThrowable(exception, 0)
        }
    }
}
