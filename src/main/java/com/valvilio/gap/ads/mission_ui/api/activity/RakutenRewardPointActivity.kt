package com.valvilio.gap.ads.mission_ui.api.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.Observable
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_core.resource.RewardStringResource
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointActivityBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardPtHistoryRecyclerAdapter
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.MoreItem
import com.valvilio.gap.ads.mission_ui.viewmodel.PointViewModel
import java.util.Locale

/**
 * The portal's point history: the points of each month, opened from the more tab.
 */
class RakutenRewardPointActivity : RakutenRewardBaseAppCompatActivity() {

    private val pointViewModel: PointViewModel by viewModels()
    private lateinit var binding: RakutenrewardUiPointActivityBinding
    private var registeredStateCallback: Observable.OnPropertyChangedCallback? = null

    private val remoteResources: HashMap<String, String> by lazy {
        RewardStringResource.INSTANCE.getStringResources(Locale.getDefault())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RakutenrewardUiPointActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rakutenrewardPointTitle.text = remoteResources.getString(MoreItem.POINT_HISTORY.titleKey)
        binding.rakutenrewardPointDescription.text = remoteResources.getString("portal_point_history_description")
        binding.rakutenrewardPointInfo.text = remoteResources.getString("portal_point_history_no_history")
        binding.rakutenrewardPointError.text = remoteResources.getString("portal_point_history_error")
        binding.rakutenrewardPointBack.setOnClickListener { finish() }

        val adapter = RakutenRewardPtHistoryRecyclerAdapter()
        binding.rakutenrewardPointhistoryList.adapter = adapter
        pointViewModel.pointHistory.observe(this) { adapter.updateData(remoteResources, it) }

        // The view model reports the empty and failed states as observable flags.
        val stateCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showState()
        }
        pointViewModel.pointHistorySuccess.addOnPropertyChangedCallback(stateCallback)
        pointViewModel.pointHistoryInfoVisible.addOnPropertyChangedCallback(stateCallback)
        registeredStateCallback = stateCallback
        showState()

        pointViewModel.pointHistoryUpdate()
    }

    override fun onDestroy() {
        registeredStateCallback?.let {
            pointViewModel.pointHistorySuccess.removeOnPropertyChangedCallback(it)
            pointViewModel.pointHistoryInfoVisible.removeOnPropertyChangedCallback(it)
        }
        registeredStateCallback = null
        super.onDestroy()
    }

    private fun showState() {
        binding.rakutenrewardPointError.visibility =
            if (pointViewModel.pointHistorySuccess.get()) View.GONE else View.VISIBLE
        binding.rakutenrewardPointInfo.visibility =
            if (pointViewModel.pointHistoryInfoVisible.get()) View.VISIBLE else View.GONE
    }
}
