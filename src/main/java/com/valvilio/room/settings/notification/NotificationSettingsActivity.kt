package com.valvilio.room.settings.notification

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.common.mvvm.core.CoreActivity
import com.valvilio.room.databinding.ActivityNotificationSettingsBinding
import unnamed.AccessDecision

/**
 * Push notification settings: one switch per setting, each change saved to the push server at
 * once. Opened from Settings, the withdraw screen and the subscription prompt.
 */
class NotificationSettingsActivity : CoreActivity() {

    // An AndroidViewModel with only the Application: the default factory builds it.
    private val viewModel: NotificationSettingsViewModel by viewModels()
    private lateinit var binding: ActivityNotificationSettingsBinding
    private lateinit var settingAdapter: NotificationSettingAdapter

    override fun getSsc(): String = "setting"
    override fun getPgn(): String = "notification_setting"

    override fun getViewModel(): BaseAndroidViewModel = viewModel

    override fun createView(layoutInflater: LayoutInflater): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_notification_settings, null, false)
        return binding.root
    }

    override fun contentViewCreated() {
        // The adapter hands over its whole filter map on every switch change; rows without a
        // value (never loaded) are not sent.
        settingAdapter = NotificationSettingAdapter(this) { filters ->
            val pushTypes = HashMap<String, AccessDecision>()
            filters.forEach { (type, filter) -> if (filter != null) pushTypes[type] = filter }
            // Once saved, the view model keeps the sent map, so a later reload or re-post shows it.
            viewModel.savePushSettings(pushTypes) { saved -> viewModel.pushSettings = saved.toMutableMap() }
        }
        binding.notificationSettingsList.layoutManager = LinearLayoutManager(this)
        binding.notificationSettingsList.adapter = settingAdapter
        observeViewModel()
        viewModel.settingsLiveData.observe(this) { settings ->
            settingAdapter.pushFilters = HashMap<String, AccessDecision?>(settings)
            settingAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // Runs before contentViewCreated; the view model's LiveData keep what it posts for the
        // observers set up there.
        viewModel.loadSettings()
    }
}
