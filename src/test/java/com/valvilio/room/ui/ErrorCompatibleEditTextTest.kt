package com.valvilio.room.ui

import android.text.InputFilter
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The edit text takes its hint and length limit from its attributes and shows errors below. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorCompatibleEditTextTest {

    @Test
    fun readsAttributesAndShowsError() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ecet_hint, "Name")
            .addAttribute(R.attr.ecet_maxLength, "3")
            .build()
        val view = ErrorCompatibleEditText(ApplicationProvider.getApplicationContext(), attrs)
        assertEquals("Name", view.binding.editText.hint.toString())
        assertEquals(3, (view.binding.editText.filters.single() as InputFilter.LengthFilter).max)

        view.setError("Too long")
        assertEquals(View.VISIBLE, view.binding.errorText.visibility)
        assertEquals("Too long", view.binding.errorText.text.toString())
        view.clearError()
        assertEquals(View.GONE, view.binding.errorText.visibility)
    }
}
