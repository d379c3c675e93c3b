/*
 * Supplies the two reward tutorial pages in display order. Each page pairs a title, image and
 * message resource with the shared common note.
 */
package unnamed

import com.valvilio.room.R

class TutorialPageProvider {

    /**
     * Each access builds fresh page objects and a fresh list rather than returning a cached one.
     */
    val tutorialPages: List<RewardTutorialPage>
        get() {
            val page1 = RewardTutorialPage(
                R.string.reward_tutorial_page1_title,
                R.drawable.reward_tutorial_page1,
                R.string.reward_tutorial_page1_message,
                R.string.reward_tutorial_common_note
            )
            val page2 = RewardTutorialPage(
                R.string.reward_tutorial_page2_title,
                R.drawable.reward_tutorial_page2,
                R.string.reward_tutorial_page2_message,
                R.string.reward_tutorial_common_note
            )
            return mutableListOf<RewardTutorialPage>().apply {
                add(page1)
                add(page2)
            }
        }
}
