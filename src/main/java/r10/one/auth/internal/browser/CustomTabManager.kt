/*
 * Keeps a Custom Tabs service connection to the given browser while the activity is resumed. It
 * binds on resume, unbinds on pause, and stores the connected client so that tab builders can
 * attach a session that pre-loads likely URLs. Constructing it registers it with the activity
 * lifecycle, so no other setup call is needed. With no browser descriptor, or before the service
 * connects, builders are created without a session.
 */
package r10.one.auth.internal.browser

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Manages the binding and unbinding to the Chrome Custom Tab service, bound to the lifecycle.
 */
internal class CustomTabManager
internal constructor(
    private val activity: FragmentActivity,
    private val browserDescriptor: BrowserDescriptor?
) : LifecycleObserver, DefaultLifecycleObserver {
    // Held from bind until unbind; this is the object passed to unbindService.
    private var connection: CustomTabsServiceConnection? = null
    // Set only once the service reports a connection; while it is null, createSession returns
    // null.
    private var tabsClient: CustomTabsClient? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    private fun bindCustomTabsService() {
        // Skips rebinding while a client from an earlier connection is still set.
        if (tabsClient != null) return
        connection =
            object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(
                    componentName: ComponentName,
                    customTabsClient: CustomTabsClient
                ) {
                    // Warms up the browser as soon as the service connects, before any tab is
                    // launched.
                    customTabsClient.warmup(0)
                    setClient(customTabsClient)
                }

                override fun onServiceDisconnected(componentName: ComponentName) {
                    // Clearing the client lets the next resume bind again.
                    setClient(null)
                }
            }
        browserDescriptor?.also {
            CustomTabsClient.bindCustomTabsService(activity, it.packageName, connection as CustomTabsServiceConnection)
        }
    }

    private fun setClient(client: CustomTabsClient?) {
        this.tabsClient = client
    }

    private fun unbindCustomTabsService() {
        connection?.let {
            // Both fields are cleared before unbinding, so a failed unbind still leaves the
            // manager ready to bind on the next resume.
            connection = null
            tabsClient = null
            try {
                activity.unbindService(it)
            } catch (_: IllegalArgumentException) {
                // We will see this if we try to unbind the service when it hasn't been bound
            }
        }
    }

    private fun createSession(vararg possibleUris: Uri): CustomTabsSession? {
        return tabsClient?.newSession(null)?.apply {
            if (possibleUris.isNotEmpty())
                // The first URI is hinted as the most likely target; the URIs from index 1 onward
                // go as extra candidates through toCustomTabUriBundle.
                mayLaunchUrl(possibleUris[0], null, possibleUris.toCustomTabUriBundle(1))
        }
    }

    fun createTabBuilder(vararg possibleUris: Uri): CustomTabsIntent.Builder {
        // A null session still yields a usable builder, only without pre-loading.
        return CustomTabsIntent.Builder(createSession(*possibleUris))
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        bindCustomTabsService()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        unbindCustomTabsService()
    }
}
