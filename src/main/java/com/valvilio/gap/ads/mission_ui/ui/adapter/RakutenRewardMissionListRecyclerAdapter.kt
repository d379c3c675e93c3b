/*
 * Renders MissionData rows in a RecyclerView through a ListAdapter, whose DiffUtil callback
 * matches missions by action code when a new list is submitted. onCreateViewHolder inflates each
 * row and sets its completed and challenge labels from a map of remote strings. bindData then
 * fills text, icon, progress and up to three bullet lines, and a row tap hands the name,
 * instruction and those bullets to the click listener. setRemoteResources replaces that map, so it
 * has to run before rows are created for the labels to use it.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valvilio.gap.ads.mission_core.data.MissionData
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMissionListRowBinding
import com.valvilio.gap.ads.mission_ui.ui.utils.ImageRepo
import com.valvilio.gap.ads.mission_ui.ui.utils.setNullableText
import com.valvilio.gap.ads.mission_ui.ui.utils.setPointLabel

import java.util.Locale

class RakutenRewardMissionListRecyclerAdapter (
    private val listener: OnItemClickListener
) : ListAdapter<MissionData, RakutenRewardMissionListRecyclerAdapter.MissionViewHolder>(
    MissionDiffCallback()
) {
    /**
     * Starts empty until setRemoteResources assigns the caller's map by reference; the row labels
     * and the point label read it.
     */
    private var remoteResources = HashMap<String, String>()

    interface OnItemClickListener {
        // Receives the name and instruction, each empty when null, plus the shown bullet lines,
        // each ending in a newline.
        fun showMissionDetails(title: String, description: String, conditions: String)
    }

    inner class MissionViewHolder(val binding: RakutenrewardUiMissionListRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            fun bindData(data: MissionData, listener: OnItemClickListener) {
                val context = binding.root.context
                // Gathers each shown bullet line in the order condition, deadline, additional;
                // with only a condition and a deadline it holds two lines, each ending in "\n".
                val conditionsText = StringBuilder()

                binding.rakutenrewardMissionCaption.setNullableText(data.name)
                binding.rakutenrewardMissionDescription.setNullableText(data.instruction)

                // Uses the English locale so that 12345 always shows as 12,345, whatever the
                // device locale.
                binding.rakutenrewardPoint.text = String.format(Locale.ENGLISH, "%,d", data.point)
                binding.rakutenrewardPointLabel.setPointLabel(remoteResources, data.point)

                val iconurl = data.iconurl
                // Without a URL the icon is cleared, so a recycled row does not keep the previous
                // mission's image.
                if (!iconurl.isNullOrEmpty()) {
                    loadImage(iconurl, binding.rakutenrewardMissionIcon, context)
                } else {
                    binding.rakutenrewardMissionIcon.setImageDrawable(null)
                }

                // A capped mission shows times and an uncapped one shows progress, e.g. progress 2
                // of 5 shows "2"; the capped branch below then hides this count.
                binding.rakutenrewardMissionProgressTimes.text = data.times.toString()
                if (!data.reachedCap) {
                    binding.rakutenrewardMissionProgressTimes.text = data.progress.toString()
                }
                // Fills the bar to progress out of times; the capped branch below forces it full.
                binding.rakutenrewardMissionProgress.progress = data.progress
                binding.rakutenrewardMissionProgress.max = data.times

                // Mission is completed
                if (data.reachedCap) {
                    // Show completed label
                    binding.rakutenrewardMissionIsCompleted.visibility = View.VISIBLE
                    binding.rakutenrewardMissionIsTry.visibility = View.GONE

                    // Hide progress count and show the completed icon
                    binding.rakutenrewardMissionProgressTimes.visibility = View.GONE
                    binding.rakutenrewardMissionProgressComplete.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.rakutenreward_mission_ic_complete_green
                        )
                    )

                    // Set progress
                    binding.rakutenrewardMissionProgress.progress = data.times
                } else {
                    // Show challenge label
                    binding.rakutenrewardMissionIsCompleted.visibility = View.GONE
                    binding.rakutenrewardMissionIsTry.visibility = View.VISIBLE

                    // Show progress count and the incomplete icon
                    binding.rakutenrewardMissionProgressTimes.visibility = View.VISIBLE
                    binding.rakutenrewardMissionProgressComplete.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.rakutenreward_mission_ic_incomplete
                        )
                    )
                }

                // Condition
                if (!data.condition.isNullOrEmpty()) {
                    // Every bullet uses the same format string, and each branch sets visibility
                    // both ways because rows are reused between missions.
                    binding.condition.text =
                        context.getString(R.string.rakutenrewardsdk_bullet_point, data.condition)
                    binding.condition.visibility = View.VISIBLE
                    // Appends the already formatted bullet text, so the details dialog shows the
                    // same line as the row.
                    conditionsText.append(binding.condition.text)
                    conditionsText.append("\n")
                } else binding.condition.visibility = View.GONE

                // Deadline
                if (!data.till.isNullOrEmpty()) {
                    binding.till.text =
                        context.getString(R.string.rakutenrewardsdk_bullet_point, data.till)
                    binding.till.visibility = View.VISIBLE
                    conditionsText.append(binding.till.text)
                    conditionsText.append("\n")
                } else binding.till.visibility = View.GONE

                // Additional
                if (!data.ext["additional"].isNullOrEmpty()) {
                    binding.addtional.text = context.getString(
                        R.string.rakutenrewardsdk_bullet_point, data.ext["additional"]
                    )
                    binding.addtional.visibility = View.VISIBLE
                    conditionsText.append(binding.addtional.text)
                    conditionsText.append("\n")
                } else binding.addtional.visibility = View.GONE

                // The lambda captures this bind's conditionsText and data, and a later bind
                // replaces it for the new mission.
                binding.root.setOnClickListener {
                    listener.showMissionDetails(
                        data.name ?: "",
                        data.instruction ?: "",
                        conditionsText.toString()
                    )
                }
            }
        }

    class MissionDiffCallback : DiffUtil.ItemCallback<MissionData>() {
        /**
         * Action code decides identity, while full equality decides whether an item needs
         * rebinding.
         */
        override fun areItemsTheSame(oldItem: MissionData, newItem: MissionData): Boolean =
            oldItem.actionCode == newItem.actionCode

        override fun areContentsTheSame(oldItem: MissionData, newItem: MissionData): Boolean =
            oldItem == newItem
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) =
        holder.bindData(getItem(position), listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        val binding = RakutenrewardUiMissionListRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        // The labels are set once per inflated row, not on each bind, so a later map swap only
        // affects rows created afterwards.
        binding.rakutenrewardMissionIsCompleted.text =
            remoteResources.getString("portal_mission_achieved")
        binding.rakutenrewardMissionIsTry.text =
            remoteResources.getString("portal_mission_challenge")

        return MissionViewHolder(binding)
    }

    /**
     * ImageRepo supplies the drawable through the callback, which sets it on the given view.
     */
    private fun loadImage(url: String, imageView: ImageView, context: Context) {
        ImageRepo.getDrawable(context, url, {
            imageView.setImageDrawable(it)
        })
    }

    /**
     * Existing rows are not refreshed; only later binds and new rows read the new map.
     */
    fun setRemoteResources(resources: HashMap<String, String>) {
        remoteResources = resources
    }
}
