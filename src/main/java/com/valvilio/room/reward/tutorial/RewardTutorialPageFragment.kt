/*
 * Displays one tutorial page from four resource ids passed in its arguments bundle. newInstance
 * copies the page's title, image, message and note ids into the bundle, so the fragment can be
 * recreated without keeping the page object. onCreateView reads the ids back and resolves them to
 * three strings and a drawable.
 */
package com.valvilio.room.reward.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import unnamed.RewardTutorialPage
import unnamed.RewardTutorialPageBinding

class RewardTutorialPageFragment : Fragment() {

    companion object {
        /**
         * These keys are shared by newInstance and onCreateView, and renaming one without the
         * other breaks the lookup.
         */
        const val tutorialTitleResId = "tutorialTitleResId"
        const val tutorialImageResId = "tutorialImageResId"
        const val tutorialMessageResId = "tutorialMessageResId"
        const val tutorialNoteResId = "tutorialNoteResId"

        fun newInstance(page: RewardTutorialPage): RewardTutorialPageFragment {
            val arguments = Bundle().apply {
                putInt(tutorialTitleResId, page.titleResId)
                putInt(tutorialImageResId, page.imageResId)
                putInt(tutorialMessageResId, page.messageResId)
                putInt(tutorialNoteResId, page.noteResId)
            }
            return RewardTutorialPageFragment().apply {
                setArguments(arguments)
            }
        }
    }

    private lateinit var binding: RewardTutorialPageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RewardTutorialPageBinding.inflate(inflater)

        // requireArguments throws if the fragment was not built through newInstance. A missing key
        // yields 0, which is not a valid resource id, so the resource lookup throws.
        requireArguments().getInt(tutorialTitleResId).let { titleResId ->
            binding.titleText.text = resources.getString(titleResId)
        }

        requireArguments().getInt(tutorialImageResId).let { imageResId ->
            binding.tutorialImage.setImageDrawable(resources.getDrawable(imageResId, null))
        }

        requireArguments().getInt(tutorialMessageResId).let { messageResId ->
            binding.messageText.text = resources.getString(messageResId)
        }

        requireArguments().getInt(tutorialNoteResId).let { noteResId ->
            binding.noteText.text = resources.getString(noteResId)
        }

        return binding.root
    }
}
