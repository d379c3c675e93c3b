/*
 * Shows a tab with a list of missions. The view binding is tied to a MissionViewModel, and its
 * missionItems LiveData feeds the list adapter. Tapping an item opens a detail dialog and caches a
 * tracking event on the host activity. Text labels come from the host AbstractPortalActivity's
 * remoteResources map, so the fragment must live in that activity type or the casts throw.
 * onCreateView sets the lateinit binding and adapter before onViewCreated observes data and, if
 * asked, loads it.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.api.activity.AbstractPortalActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMissionDetailsBinding
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentMissionlistBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.DividerItemDecoration
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardMissionListRecyclerAdapter
import com.valvilio.gap.ads.mission_ui.viewmodel.MissionViewModel

/**
 * Tab fragment that displays the list of missions.
 * It uses a RecyclerView to display the mission data provided by the MissionViewModel.
 *
 * See [AbstractRewardTabFragment] for the tab fragment base.
 *
 */
class RakutenRewardMissionFragment : AbstractRewardTabFragment() {

    companion object {
        private const val LOAD_PAGE = "load_page"

        /**
         * The flag is kept in the arguments Bundle, which the fragment manager restores when the
         * fragment is recreated, unlike a plain field.
         */
        fun newInstance(loadPage: Boolean) = RakutenRewardMissionFragment().apply {
            arguments = bundleOf(LOAD_PAGE to loadPage)
        }
    }

    // Data binding
    private lateinit var binding: RakutenrewardUiTabfragmentMissionlistBinding

    // View model for missions
    private val missionViewModel: MissionViewModel by viewModels()

    // Adapter for the mission list
    private lateinit var adapter: RakutenRewardMissionListRecyclerAdapter

    // Whether the missions are loaded once the view is created
    private var loadPage = false

    /**
     * Read from the host activity on first access and then cached for the fragment's lifetime. It
     * needs an attached context, and the cast throws if the host is not an AbstractPortalActivity.
     */
    private val remoteResources: HashMap<String, String> by lazy {
        val portalActivity = (requireContext() as AbstractPortalActivity)
        portalActivity.remoteResources
    }

    /**
     * Click listener for mission detail view
     */
    private val onItemClickListener = object : RakutenRewardMissionListRecyclerAdapter.OnItemClickListener {
        // Builds and inflates a new dialog on every tap, so nothing carries over from an earlier
        // view of the details.
        override fun showMissionDetails(title: String, description: String, conditions: String) {
            // Load dialog view
            val detailsView = RakutenrewardUiMissionDetailsBinding
                .inflate(LayoutInflater.from(context))
            detailsView.rakutenrewardDetailsTitle.text = title
            detailsView.rakutenrewardDetailsDesc.text = description
            detailsView.rakutenrewardDetailsConditions.text = conditions

            // Adjust "Other conditions" label
            val localizedConditionsLabel = remoteResources.getString("portal_mission_other_conditions")
            val labelString = SpannableString(localizedConditionsLabel)
            val underline = UnderlineSpan()
            // The span covers the whole label, from index 0 to its length, so the entire text is
            // underlined.
            labelString.setSpan(underline, 0, localizedConditionsLabel.length, 0)
            detailsView.rakutenrewardDetailsConditionsLabel.text = labelString

            // Build the dialog for the custom view
            val dialog = AlertDialog.Builder(requireContext())
                .setView(detailsView.root)
                .create()

            // Assign listener to the close button
            detailsView.rakutenrewardDetailsClose.setOnClickListener {
                // Dismisses only the dialog built in this call, which the lambda captures.
                dialog.dismiss()
            }

            // Show dialog to user
            dialog.show()

            // Runs after show on every open, so opening details twice caches two events.
            sendEvent()
        }
    }

    private fun sendEvent() {
        val activity = (requireContext() as AbstractPortalActivity)
        activity.eventTrackingViewModel.cacheEvent("displayMissionDetails")
    }


    private fun setupView() {
        binding.run {
            // infoText and errorText are binding variables, presumably shown by the layout for the
            // empty and error states.
            rakutenrewardMissionDescription.text = remoteResources.getString("portal_mission_description")
            infoText = remoteResources.getString("portal_mission_no_missions")
            errorText = remoteResources.getString("portal_mission_connection_error")
        }
    }

    /**
     * See [AbstractRewardTabFragment]
     */
    override fun loadPageTask() {
        RewardDebugLog.d("SDK_PORTAL_MISSION", "get missions")
        // Exceptions thrown synchronously by missionUpdate are not rethrown. They are reported as
        // an error-load-mission event instead, and a null message yields "Error [null]".
        try {
            missionViewModel.missionUpdate()
        } catch (e: Exception) {
            val item = EventItem.createItem("error-load-mission")
            item.addExtra("description", "Error [${e.message}]")
            SdkModuleApi.sendEvent(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RakutenrewardUiTabfragmentMissionlistBinding
        .inflate(inflater, container, false)
        .apply {
            // Assigned first because setupView below reads binding.
            binding = this
            viewModel = missionViewModel
            // Passing remoteResources here triggers the lazy lookup, so the host activity must
            // already be attached.
            adapter = RakutenRewardMissionListRecyclerAdapter(onItemClickListener)
                .apply { setRemoteResources(this@RakutenRewardMissionFragment.remoteResources) }

            rakutenrewardMissionList.adapter = adapter
            rakutenrewardMissionList.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    ContextCompat.getColor(requireContext(), R.color.rakutenreward_line),
                    1,
                )
            )
            // Turns off nested scrolling for the list, presumably so it scrolls together with its
            // parent.
            rakutenrewardMissionList.isNestedScrollingEnabled = false

            setupView()
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument or absent Bundle falls back to false, so nothing loads automatically.
        loadPage = this.arguments?.getBoolean(LOAD_PAGE) ?: false

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission replaces the adapter's list through submitList.
        missionViewModel.missionItems.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // Runs only after the observer is registered, so results from missionUpdate reach the
        // adapter.
        if (loadPage) {
            loadPageTask()
        }
    }
}
