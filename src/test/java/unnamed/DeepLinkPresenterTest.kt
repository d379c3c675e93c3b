package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The QR code reader (QRCodeReaderActivity) hands each scanned link to this presenter. */
@RunWith(AppTestRunner::class)
class DeepLinkPresenterTest {

    @Test
    fun aScannedLinkOpensItsScreenTheRoomSiteOrGoesBackToTheReader() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = FakeView()
        val presenter = DeepLinkPresenter(view)

        // A room route opens its own screen.
        presenter.openDeepLink(context, Uri.parse("https://social.shop.example/search/item?keyword=shirt"), view)
        assertEquals(listOf("com.valvilio.room.search.SearchActivity"), view.opened.map { it.component?.className })
        assertEquals("shirt", view.opened.single().data!!.getQueryParameter("keyword"))

        // Another page of the room site opens in the web view.
        presenter.openDeepLink(context, Uri.parse("https://social.shop.example/help/faq"), view)
        assertEquals(listOf("https://social.shop.example/help/faq"), view.web)

        // Any other link goes back to the reader.
        presenter.openDeepLink(context, Uri.parse("https://example.org/menu"), view)
        assertEquals(listOf(Uri.parse("https://example.org/menu")), view.back)
        assertEquals(1, view.opened.size)
        assertEquals(1, view.web.size)
    }

    private class FakeView : DeepLinkView2 {
        val opened = mutableListOf<Intent>()
        val web = mutableListOf<String>()
        val back = mutableListOf<Uri>()

        override fun onDeepLink(uri: Uri) { back += uri }
        override fun openWebView(url: String, title: String) { web += url }
        override fun openNativeActivity(intent: Intent) { opened += intent }
        override fun initView() {}
        override fun saveDeepLinkScid(scid: String) {}
        override fun launchRewardDashboard(intent: Intent?) {}
        override fun saveItemCode(itemCode: String) {}
        override fun fetchItemModel() {}
        override fun openLoginWithCallback() {}
        override fun openGuidance(withCallback: Boolean) {}
        override fun alertCollectAlready() {}
        override fun getSsc(): String = "myroom"
        override fun getPgn(): String = "myroom_qr_reader"
        override val parentCoreView: CoreView2? = null
        override fun launchActivity(intent: Intent, requestCode: Int?) {}
        override fun close() {}
        override fun showErrorDialog(message: String) {}
        override fun showErrorDialog(message: Int) {}
        override fun showErrorDialog(message: String, errorCode: Int) {}
        override fun showErrorDialog(message: Int, errorCode: Int) {}
        override fun showSnackBarError(message: String, errorCode: Int) {}
        override fun showSnackBarError(message: Int, errorCode: Int) {}
        override fun showLoadingDialog(message: String?) {}
        override fun hideLoadingDialog() {}
        override fun showLoginDialog() {}
    }
}
