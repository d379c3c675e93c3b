/*
 * Shows the portal's "more" tab: a menu list rendered by RakutenRewardMoreRecyclerAdapter, whose
 * click callback routes each MoreItem to a page, a settings screen or logout. onCreateView builds
 * the adapter from the lazily built item list and fills its texts from the host activity's remote
 * resource strings. Each action first caches a tracking event through the host's
 * EventTrackingViewModel, so the fragment must be hosted by an AbstractPortalActivity. Logout
 * keeps a progress dialog in a field that the logout callbacks and onDestroy both dismiss.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.internal.ExcludeJacocoGeneratedReport
import com.valvilio.gap.ads.mission_core.listeners.LogoutResultCallback
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_ui.api.activity.AbstractPortalActivity
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardPointActivity
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSettingActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentMoreBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardMoreRecyclerAdapter
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.MoreItem
import com.valvilio.gap.ads.mission_ui.viewmodel.EventTrackingViewModel

import java.util.HashMap

class RakutenRewardMoreFragment : Fragment() {
    private lateinit var binding: RakutenrewardUiTabfragmentMoreBinding
    private var dialog: AlertDialog? = null

    /**
     * Taken from the host activity on first use; the cast throws if the context is not an
     * AbstractPortalActivity.
     */
    private val eventTrackingViewModel : EventTrackingViewModel by lazy {
        (context as AbstractPortalActivity).eventTrackingViewModel
    }

    /**
     * Built once on first access, so the token type is read only then and a later sign-in change
     * does not add or remove the logout row while this fragment lives; the list is five rows, or
     * six with LOGOUT last.
     */
    private val itemList : List<MoreItem> by lazy {
        mutableListOf<MoreItem>().also{
            it.add(MoreItem.POINT_HISTORY)
            it.add(MoreItem.NOTICE)
            it.add(MoreItem.TERMS)
            it.add(MoreItem.PRIVACY_POLICY)
            it.add(MoreItem.HELP)
            // Logout is only offered when signed in with Rakuten auth
            if (RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH) {
                it.add(MoreItem.LOGOUT)
            }
        }
    }
    /**
     * String table from the host, shared by the adapter, the footer text and the logout dialog and
     * toast; values are looked up by key through the getString helper.
     */
    private val remoteResources: HashMap<String, String> by lazy {
        (requireContext() as AbstractPortalActivity).remoteResources
    }

    private lateinit var adapter: RakutenRewardMoreRecyclerAdapter

    /**
     * Called by the adapter for a tapped row; each listed item maps to one action and any other
     * value does nothing.
     */
    private fun handleItemClick(item: MoreItem) {
        when(item){
            MoreItem.POINT_HISTORY -> openPointHistory()
            MoreItem.NOTICE -> openSetting()
            MoreItem.TERMS -> openTCPage()
            MoreItem.PRIVACY_POLICY -> openPrivacyPage()
            MoreItem.HELP -> openHelpPage()
            MoreItem.LOGOUT -> logout()
            else -> {
            }
        }
    }


    /**
     * The message-only dialog stays open while the logout request runs and is kept in a field so
     * either callback, or onDestroy, can dismiss it.
     */
    private fun logout() {
        eventTrackingViewModel.cacheEvent("logoutFromSDKPortal")
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(remoteResources.getString("portal_logout_loading"))
            .create()
        dialog?.show()
        RakutenAuth.logout(object : LogoutResultCallback {
            @ExcludeJacocoGeneratedReport
            override fun logoutFailed(e: RakutenRewardAPIError) {
                dialog?.dismiss()
                // If the fragment is already detached when the failure arrives, no toast is shown.
                val ctx = context ?: return
                Toast.makeText(ctx, remoteResources.getString("portal_logout_failed"), Toast.LENGTH_LONG).show()
            }

            override fun logoutSuccess() {
                // On success the host activity is finished, closing the portal; if the context is
                // not an Activity nothing is finished.
                dialog?.dismiss()
                (context as? Activity)?.finish()
            }
        })
    }

    companion object {
        /**
         * Request code passed to startActivityForResult for both the point history and the
         * notification settings screens.
         */
        private const val POINT_HISTORY_ACTIVITY = 101
    }

    private fun openHelpPage() {
        eventTrackingViewModel.cacheEvent("openHelpPage")
        UIHelper.openMiniBrowser(requireContext(), RakutenRewardConst.helppage())
    }

    private fun openPointHistory() {
        eventTrackingViewModel.cacheEvent("openPointHistoryPage")
        startActivityForResult(Intent(requireContext(), RakutenRewardPointActivity::class.java),  POINT_HISTORY_ACTIVITY)
    }

    private fun openPrivacyPage() {
        eventTrackingViewModel.cacheEvent("openPrivacyPolicyPage")
        UIHelper.openMiniBrowser(requireContext(), RakutenRewardConst.privacy())
    }

    private fun openSetting() {
        eventTrackingViewModel.cacheEvent("openNotificationPage")
        startActivityForResult(Intent(requireContext(), RakutenRewardSettingActivity::class.java),  POINT_HISTORY_ACTIVITY)
    }

    private fun openTCPage() {
        eventTrackingViewModel.cacheEvent("openTnSPage")
        UIHelper.openMiniBrowser(requireContext(), RakutenRewardConst.tcpage())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RakutenrewardUiTabfragmentMoreBinding.inflate(inflater)

        // Passing itemList here is the first read that runs its lazy builder; the lambda sends
        // each row tap back into handleItemClick.
        adapter = RakutenRewardMoreRecyclerAdapter(itemList){
            handleItemClick(it)
        }
        adapter.setRemoteResources(remoteResources)
        binding.rakutenrewardMorelist.adapter = adapter
        binding.rakutenrewardMorelist.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        binding.rakutenrewardMorePresented.text = remoteResources.getString("portal_other_presented_by")
        return binding.root
    }

    /**
     * Dismisses and drops the dialog so it is not held past the fragment's lifetime.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

}
