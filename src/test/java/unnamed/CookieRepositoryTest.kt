package unnamed

import android.app.Application
import android.webkit.CookieManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookieRepositoryTest {

    @Test
    fun getCookies_splitsTheUrlsCookieHeader_keepingEqualsSignsInValues() {
        val url = "https://www.market.example/"
        assertEquals(emptyList<Any>(), CookieRepository().getCookies(url))

        CookieManager.getInstance().setCookie(url, "Rz=token-1")
        CookieManager.getInstance().setCookie(url, "Rp=a=b")
        assertEquals(listOf("Rz" to "token-1", "Rp" to "a=b"), CookieRepository().getCookies(url).map { it.name to it.value })
    }
}
