package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gateway the app talks to, as AppModule builds it: from the build's environment and the stored proxy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GatewayUrlResolverTest {
    private val preferences =
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("gateway", Context.MODE_PRIVATE)
    private val module = AppModule()

    private fun resolver(): GatewayUrlResolver {
        val environment = module.createEnvironmentUtils()
        return module.createNetworkManager(environment, module.createProxyManager(preferences, environment))
    }

    @Test
    fun aProductionBuildWithNoStoredProxyUsesTheLiveGlobalGateway() {
        val resolver = resolver()
        assertEquals("LiveEnvironment", resolver.proxyManager.getProxyConfig().environmentName)
        assertTrue(resolver.isGlobalGateway())
        assertFalse(resolver.isIntranetGateway())
        assertEquals("https://gateway-api.global.example/room/app/v1/", resolver.baseUrl)
    }

    @Test
    fun aSelectedProxyIsKeptAcrossRestartsAndPicksItsGateway() {
        resolver().proxyManager.select(ProxyConfig("PreProduction without injected proxy", null, 0))
        // A new graph over the same preferences, as after a restart.
        val preProduction = resolver()
        assertTrue(preProduction.isStagingGateway())
        assertEquals("https://gateway-api.intra.example/room/app/v1/", preProduction.baseUrl)

        preProduction.proxyManager.select(ProxyConfig("Staging", "proxy.example", 8080))
        val staging = resolver()
        assertEquals(ProxyConfig("Staging", "proxy.example", 8080), staging.proxyManager.getProxyConfig())
        assertTrue(staging.isIntranetGateway())
        assertEquals("https://stg.gateway-api.example/room/app/v1/", staging.baseUrl)
    }
}
