package com.valvilio.room.reward.tutorial

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.TutorialPageProvider

/** Each reward tutorial page shows the title, message and note of its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardTutorialPageFragmentTest {

    @Test
    fun thePageShowsItsTexts() {
        val page = TutorialPageProvider().tutorialPages[1]
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RewardTutorialPageFragment.newInstance(page)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val view = fragment.requireView()
        assertEquals(activity.getString(R.string.reward_tutorial_page2_title), view.findViewById<TextView>(R.id.title_text).text)
        assertEquals(activity.getString(R.string.reward_tutorial_page2_message), view.findViewById<TextView>(R.id.message_text).text)
        assertEquals(activity.getString(R.string.reward_tutorial_common_note), view.findViewById<TextView>(R.id.note_text).text)
    }
}
