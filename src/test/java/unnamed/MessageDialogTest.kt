package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The collect detail's coupon help: a message without title, closed by its OK button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageDialogTest {

    @Test
    fun helpWithoutTitleShowsOnlyTheMessageAndOkClosesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)

        MessageDialog(context, null, R.string.collect_detail_coupon_help_info).show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        val title = dialog.findViewById<TextView>(R.id.tv_help_title)
        val message = dialog.findViewById<TextView>(R.id.tv_help_message)
        assertEquals(View.GONE, title.visibility)
        assertEquals(context.getString(R.string.collect_detail_coupon_help_info), message.text.toString())

        dialog.findViewById<View>(R.id.btn_okay).performClick()
        assertFalse(dialog.isShowing)
    }
}
