/*
 * Lists point history entries in a RecyclerView, showing each entry's formatted point value, a
 * label chosen from a string map by that value, and its month. updateData must run before any row
 * binds, because it sets the lateinit map that bindData reads. Each call to updateData replaces
 * the whole list and redraws every row. The adapter keeps its own list, so later changes to the
 * caller's list do not show until updateData is called again.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointhistoryRowBinding
import com.valvilio.gap.ads.mission_ui.ui.utils.setPointLabel
import com.valvilio.gap.ads.mission_ui.ui.utils.toPointFormat

class RakutenRewardPtHistoryRecyclerAdapter : RecyclerView.Adapter<RakutenRewardPtHistoryRecyclerAdapter.PointHistoryViewHolder>() {

    /**
     * Every bind reads this map, and it stays uninitialized until updateData runs, so a bind
     * before that call would throw.
     */
    private lateinit var remoteResources: HashMap<String, String>
    private val pointHistory = ArrayList<RakutenRewardPoint>()

    /**
     * For create point list
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHistoryViewHolder {
        // Inflated against the parent without attaching, so the root's XML layout params are
        // resolved against the RecyclerView.
        val binding = RakutenrewardUiPointhistoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PointHistoryViewHolder(binding)
    }

    override fun getItemCount() = pointHistory.size

    override fun onBindViewHolder(holder: PointHistoryViewHolder, position: Int) {
        holder.bindData(pointHistory[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(remoteResources: HashMap<String, String>, data: List<RakutenRewardPoint>) {
        this.remoteResources = remoteResources
        // The list is cleared before the new data is added, so entries from an earlier call never
        // remain.
        pointHistory.clear()
        pointHistory.addAll(data)
        notifyDataSetChanged()
    }

    inner class PointHistoryViewHolder(private val binding: RakutenrewardUiPointhistoryRowBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun getMonthText(monthStr: String): String {
            // Expects a six-character year-month string. For example, "202403" becomes "2024/03",
            // and a string of any other length gives an empty label.
            if (monthStr.length != 6) return ""
            return "%s/%s".format(monthStr.substring(0, 4), monthStr.substring(4, 6))
        }

        fun bindData(item: RakutenRewardPoint) {
            binding.rakutenrewardPointhistoryPoint.text = item.point.toPointFormat()
            binding.rakutenrewardPointhistoryPointtitle.setPointLabel(remoteResources, item.point)
            binding.rakutenrewardPointhistoryMonth.text = getMonthText(item.pointdate)
        }
    }
}
