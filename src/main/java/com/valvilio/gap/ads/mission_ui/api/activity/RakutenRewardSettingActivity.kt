package com.valvilio.gap.ads.mission_ui.api.activity

import android.os.Bundle
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_core.resource.RewardStringResource
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiSettingActivityBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardSettingItemAdapter
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.MoreItem
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.SettingItem
import java.util.Locale

/**
 * The portal's notification settings, opened from the more tab: whether the SDK shows its notice
 * of unclaimed points when a mission is achieved.
 */
class RakutenRewardSettingActivity : RakutenRewardBaseAppCompatActivity() {

    private lateinit var binding: RakutenrewardUiSettingActivityBinding

    private val remoteResources: HashMap<String, String> by lazy {
        RewardStringResource.INSTANCE.getStringResources(Locale.getDefault())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RakutenrewardUiSettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rakutenrewardSettingTitle.text = remoteResources.getString(MoreItem.NOTICE.titleKey)
        binding.rakutenrewardSettingBack.setOnClickListener { finish() }

        val items = listOf(SettingItem(SettingItem.SettingType.POINT_NOTIFICATION, RakutenRewardConfig.isUiEnabled()))
        val adapter = RakutenRewardSettingItemAdapter(this, R.layout.rakutenreward_ui_setting_row, items) { type, isChecked ->
            when (type) {
                SettingItem.SettingType.POINT_NOTIFICATION -> RakutenRewardConfig.setUiEnabled(isChecked)
            }
        }
        adapter.setRemoteResources(remoteResources)
        binding.rakutenrewardSettingList.adapter = adapter
    }
}
