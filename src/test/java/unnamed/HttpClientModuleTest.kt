package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.net.InetSocketAddress
import java.net.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The newer API client as the graph builds it, over the gateway AppModule makes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HttpClientModuleTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val module = AppModule()
    private val clients = HttpClientModule()

    private fun gateway(): GatewayUrlResolver {
        val environment = module.createEnvironmentUtils()
        return module.createNetworkManager(environment, module.createProxyManager(context.getSharedPreferences("gateway", Context.MODE_PRIVATE), environment))
    }

    private fun apiClient(gateway: GatewayUrlResolver) =
        clients.createApiClient(emptyList(), emptyList(), clients.createApiCache(context), clients.userAgent(), gateway)

    @Test
    fun theApiClientGoesThroughTheProxyChosenInTheDebugSettingsAndDirectlyOtherwise() {
        val live = gateway()
        assertNull(apiClient(live).proxy())

        live.proxyManager.select(ProxyConfig("Staging via proxy", "10.0.2.2", 8888))
        val proxy = apiClient(gateway()).proxy()!!
        assertEquals(Proxy.Type.HTTP, proxy.type())
        val address = proxy.address() as InetSocketAddress
        assertEquals("10.0.2.2", address.hostString)
        assertEquals(8888, address.port)
    }
}
