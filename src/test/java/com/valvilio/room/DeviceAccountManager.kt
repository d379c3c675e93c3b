package com.valvilio.room

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.AbstractAccountAuthenticator
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager

/**
 * The device's AccountManager for a test that names it in `@Config(shadows = ...)`: as Android does, it hands the
 * adding, updating and token requests for an account type to the authenticator the app's manifest declares for it
 * (a service for `android.accounts.AccountAuthenticator` whose meta-data names the type); Robolectric's own answers
 * them itself. The accounts the authenticator keeps are Robolectric's.
 */
@Implements(AccountManager::class)
class DeviceAccountManager : ShadowAccountManager() {

    @Implementation
    public override fun addAccount(
        accountType: String, authTokenType: String?, requiredFeatures: Array<String>?, addAccountOptions: Bundle?,
        activity: Activity?, callback: AccountManagerCallback<Bundle>?, handler: Handler?,
    ): AccountManagerFuture<Bundle> = authenticator(accountType)
        ?.let { ask(callback) { response -> it.addAccount(response, accountType, authTokenType, requiredFeatures, caller(addAccountOptions)) } }
        ?: super.addAccount(accountType, authTokenType, requiredFeatures, addAccountOptions, activity, callback, handler)

    @Implementation
    fun updateCredentials(
        account: Account, authTokenType: String?, options: Bundle?, activity: Activity?,
        callback: AccountManagerCallback<Bundle>?, handler: Handler?,
    ): AccountManagerFuture<Bundle> = ask(callback) { response ->
        authenticator(account.type)!!.updateCredentials(response, account, authTokenType, caller(options))
    }

    @Implementation
    public override fun getAuthToken(
        account: Account, authTokenType: String?, options: Bundle?, activity: Activity?,
        callback: AccountManagerCallback<Bundle>?, handler: Handler?,
    ): AccountManagerFuture<Bundle> = authenticator(account.type)
        ?.let { ask(callback) { response -> it.getAuthToken(response, account, authTokenType, caller(options)) } }
        ?: super.getAuthToken(account, authTokenType, options, activity, callback, handler)

    /** An account added with its visibility to apps: Robolectric keeps no visibility, its accounts are visible. */
    @Implementation
    fun addAccountExplicitly(account: Account, password: String?, extras: Bundle?, visibility: Map<String, Int>?): Boolean =
        addAccountExplicitly(account, password, extras)

    @Implementation
    fun getAccountVisibility(account: Account, packageName: String): Int = AccountManager.VISIBILITY_VISIBLE

    @Implementation
    fun setAccountVisibility(account: Account, packageName: String, visibility: Int): Boolean = true

    /** The options as the system hands them on: with the calling app's package. */
    private fun caller(options: Bundle?) = Bundle(options ?: Bundle()).apply {
        putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, ApplicationProvider.getApplicationContext<android.content.Context>().packageName)
    }

    /** The app's authenticator of [accountType], or null when the manifest declares none. */
    private fun authenticator(accountType: String): AbstractAccountAuthenticator? {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.packageName)
        val service = context.packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA)
            .map { it.serviceInfo }
            .firstOrNull { info ->
                val xml = info.metaData?.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME) ?: 0
                xml != 0 && context.resources.getXml(xml).use { parser ->
                    while (parser.next() != org.xmlpull.v1.XmlPullParser.START_TAG) Unit
                    parser.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType") == accountType
                }
            } ?: return null
        // The system binds the service on the app's main thread; the authenticator then answers on the caller's.
        val bind = java.util.concurrent.FutureTask {
            Robolectric.buildService(Class.forName(service.name).asSubclass(Service::class.java), intent).create().get().onBind(intent)!!
        }
        if (Looper.myLooper() == Looper.getMainLooper()) bind.run() else Handler(Looper.getMainLooper()).post(bind)
        val binder = bind.get(60, TimeUnit.SECONDS)
        // The binder is the authenticator's transport, an inner class of it.
        return binder.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(binder) as AbstractAccountAuthenticator
    }

    /** Asks the authenticator; its answer (now, or later through the response) completes the future. */
    private fun ask(callback: AccountManagerCallback<Bundle>?, request: (AccountAuthenticatorResponse) -> Bundle?): AccountManagerFuture<Bundle> {
        val future = Answer()
        val responseType = Class.forName("android.accounts.IAccountAuthenticatorResponse")
        val proxy = java.lang.reflect.Proxy.newProxyInstance(responseType.classLoader, arrayOf(responseType)) { _, method, args ->
            when (method.name) {
                "onResult" -> future.complete(args[0] as Bundle?)
                "onError" -> future.complete(Bundle().apply {
                    putInt(AccountManager.KEY_ERROR_CODE, args[0] as Int)
                    putString(AccountManager.KEY_ERROR_MESSAGE, args[1] as String?)
                })
                else -> null
            }
        }
        val response = AccountAuthenticatorResponse::class.java.getConstructor(responseType).newInstance(proxy)
        request(response)?.let { future.complete(it) }
        callback?.let { Handler(Looper.getMainLooper()).post { it.run(future) } }
        return future
    }

    /** The answer of an authenticator: an error bundle throws as the system's future does. */
    private class Answer : AccountManagerFuture<Bundle> {
        private var bundle: Bundle? = null

        fun complete(value: Bundle?) {
            if (bundle == null) bundle = value ?: Bundle()
        }

        override fun getResult(): Bundle {
            val result = bundle ?: throw OperationCanceledException("The authenticator gave no answer")
            if (result.containsKey(AccountManager.KEY_ERROR_CODE)) {
                val message = result.getString(AccountManager.KEY_ERROR_MESSAGE)
                if (result.getInt(AccountManager.KEY_ERROR_CODE) == AccountManager.ERROR_CODE_CANCELED) throw OperationCanceledException(message)
                throw AuthenticatorException(message)
            }
            return result
        }

        override fun getResult(timeout: Long, unit: TimeUnit?): Bundle = result
        override fun cancel(mayInterruptIfRunning: Boolean) = false
        override fun isCancelled() = false
        override fun isDone() = bundle != null
    }
}
