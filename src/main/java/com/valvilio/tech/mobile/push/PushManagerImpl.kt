/*
 * Implements PushManager by handing each network call to one PnpPushManager built from the
 * constructor arguments, and adds a retry step on top. When a delegated call fails with an invalid
 * access token error, processError passes a retry callback to the inherited completionListener. If
 * that listener supplies a new token, the same operation runs again with that token and the
 * caller's original listeners. flush compares the delegate's wanted state with the current
 * registration and starts an automatic register or unregister.
 */
package com.valvilio.tech.mobile.push

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Future
import unnamed.AccessDecision
import unnamed.HttpClient2
import unnamed.PnpPushManager
import unnamed.PushApiParameters
import unnamed.TagLogger

/**
 * Every collaborator is injected here so tests can pass fakes; the parameters are used only to
 * build apiClient.
 */
internal class PushManagerImpl @VisibleForTesting constructor(
    context: Context,
    pnpClientId: String,
    pnpClientSecret: String,
    raeDomain: String,
    apicDomain: String,
    firebaseMessaging: FirebaseMessaging,
    pushDeviceTarget: PushDeviceTarget,
    okHttpClient: HttpClient2
) : PushManager() {

    companion object {
        /**
         * Name of the separate FirebaseApp created when the host app already has one; it is a var
         * so tests can change it.
         */
        @VisibleForTesting
        internal var firebaseAppName = "RAKUTEN_PUSH_SDK"

        /**
         * When no FirebaseApp exists, this initializes the default app from a new builder.
         * Otherwise it copies values from the first existing app's options into the builder and
         * registers a second app under firebaseAppName, leaving the host's app untouched.
         */
        private fun firebaseMessaging(context: Context): FirebaseMessaging {
            val mpBuilder =
                com.google.firebase.FirebaseOptions
                    .Builder()
            val app: FirebaseApp = if (FirebaseApp.getApps(context).isEmpty()) {
                mpBuilder
                    .c(context.packageName)
                    .b("none")
                FirebaseApp.initializeApp(context, mpBuilder.build())
            } else {
                // Only index 0 of getApps is read, so only the first listed app's options are
                // copied.
                FirebaseApp.getApps(context)[0].options.also { options ->
                    mpBuilder
                        .c(options.c())
                        .e(options.e())
                        .b(options.b())
                        .d(options.d())
                }
                FirebaseApp.initializeApp(context, mpBuilder.build(), firebaseAppName)
            }

            // Falls back to the default instance when the app provides no messaging component
            return (
                app[FirebaseMessaging::class.java]
                    ?: FirebaseMessaging.getInstance()
            )
        }
    }

    /**
     * A null mockTarget falls back to a new PushDeviceTarget(context); messaging comes from the
     * companion helper and the HTTP client is a freshly built default.
     */
    internal constructor(
        context: Context,
        pnpClientId: String,
        pnpClientSecret: String,
        raeDomain: String,
        apicDomain: String,
        mockTarget: PushDeviceTarget?
    ) : this(
        context,
        pnpClientId,
        pnpClientSecret,
        raeDomain,
        apicDomain,
        firebaseMessaging(context),
        mockTarget ?: PushDeviceTarget(context),
        HttpClient2.Builder().build()
    )

    /**
     * Starts as API-C and changes only through setApiType.
     */
    private var apiType: ApiType = ApiType.PushManagerAPITypeAPIC
    private val logger2 = TagLogger(PushManager::class.java.simpleName)

    @Deprecated(
        message = "As RAE will be shutdown soon, SDK will support only API-C client",
        level = DeprecationLevel.WARNING
    )
    /**
     * The when has no else branch, so adding an ApiType value fails to compile until it gets a
     * client type string here.
     */
    override fun setApiType(apiType: ApiType) {
        this.apiType = apiType

        val clientType = when (apiType) {
            ApiType.PushManagerAPITypeAPIC -> "apic"
            ApiType.PushManagerAPITypeRAE -> "rae"
        }
        apiClient.setClientType(clientType)
    }

    /**
     * Property initializers run in declaration order, so apiClient exists only after apiType and
     * logger2 are set.
     */
    private val apiClient =
        PnpPushManager(
            context,
            pnpClientId,
            pnpClientSecret,
            raeDomain,
            apicDomain,
            firebaseMessaging,
            pushDeviceTarget,
            okHttpClient
        )

    override fun configure(pnpClientSecret: String, domain: String) {
        apiClient.configure(pnpClientSecret, domain)
    }

    override fun sendParameters(
        pushAPIParameters: PushApiParameters,
        successCompletionListener: ((String) -> Unit)?,
        failureCompletionListener: ((Exception) -> Unit)?
    ): Future<String> {
        // Unlike the calls below, this one has no invalid-token retry; failures go straight to the
        // delegate's failure listener.
        return apiClient.fetchAccessTokenAsync(
            pushAPIParameters,
            successCompletionListener,
            failureCompletionListener
        )
    }

    /**
     * A retried call's Future is discarded, so the Future returned here reflects only the first
     * attempt; the retry's result reaches the caller only through onSuccess or onError.
     */
    override fun getPushFilters(
        token: String,
        onSuccess: ((Map<String, AccessDecision>) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<Map<String, AccessDecision>> {
        return apiClient.getPushFilters(
            token,
            onSuccess
        ) { e: Exception? ->
            if (e != null) {
                // On a non-token error, onError is called; on an invalid token with a new token,
                // the filters are fetched again with the same listeners.
                processError(
                    e,
                    { newToken -> if (newToken != null) this.getPushFilters(newToken, onSuccess, onError) },
                    onError
                )
            }
        }
    }

    /**
     * A retry replaces only the push token; userAccessToken and requestBodyParam are reused
     * unchanged.
     */
    override fun registerUser(
        token: String,
        userAccessToken: String?,
        requestBodyParam: Map<String, Any?>?,
        onSuccess: ((String) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<String?> {
        logger2.debug("Registering for push notifications")

        return apiClient.registerUser(
            token,
            userAccessToken,
            requestBodyParam,
            onSuccess
        ) { e: Exception? ->
            if (e != null) {
                processError(
                    e,
                    { newToken ->
                        if (newToken != null) {
                            this.registerUser(
                                newToken,
                                userAccessToken,
                                requestBodyParam,
                                onSuccess,
                                onError
                            )
                        }
                    },
                    onError
                )
            }
        }
    }

    /**
     * A retry sends the same pushFilter map with the new token.
     */
    override fun registerWithFilter(
        token: String,
        pushFilter: Map<String, AccessDecision>,
        onSuccess: (() -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<Void> {
        return apiClient.registerWithFilter(
            token,
            pushFilter,
            onSuccess
        ) { e: Exception? ->
            if (e != null) {
                processError(
                    e,
                    { newToken ->
                        if (newToken != null) {
                            this.registerWithFilter(
                                newToken,
                                pushFilter,
                                onSuccess,
                                onError
                            )
                        }
                    },
                    onError
                )
            }
        }
    }

    /**
     * This error lambda takes a non-null Exception, so unlike the sibling methods it needs no null
     * check.
     */
    override fun unregisterToken(
        token: String,
        onSuccess: ((String) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<String?> {
        return apiClient.unregisterToken(
            token,
            onSuccess
        ) { exception: Exception ->
            processError(
                exception,
                { newToken ->
                    if (newToken != null) {
                        this.unregisterToken(
                            newToken,
                            onSuccess,
                            onError
                        )
                    }
                },
                onError
            )
        }
    }

    /**
     * A null exception passed to the error lambda is ignored, so neither onError nor a retry runs.
     */
    override fun deregisterDevice(
        token: String,
        onSuccess: (() -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<Void> {
        logger2.debug("Un-registering for push notifications")
        return apiClient.deregisterDevice(
            token,
            onSuccess
        ) { e: Exception? ->
            if (e != null) {
                processError(
                    e,
                    { newToken ->
                        if (newToken != null) {
                            this.deregisterDevice(
                                newToken,
                                onSuccess,
                                onError
                            )
                        }
                    },
                    onError
                )
            }
        }
    }

    /**
     * This does nothing unless the delegate reports isOptimizeRegRequests. callerLocation picks
     * the wanted state. Example: callerLocation true, isRegistering false and isRegistered false
     * calls autoRegister. If a registration is already in flight or already done, nothing happens.
     * The else branch mirrors this for unregistering.
     */
    override fun flush() {
        if (!apiClient.isOptimizeRegRequests()) return

        logger2.debug(
            Thread.currentThread()
                .toString() + " : syncOptInOptOut() called..."
        )
        if (apiClient.callerLocation()) {
            if (!apiClient.isRegistering() && !isRegistered())
                autoRegister()
        } else {
            if (!apiClient.isUnregistering() && isRegistered())
                autoUnregister()
        }
    }

    // On an invalid access token, asks the completion listener for a new token; other errors go to otherwiseHandler
    private fun processError(
        exception: Exception,
        tokenHandler: (String?) -> Unit,
        otherwiseHandler: ((Exception) -> Unit)? = null
    ) {
        // A null message goes straight to otherwiseHandler. Example: "access
        // token,invalid_token" splits into ["access token", "invalid_token"] and counts as an
        // invalid token. "access token" alone has no second part and goes to otherwiseHandler.
        val errors = exception.message?.split(",") ?: run {
            otherwiseHandler?.invoke(exception)
            return
        }
        // Both parts must match: "access token" in the first comma-separated part and
        // "invalid_token" in the second. "invalid_token,access token" fails because the order is
        // reversed.
        val invalidToken = errors[0].contains("access token") &&
            errors.getOrNull(1)?.contains("invalid_token") == true

        if (!invalidToken) {
            otherwiseHandler?.invoke(exception)
            return
        }

        // If completionListener is null, an invalid-token error is dropped and neither handler
        // runs. A listener that passes null to tokenHandler also stops the retry.
        completionListener?.onCompletion(tokenHandler)
    }

    /**
     * Reflects only what the delegate reports about registration with PNP.
     */
    fun isRegistered(): Boolean {
        return apiClient.isRegisteredWithPnp()
    }

    /**
     * No otherwiseHandler is passed, so any error other than an invalid token is silently dropped.
     * With a new token, the local token is cleared and registration restarts. This repeats for as
     * long as each attempt fails with an invalid token and the listener keeps supplying tokens.
     */
    private fun autoRegister() {
        apiClient.autoRegister { isCompleted, exception ->
            when {
                isCompleted -> {
                    logger2.debug(
                        Thread.currentThread()
                            .toString() + " : syncOptInOptOut : Auto Registered"
                    )
                }
                // If isCompleted is false and exception is null, the callback does nothing.
                exception != null -> {
                    processError(
                        exception,
                        { token ->
                            if (token != null) {
                                apiClient.unregisterLocalToken(token)
                                logger2.error(exception, "Retrying Auto register ...")
                                autoRegister()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Mirrors autoRegister: it logs on completion, drops other errors, and on an invalid token
     * clears the local token and tries again.
     */
    private fun autoUnregister() {
        apiClient.autoUnregister { isCompleted, exception ->
            when {
                isCompleted -> {
                    logger2.debug(
                        Thread.currentThread()
                            .toString() + " : syncOptInOptOut : Auto Unregistered"
                    )
                }
                exception != null -> {
                    processError(
                        exception,
                        { token ->
                            if (token != null) {
                                apiClient.unregisterLocalToken(token)
                                logger2.error(exception, "Retrying Auto unregister ...")
                                autoUnregister()
                            }
                        }
                    )
                }
            }
        }
    }
}
