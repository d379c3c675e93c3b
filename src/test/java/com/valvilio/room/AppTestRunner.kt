package com.valvilio.room

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.TestEnvironment
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Starts the app as Android does: the manifest's content providers (FirebaseInitProvider builds the default
 * FirebaseApp, the SDKs' init providers) are installed before [RoomApp.onCreate] builds the graph. Robolectric's
 * test environment leaves them out unless told, and the sandbox it shares with other tests gets its default back.
 * Retrofit is told it runs on Android, so a call's callback comes on the main thread. Each test is a new process
 * for the app: the process-wide singletons an earlier test's app built in this sandbox
 * (the default FirebaseApp, the LoginManager the graph configures, the tap guard's last tap, the maintenance interceptor,
 * the default event bus its screens stay subscribed to) are put back to unbuilt first, and when it ends,
 * the listeners its RewardManager left on the rewards SDK and the login manager it configured go with it.
 */
open class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var environment: TestEnvironment? = null
    private var loader: ClassLoader? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        environment = (sandbox as AndroidSandbox).testEnvironment
        installContentProviders(true)
        val loader = sandbox.robolectricClassLoader
        this.loader = loader
        loader.loadClass("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null)
        unconfigureLoginManager(loader)
        loader.loadClass("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance")
            .apply { isAccessible = true }.set(null, null)
        // The tap guard's last tap is process-wide: a tap of an earlier test would swallow this test's first one.
        loader.loadClass("com.valvilio.room.common.view.OnSingleClickListener").getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.setLong(null, 0L)
        // Retrofit hands a call's callback to the main thread, as on a device, when java.vm.name says Dalvik; the JVM
        // names itself otherwise, so Retrofit's platform is made while it does (OkHttp's own is not made here).
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform", true, loader) } finally { System.setProperty("java.vm.name", vm) }
        // The maintenance interceptor keeps the first app's context (it opens the maintenance screen there) and its flag.
        loader.loadClass("unnamed.MaintenanceInterceptor").run {
            getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            getDeclaredField("maintenanceActive").apply { isAccessible = true }.setBoolean(null, false)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun finallyAfterTest(method: FrameworkMethod) {
        installContentProviders(false)
        loader?.loadClass("com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule")?.getDeclaredField("listeners")
            ?.apply { isAccessible = true }?.let { (it.get(null) as MutableSet<*>).clear() }
        // Tests on the plain runner share this sandbox and expect the login manager unbuilt.
        loader?.let { unconfigureLoginManager(it) }
        super.finallyAfterTest(method)
    }

    private fun unconfigureLoginManager(loader: ClassLoader) {
        val notInitialized = loader.loadClass("jp.co.valvilio.sdtd.user.LoginManagerNotInitalized").getDeclaredConstructor()
        notInitialized.isAccessible = true
        loader.loadClass("jp.co.valvilio.sdtd.user.LoginManager").getField("instance").set(null, notInitialized.newInstance())
    }

    private fun installContentProviders(install: Boolean) {
        val environment = environment ?: return
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, install)
    }
}
