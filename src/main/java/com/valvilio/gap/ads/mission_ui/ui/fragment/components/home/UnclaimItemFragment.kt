/*
 * Shows an unclaimed-items sheet that, when tapped, records a tracking event and switches the host
 * portal to the UNCLAIM tab. onCreateView inflates the binding, attaches the host's view model and
 * wires the click. handleClick maps the current tab's index to a tracking value, caches a
 * goToUnclaimPage event with it as "from", then calls moveTab.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvilio.gap.ads.mission_ui.api.activity.AbstractPortalActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimitemFragmentBinding
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.PortalTab

class UnclaimItemFragment : Fragment() {
    private lateinit var binding: RakutenrewardUiUnclaimitemFragmentBinding
    private val eventTrackingViewModel by lazy {
        (requireContext() as AbstractPortalActivity).eventTrackingViewModel
    }

    private fun handleClick() {
        val activityContext = (requireContext() as Activity)
        // Only an AbstractPortalActivity host gets the event and the tab move, and any other
        // Activity makes the click do nothing. The cast above still throws if the context is not
        // an Activity at all.
        if (activityContext is AbstractPortalActivity) {
            // This is read before moveTab, so it names the tab being left rather than UNCLAIM.
            val from = (requireContext() as AbstractPortalActivity).currentTab.run {
                eventTrackingViewModel.getTabFromValue(index)
            }
            eventTrackingViewModel.cacheEvent("goToUnclaimPage", mapOf("from" to from))
            activityContext.moveTab(PortalTab.UNCLAIM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RakutenrewardUiUnclaimitemFragmentBinding.inflate(inflater)
        (context as AbstractPortalActivity).let {
            binding.portalViewModel = it.viewModel
        }
        binding.rakutenrewardUnclaimsheet.setOnClickListener {
            handleClick()
        }
        return binding.root
    }
}
