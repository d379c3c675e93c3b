package com.valvilio.room.common.mvp.core.repository

import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.model.UserRankModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The launch payload MainNavi saves is what the room header and notifications read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedPreferenceRepositoryTest {

    private val repository = SharedPreferenceRepository(ApplicationProvider.getApplicationContext())

    @Test
    fun savedPayloadIsReadBackUntilRemoved() {
        val rank = UserRankModel(url = "https://social.example/info/room_rank/gold.html")
        repository.save("pref_key_pay_load", "user_rank_config_key", rank)

        val read = repository.getObject("pref_key_pay_load", "user_rank_config_key", UserRankModel::class.java)
        assertEquals(rank.url, read?.url)

        repository.remove("pref_key_pay_load", "user_rank_config_key")
        assertNull(repository.getObject("pref_key_pay_load", "user_rank_config_key", UserRankModel::class.java))
    }

    @Test
    fun perUserFlagsStartUnsetAndStayPerKey() {
        assertFalse(repository.getBoolean("42"))
        assertNull(repository.getString("previous_session_uuid"))

        repository.putBoolean("42", true)
        assertTrue(repository.getBoolean("42"))
        assertFalse(repository.getBoolean("43"))
    }
}
