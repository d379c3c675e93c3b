package com.valvilio.room.model

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Session cookies handed to the web view survive their text form. */
class CookieTest {

    @Test
    fun aCookieReadsBackFromItsTextWithTheExpiryToTheSecond() {
        val expires = Date(1_767_225_600_123L)
        val cookie = Cookie("Rz", "token=1", ".shop.example", expires, "/", true)

        val parsed = Cookie.parse(cookie.toString())

        assertEquals("Rz", parsed.name)
        assertEquals("token=1", parsed.value)
        assertEquals(".shop.example", parsed.domain)
        assertEquals(1_767_225_600_000L, parsed.expires.time)
        assertTrue(parsed.isSecure)
    }

    @Test
    fun anUnreadableExpiryLeavesTheCookieWithoutOne() {
        assertNull(Cookie.parse("Rz=1; expires=tomorrow").expires)
    }
}
