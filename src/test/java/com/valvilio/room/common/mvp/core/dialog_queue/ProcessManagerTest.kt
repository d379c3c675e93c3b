package com.valvilio.room.common.mvp.core.dialog_queue

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The dialog queue of the base screens: dialogs show one at a time in the order added, a tag
 * already queued drops the newcomer, and the terminate mode ends the showing dialog's turn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProcessManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun queuedDialogsShowOneAtATimeAndDuplicateTagsAreDropped() {
        val manager = ProcessManager()
        val first = Dialog(activity)
        val second = Dialog(activity)
        val duplicate = Dialog(activity)

        manager.addProcess(DialogProcess(first, "login"))
        manager.addProcess(DialogProcess(second, "rate"))
        manager.addProcess(DialogProcess(duplicate, "rate"))
        assertTrue(first.isShowing)
        assertFalse(second.isShowing)

        // Dialog delivers its dismiss listener through the main looper.
        first.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(second.isShowing)

        second.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(duplicate.isShowing)
    }

    @Test
    fun terminateModeFinishesTheCurrentTurnAndStartsTheNext() {
        val manager = ProcessManager(ProcessManager.ProcessHandling.TERMINATE_AND_PERFORM_NEXT_IMMEDIATE)
        val first = Dialog(activity)
        val second = Dialog(activity)

        manager.addProcess(DialogProcess(first, 0))
        manager.addProcess(DialogProcess(second, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(second.isShowing)
    }

    @Test
    fun terminateModeClosesTheEndedDialogAndKeepsTheNewOneInTurn() {
        val manager = ProcessManager(ProcessManager.ProcessHandling.TERMINATE_AND_PERFORM_NEXT_IMMEDIATE)
        val (first, second, third) = List(3) { Dialog(activity) }

        manager.addProcess(DialogProcess(first, 0))
        manager.addProcess(DialogProcess(second, 0))
        // The ended dialog closes; its dismissal, delivered late, must not end the second one's turn.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isShowing)

        manager.addProcess(DialogProcess(third, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(second.isShowing)
        assertTrue(third.isShowing)
    }
}
