/*
 * Shows the user's unclaimed mission achievements in a portal tab, where they can claim points and
 * re-sort the list. The view models and remote text come from the host AbstractPortalActivity, so
 * the fragment only works inside that activity. onCreateView wires the adapter into the list, and
 * onViewCreated observes the view model's unclaim items and claim results. loadPageTask and
 * onResume ask the view model to refresh. The adapter reports claims and sort changes through the
 * click listener, which caches a tracking event before acting.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.api.activity.AbstractPortalActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentUnclaimBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.DividerItemDecoration
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardUnclaimRecyclerAdapter
import com.valvilio.gap.ads.mission_ui.viewmodel.EventTrackingViewModel
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardSDKPortalViewModel

class RakutenRewardUnclaimFragment() : AbstractRewardTabFragment() {
    enum class SortOrder {
        SORT_NEW,
        SORT_OLD
    }

    /**
     * These lazy casts fail on first use if the fragment is not attached to an
     * AbstractPortalActivity.
     */
    private val portalViewModel: RewardSDKPortalViewModel by lazy { (context as AbstractPortalActivity).viewModel }
    private val eventTrackingViewModel: EventTrackingViewModel by lazy { (context as AbstractPortalActivity).eventTrackingViewModel }
    private val remoteResources: HashMap<String, String> by lazy { (context as AbstractPortalActivity).remoteResources }
    private lateinit var binding: RakutenrewardUiTabfragmentUnclaimBinding
    private lateinit var adapter: RakutenRewardUnclaimRecyclerAdapter
    /**
     * The adapter calls this listener, and each callback caches a tracking event before
     * delegating.
     */
    private val onItemClickListener = object : RakutenRewardUnclaimRecyclerAdapter.OnItemClickListener {
        override fun claimPoint(data: MissionAchievementData) {
            eventTrackingViewModel.cacheEvent("claimPoint", mapOf ("from" to "unclaim") )
            SdkModuleApi.claim(data)
        }

        // For example, SORT_NEW is tracked as "newToOld". The re-sorted list comes back through
        // the unclaimItems observer, not from this call.
        override fun sortList(order: SortOrder) {
            val orderString = when (order) {
                SortOrder.SORT_NEW -> "newToOld"
                SortOrder.SORT_OLD -> "oldToNew"
            }
            eventTrackingViewModel.cacheEvent("sortUnclaimList", mapOf("order" to orderString))
            portalViewModel.sortUnclaim(order)
        }
    }

    /**
     * One shared instance lets the observers remove and re-add the same decoration. It is lazy
     * because requireContext() needs the fragment attached.
     */
    private val divider: DividerItemDecoration by lazy {
        DividerItemDecoration(
            requireContext(),
            ContextCompat.getColor(requireContext(), R.color.rakutenreward_line),
            1
        )
    }

    override fun loadPageTask() {
        RewardDebugLog.d("SDK_PORTAL_UNCLAIM", "get unclaim items")
        // An exception while starting the refresh is reported as an "error-load-unclaim" event
        // carrying its message instead of propagating.
        try {
            portalViewModel.updateUnclaimlist()
        } catch (e: Exception) {
            val event = EventItem.createItem("error-load-unclaim").apply {
                this.addExtra("description", "Error [${e.message}]")
            }
            SdkModuleApi.sendEvent(event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RakutenrewardUiTabfragmentUnclaimBinding.inflate(inflater, container, false)
        adapter = RakutenRewardUnclaimRecyclerAdapter(onItemClickListener)
        adapter.setRemoteResources(remoteResources)
        binding.rakutenrewardUnclaimlist.adapter = adapter
        binding.rakutenrewardUnclaimlist.addItemDecoration(divider)
        return binding.root
    }

    override fun onResume() {
        RewardDebugLog.d("UnclaimFragment", "onResume")
        super.onResume()
        // A resume refresh runs only once isLoaded() is true, and unlike loadPageTask it does not
        // catch exceptions.
        if (isLoaded()) {
            RewardDebugLog.d("UnclaimFragment", "reload unclaim list")
            portalViewModel.updateUnclaimlist()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pair's first element is the item list, and both elements go to the adapter. Removing
        // before adding keeps exactly one divider, since repeated emissions would otherwise stack
        // duplicates. An empty list shows no divider.
        portalViewModel.unclaimItems.observe(viewLifecycleOwner) { data ->
            data?.let {
                if (data.first.isEmpty()) {
                    binding.rakutenrewardUnclaimlist.removeItemDecoration(divider)
                } else {
                    binding.rakutenrewardUnclaimlist.removeItemDecoration(divider)
                    binding.rakutenrewardUnclaimlist.addItemDecoration(divider)
                }
                adapter.submitList(data.first, data.second)
            }
        }
        portalViewModel.unclaimSuccess.observe(viewLifecycleOwner) {
            // Only a failed claim is handled here: the divider is dropped and the adapter switches
            // to its error display. A true value is ignored.
            if (!it) {
                binding.rakutenrewardUnclaimlist.removeItemDecoration(divider)
                adapter.unclaimError()
            }
        }
    }

}
