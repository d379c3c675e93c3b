/*
 * Shows the current-month points header inside a portal activity, taking its view model and
 * strings from the hosting AbstractPortalActivity. onCreateView inflates the binding, attaches the
 * activity's view model and fills the default labels. When SPS is enabled, it then hides the
 * monthly label and shows the filled SPS label group in its place.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_ui.api.activity.AbstractPortalActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiCurrentpointFragmentBinding

class CurrentPointFragment : Fragment() {
    private lateinit var binding: RakutenrewardUiCurrentpointFragmentBinding
    /**
     * Resolved on first use. requireContext throws if the fragment is not attached, and the cast
     * throws ClassCastException if the host is not an AbstractPortalActivity.
     */
    private val remoteResources by lazy {
        (requireContext() as AbstractPortalActivity).remoteResources
    }

    private fun setupView() {
        binding.currentMonthPointsLabel.text = remoteResources.getString("portal_monthly_points")
        binding.rakutenrewardsdkTabRakutenPoint.text = remoteResources.getString("common_rakuten_point")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RakutenrewardUiCurrentpointFragmentBinding.inflate(inflater)
        (context as AbstractPortalActivity).let {
            binding.portalViewModel = it.viewModel
        }
        // This must run after binding is assigned, because it writes to binding views. It fills
        // the monthly label even in SPS mode, just before the branch below hides that label.
        setupView()
        // SPS mode swaps the single monthly label for the SPS label group
        if (RewardSDKAdModule.isSpsEnabled()) {
            binding.currentMonthPointsLabel.visibility = View.GONE
            binding.currentMonthPointsLabelSpsMission.text = remoteResources.getString("sps_mission")
            binding.currentMonthPointsLabelSpsPoint.text =  remoteResources.getString("portal_monthly_points")
            binding.currentMonthPointsLabelSps.visibility = View.VISIBLE
        }
        return binding.root
    }
}
