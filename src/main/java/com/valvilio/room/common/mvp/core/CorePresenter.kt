/*
 * Base presenter that keeps the current user, tracks subscriptions and calls for cleanup, and
 * turns network failures into view messages. A Throwable goes to handleError, which sends
 * missing-host and timeout errors to their hooks and parses HTTP failures into an ApiError for
 * handleHttpError. handleHttpError picks a message by status code and, for 400, defers to
 * handleApiError. onStart and onDestroy both dispose the shared CompositeDisposable and cancel
 * every tracked Call.
 */
package com.valvilio.room.common.mvp.core

import android.content.Intent
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.base.BasePresenter
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.sso.AppUser
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashSet
import retrofit2.Call
import retrofit2.HttpException

abstract class CorePresenter<V : CoreMvp.View> constructor(view: V) : BasePresenter<V>(view), CoreMvp.Presenter {
    protected val userHandler = UserHandler()
    val disposables = CompositeDisposable()
    /**
     * Each Call in this set is cancelled and removed by onStart and onDestroy.
     */
    protected val activeCalls: MutableSet<Call<*>> = HashSet()
    private val injectWrapper: CoreInjectWrapper = CoreInjectWrapper()
    protected val appUserObservable: Observable<AppUser> = injectWrapper.userObservable

    init {
        // Injection must come first, because appUserObservable is lateinit and reading it before
        // this line throws.
        RoomApp.netComponent.inject(userHandler)
        // Each emitted user replaces userHandler.appUser; this subscription sits in disposables,
        // so the clear in onStart drops it too.
        disposables.add(userHandler.appUserObservable
                .doOnNext { appUser: AppUser -> userHandler.appUser = appUser }
                .subscribe())
    }

    /**
     * No-op by default, so timeouts show nothing unless a subclass overrides this.
     */
    protected open fun onSocketTimeout(e: SocketTimeoutException) {}

    override fun onError(e: UnknownHostException) {
        view.showDialog(R.string.no_network_dialog, 1001)
    }

    /** Dispatches a network failure to the matching handler  */
    open fun handleError(e: Throwable, requestCode: Int) {
        // Throwables of any other type fall through and show nothing.
        when (e) {
            is UnknownHostException -> { // No Network
                onError(e)
                return
            }
            is SocketTimeoutException -> { // Connection timeout
                onSocketTimeout(e)
                return
            }
            is HttpException -> {
                val errorResponse = e.response()
                if (errorResponse == null) {
                    view.showMessage(R.string.generic_nw_error_message)
                } else {
                    // Only this branch reaches handleHttpError; an HttpException without a
                    // response only gets the generic message.
                    handleHttpError(ApiError.parse(errorResponse), e, requestCode)
                }
            }
        }
    }

    protected open fun handleApiError(error: ApiError, e: Throwable, requestCode: Int) {
        // A message code containing R200 or R300 maps to generic_nw_error_message; any other code,
        // or none, maps to generic_nw_error.
        val errStringRes = when {
            error.messageCode != null -> {
                when {
                    error.messageCode.contains("R200") -> R.string.generic_nw_error_message
                    error.messageCode.contains("R300") -> R.string.generic_nw_error_message
                    else -> R.string.generic_nw_error
                }
            }
            else -> R.string.generic_nw_error
        }

        view.showMessage(errStringRes, 1002)
    }

    /** Handles an API error by its HTTP status code  */
    open fun handleHttpError(error: ApiError, e: Throwable, requestCode: Int) {
        // Status codes not listed, such as 502, show nothing; for example, a 503 whose status
        // contains maintenance shows the maintenance dialog.
        when (error.code) {
            400 -> handleApiError(error, e, requestCode)
            401 -> if (error.code == 401) {
                // Logs out through injectWrapper, then asks the view to finish, which in
                // CoreFragment shows the session dialog.
                injectWrapper.rakutenSDKManager.logout(null)
                view.finish()
            }
            403,404 -> {
                view.showMessage(R.string.generic_404, 1002)
            }
            429 -> {
                // A non-empty server message is shown as is; otherwise the stock 429 text is
                // shown.
                if (error.message != null && error.message != "") {
                    view.showToast(error.message, 1002)
                } else
                    view.showMessage(R.string.generic_429_error, 1002)
            }
            500 -> view.showMessage(R.string.generic_nw_error, 1002)
            503 -> {
                if (error.status.contains("maintenance")) { // service is in maintenance
                    view.showDialog(R.string.host_in_maintenance, 1002)
                } else { // any other 503 server error
                    view.showMessage(R.string.generic_nw_error, 1002)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Returns false for every request; subclasses that consume results override this.
        return false
    }

    /** A lost host from the screen goes the same way as one from a request. */
    override fun handleUnknownHostException(e: UnknownHostException, requestCode: Int) {
        handleError(e, requestCode)
    }

    /** The screen is gone: pending subscriptions and calls are dropped. */
    override fun onDestroy() {
        disposables.clear()
        activeCalls.forEach { it.cancel() }
        activeCalls.clear()
    }

    override fun onStart() {
        disposables.clear()
        activeCalls.forEach { it.cancel() }
        activeCalls.clear()
    }

    fun getCoreView(): V {
        return super.getView()
    }
}
