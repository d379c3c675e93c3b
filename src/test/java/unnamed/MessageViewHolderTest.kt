package unnamed

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A user list's message row: the retry message shows both lines, a recycled row drops the second. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageViewHolderTest {

    @Test
    fun theSecondLineShowsOnlyWhenTheMessageHasOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(context), null, false)
        val holder = MessageViewHolder(binding)

        holder.bindMessages("Could not load.", "Pull to retry.")
        assertEquals("Could not load.", binding.primaryText.text.toString())
        assertEquals("Pull to retry.", binding.secondaryText.text.toString())
        assertEquals(View.VISIBLE, binding.secondaryText.visibility)

        holder.bindMessages("No users yet.", null)
        assertEquals("No users yet.", binding.primaryText.text.toString())
        assertEquals(View.GONE, binding.secondaryText.visibility)
    }
}
