package com.valvilio.room.login

import com.valvilio.room.StandInTestRunner
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Logging in through the login screen against the sign-in stand-in. */
@RunWith(StandInTestRunner::class)
class LoginStandInTest {

    @Test
    fun aRegisteredMemberSignsIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out; timber.log.Timber.plant(timber.log.Timber.DebugTree())
        signIn("alice")
        assertTrue(standIns.log.none { "no route" in it })
    }
}
