package com.valvilio.ecma.gumshoe

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.valvilio.ecma.gumshoe.cookie.Cookie
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.CookieItemBinding
import unnamed.FragmentDetailBinding

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperImplTest {

    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun bindsTheGumshoeAndLogcatLayouts_byTheirTags() {
        val mapper = DataBinderMapperImpl()
        val row = inflater.inflate(R.layout.cookie_adapter, null)
        assertEquals(R.layout.cookie_adapter, mapper.getLayoutId(row.tag as String))

        val binding = mapper.getDataBinder(null, row, R.layout.cookie_adapter) as CookieItemBinding
        binding.cookie = Cookie("Rz", "token-1")
        binding.executePendingBindings()
        assertEquals("Rz", binding.cookieName.text.toString())
        assertEquals("token-1", binding.cookieValue.text.toString())
        // The variable goes by the module's BR id too, as DataBindingUtil's callers set it.
        assertTrue(binding.setVariable(BR.cookie, Cookie("Rp", "x")))
        assertEquals("Rp", binding.cookie!!.name)

        // The logcat layouts are the dependency's: this mapper leaves them to it.
        val detail = inflater.inflate(R.layout.logcat_fragment_detail, null)
        assertNull(mapper.getDataBinder(null, detail, R.layout.logcat_fragment_detail))
        val logcat = mapper.collectDependencies().single { it is com.hjq.logcat.DataBinderMapperImpl }
        assertTrue(logcat.getDataBinder(null, detail, R.layout.logcat_fragment_detail) is FragmentDetailBinding)

        // A view inflated from another layout carries the wrong tag.
        assertThrows(IllegalArgumentException::class.java) {
            mapper.getDataBinder(null, inflater.inflate(R.layout.cookie_detail_fragment, null), R.layout.cookie_adapter)
        }
    }
}
