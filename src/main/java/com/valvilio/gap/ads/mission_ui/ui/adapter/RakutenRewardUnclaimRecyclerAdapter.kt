/*
 * Feeds a RecyclerView with achievements whose points are not yet claimed, inserting synthetic
 * rows built from MissionAchievementData whose action field marks them as header, info or sort
 * rows. The first row is always the header; it is followed either by one info row for the empty or
 * error state, or by a sort row and the real items. Row type comes from the action value, and each
 * type has its own view holder. Strings shown on screen are looked up by key in the
 * remoteResources map, which should be set before rows are created. Clicks on claim buttons and on
 * the sort row go to the OnItemClickListener.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimHeaderBinding
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimInfoBinding
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimRowBinding
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimSortBinding
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardUnclaimFragment.SortOrder
import com.valvilio.gap.ads.mission_ui.ui.utils.ImageRepo
import com.valvilio.gap.ads.mission_ui.ui.utils.setNullableText
import com.valvilio.gap.ads.mission_ui.ui.utils.setPointLabel
import java.util.Locale

class RakutenRewardUnclaimRecyclerAdapter(
    private val listener: OnItemClickListener
) :
    ListAdapter<MissionAchievementData, RakutenRewardUnclaimRecyclerAdapter.CommonViewHolder>(
        AchievementDataDiffCallback()
    ) {

    /**
     * Submits the header alone so that it can be shown before any data or error arrives.
     */
    init {
        super.submitList(listOf(createHeaderData(ID_HEADER, "")))
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        RewardDebugLog.d("UnclaimList", "BindView pos [$position]")
        val item = getItem(position)
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> Unit // nothing to do (just display header text)
            // The info row learns the error state from the adapter-wide isError flag and the empty
            // state from the marker stored in its name.
            VIEW_TYPE_INFO -> (holder as InfoViewHolder).bindData(isError, item.name == INFO_EMPTY)
            // For the sort row, name holds the SortOrder name that submitList stored, or an empty
            // string if it is null.
            VIEW_TYPE_SORT -> (holder as SortViewHolder).bindData(item.name ?: "")
            VIEW_TYPE_ITEM -> (holder as UnclaimViewHolder).bindData(item)
            else -> Unit
        }
    }

    /**
     * Info and header texts are read from remoteResources only when their holder is created, so a
     * holder that is rebound later does not pick up new strings.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        RewardDebugLog.d("UnclaimList", "Create View: viewType [$viewType]")
        return when (viewType) {
            VIEW_TYPE_INFO -> {
                val binding = RakutenrewardUiUnclaimInfoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                binding.infoText = remoteResources.getString("portal_unclaimed_no_unclaim")
                binding.errorText = remoteResources.getString("portal_unclaimed_connection_error")
                InfoViewHolder(binding)
            }

            VIEW_TYPE_SORT -> {
                val binding = RakutenrewardUiUnclaimSortBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // The sort holder keeps the map it receives here, so a later setRemoteResources
                // call does not reach sort holders that already exist.
                SortViewHolder(binding, remoteResources)
            }

            VIEW_TYPE_HEADER -> {
                val binding = RakutenrewardUiUnclaimHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                binding.rakutenrewardsdkTabUnclaimDescription.text =
                    remoteResources.getString("portal_unclaimed_description")
                HeaderViewHolder(binding)
            }

            else -> {
                val binding = RakutenrewardUiUnclaimRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                UnclaimViewHolder(binding)
            }
        }
    }

    /**
     * Any action other than the three reserved ids, including null, is treated as a normal
     * achievement row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).action) {
            ID_HEADER -> VIEW_TYPE_HEADER
            ID_INFO -> VIEW_TYPE_INFO
            ID_SORT -> VIEW_TYPE_SORT
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * Set by unclaimError and cleared by submitList, then read when the info row is bound.
     */
    private var isError: Boolean = false
    private var remoteResources: HashMap<String, String> = hashMapOf()

    fun setRemoteResources(resources: HashMap<String, String>) {
        remoteResources = resources
    }

    /**
     * Builds a synthetic row that carries only a name and an action id, with every other field
     * null or false.
     */
    private fun createHeaderData(id: String, name: String): MissionAchievementData {
        return MissionAchievementData(name, null, null, id, false, null, null, null, null)
    }

    /**
     * Example: an empty or null list gives [header, info(isEmpty)], while two items with SORT_NEW
     * give [header, sort("SORT_NEW"), item, item].
     */
    fun submitList(list: List<MissionAchievementData>?, sortOrder: SortOrder) {
        val data = mutableListOf<MissionAchievementData>(createHeaderData(ID_HEADER, ""))
        if (list.isNullOrEmpty()) {
            data.add(createHeaderData(ID_INFO, INFO_EMPTY))
        } else {
            data.add(createHeaderData(ID_SORT, sortOrder.name))
            data.addAll(list)
        }
        // Cleared before submitting so that an info row from an empty result shows the empty
        // message and not the error message.
        isError = false
        super.submitList(data)
    }

    /**
     * Replaces the whole list with the header and an error info row, so any items shown before are
     * removed.
     */
    fun unclaimError() {
        isError = true
        super.submitList(listOf(createHeaderData(ID_HEADER, ""), createHeaderData(ID_INFO, INFO_ERROR)))
    }


    interface OnItemClickListener {
        fun claimPoint(data: MissionAchievementData)
        fun sortList(order: SortOrder)
    }

    inner class UnclaimViewHolder(private val binding: RakutenrewardUiUnclaimRowBinding) :
        CommonViewHolder(binding.root) {
        fun bindData(data: MissionAchievementData) {
            val context = binding.root.context
            // Cleared first because holders are reused, so a row without an icon URL does not keep
            // the previous row's image.
            binding.rakutenrewardUnclaimimage.setImageDrawable(null)
            data.iconurl?.let {
                if (it.isNotEmpty()) {
                    loadImage(binding.rakutenrewardUnclaimimage, it, context)
                }
            }
            binding.rakutenrewardUnclaimTitle.setNullableText(data.name)
            binding.rakutenrewardUnclaimInstruction.setNullableText(data.instruction)
            // Reset for the same reason, since achievedDate may be null.
            binding.rakutenrewardUnclaimDate.text = ""
            data.achievedDate?.let {
                binding.rakutenrewardUnclaimDate.text = DateHelper.createYYYYMMDDSlash(it)
            }
            // Formats with grouping separators in English style, for example 12345 becomes
            // "12,345".
            binding.rakutenrewardClaimpoint.text =
                String.format(Locale.ENGLISH, "%,d", data.point)
            binding.rakutenrewardClaimbutton.setOnClickListener {
                listener.claimPoint(data)
            }
            binding.rakutenrewardClaimbutton.text = remoteResources.getString("portal_unclaimed_claim_button")
            binding.rakutenrewardUnclaimDateLabel.text =
                remoteResources.getString("portal_unclaimed_achieved_date")
            // A null point is passed as 0 to the label helper.
            binding.rakutenrewardClaimpointLabel.setPointLabel(remoteResources, data.point?:0)
        }
    }

    inner class SortViewHolder(
        private val binding: RakutenrewardUiUnclaimSortBinding,
        private val remoteResources: HashMap<String, String>,
    ) : CommonViewHolder(binding.root) {
        /**
         * The sort string names the current order. The label and icon show that order, and a click
         * asks for the other one: "SORT_NEW" is shown with the new icon, and a click requests
         * SORT_OLD.
         */
        fun bindData(sort: String) {
            var nextSort: SortOrder = SortOrder.SORT_OLD

            try {
                // valueOf throws IllegalArgumentException for a name that matches no constant,
                // which includes the empty string.
                nextSort = SortOrder.valueOf(sort)
                when (nextSort) {
                    SortOrder.SORT_NEW -> {
                        setSortUi(
                            remoteResources.getString("portal_unclaimed_sort_new"),
                            R.drawable.rakutenreward_ic_sort_new
                        )
                        nextSort = SortOrder.SORT_OLD
                    }

                    SortOrder.SORT_OLD -> {
                        setSortUi(
                            remoteResources.getString("portal_unclaimed_sort_old"),
                            R.drawable.rakutenreward_ic_sort_old
                        )
                        nextSort = SortOrder.SORT_NEW
                    }
                }
            } finally {
                // Runs in finally, so the click listener is set even when valueOf throws. In that
                // case it requests the default SORT_OLD and the exception still propagates.
                binding.root.setOnClickListener {
                    listener.sortList(nextSort)
                }
            }
        }

        private fun setSortUi(label: String, @DrawableRes iconRes: Int) {
            binding.rakutenrewardUnclaimSort.apply {
                text = label
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
            }
        }
    }

    inner class InfoViewHolder(private val binding: RakutenrewardUiUnclaimInfoBinding) :
        CommonViewHolder(binding.root) {
        /**
         * The error state overrides the empty state: with isError true the info message is hidden
         * and only the error message is shown.
         */
        fun bindData(isError: Boolean, isEmpty: Boolean) {
            binding.rakutenrewardInfoMessage.root.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.rakutenrewardErrorMessage.root.visibility = View.GONE
            if (isError) {
                binding.rakutenrewardInfoMessage.root.visibility = View.GONE
                binding.rakutenrewardErrorMessage.root.visibility = View.VISIBLE
            }
        }
    }

    inner class HeaderViewHolder(binding: RakutenrewardUiUnclaimHeaderBinding) :
        CommonViewHolder(binding.root)

    open inner class CommonViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Header and sort rows keep their identity across submissions, so their views are updated in
     * place and not removed and added again.
     */
    class AchievementDataDiffCallback :
        DiffUtil.ItemCallback<MissionAchievementData>() {
        override fun areItemsTheSame(
            oldItem: MissionAchievementData,
            newItem: MissionAchievementData
        ): Boolean {
            val oldAction = oldItem.action ?: ""
            val newAction = newItem.action ?: ""
            // Header and sort rows match only a row with the same action. An info row matches
            // another info row. Real items match when both action and achievedDate are equal.
            return when (oldAction) {
                ID_HEADER, ID_SORT -> oldAction == newAction
                else -> when (newAction) {
                    ID_HEADER, ID_SORT, ID_INFO -> oldAction == newAction
                    else -> (oldAction == newAction) &&
                            (oldItem.achievedDate == newItem.achievedDate)
                }
            }
        }

        override fun areContentsTheSame(
            oldItem: MissionAchievementData,
            newItem: MissionAchievementData
        ): Boolean {
            // Uses MissionAchievementData's equals, so a change to any compared field rebinds the
            // row.
            return oldItem == newItem
        }
    }

    private fun loadImage(
        imageView: ImageView,
        url: String,
        context: Context,
    ) {
        // The drawable is set on whichever view is passed in when the callback runs.
        ImageRepo.getDrawable(context, url, {
            imageView.setImageDrawable(it)
        })
    }

    /**
     * The three ids are reserved action values for synthetic rows, and INFO_ERROR and INFO_EMPTY
     * are markers stored in an info row's name.
     */
    private companion object {

        @Deprecated("")
        const val ID_HEADER = "header"

        @Deprecated("")
        const val ID_INFO = "info"

        @Deprecated("")
        const val ID_SORT = "sort"

        @Deprecated("")
        const val VIEW_TYPE_HEADER = 1

        @Deprecated("")
        const val VIEW_TYPE_INFO = 2

        @Deprecated("")
        const val VIEW_TYPE_SORT = 3

        @Deprecated("")
        const val VIEW_TYPE_ITEM = 4

        @Deprecated("")
        const val INFO_ERROR = "isError"

        @Deprecated("")
        const val INFO_EMPTY = "isEmpty"
    }
}
