package com.valvilio.room.settings.notification

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.push.PushService
import com.valvilio.room.services.sso.SessionService
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.model.FilterType
import unnamed.AccessDecision

import javax.inject.Inject

import timber.log.Timber

class NotificationSettingsPresenter(view: NotificationSettingsMvp.View) :
        CorePresenter<NotificationSettingsMvp.View>(view),
        NotificationSettingsMvp.Presenter{

    @Inject lateinit var ratTracker: RoomRatTracker
    @Inject lateinit var userApi: UserApi
    @Inject lateinit var sessionService: SessionService
    @Inject lateinit var pushService: PushService

    /**
     * Injection must happen before any method runs, because each one uses a lateinit field.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * The whole map is sent at once. On failure the filters are reloaded from the push service so
     * the switches match what is stored.
     */
    override fun saveSettings(pushFilters: Map<String, FilterType?>) {
        pushService.setDenyTypes(pushFilters, object: PushManager.SetDenyTypeListener {
            override fun onSetDenyType() {
                Timber.d("Successful push setting update")
            }
        }, object: PushManager.PushErrorListener {
            override fun onPushError(e: java.lang.Exception?) {
                refreshSettings()
            }
        })
    }

    /**
     * Only records the page view; filters are fetched by refreshSettings.
     */
    override fun loadSettings() {
        ratTracker.trackPageView(view)
    }

    override fun refreshSettings() {
        view.showLoading()
        // On success the fetched map replaces the view model's filters. On error the existing
        // filters remain and the loading indicator is hidden.
        pushService.getDenyTypes(object: PushManager.GetDenyTypeListener {
            override fun onGetDenyType(types: MutableMap<String, FilterType?>) {
                view.hideLoading()
                view.refresh()
                // The push SDK answers in FilterType; the view model keeps the same 0/1 values as
                // AccessDecision, and a type without a value is left out.
                view.viewModel.pushSettings = types.filterValues { it != null }
                    .mapValues { AccessDecision.fromInteger(it.value!!.value) }.toMutableMap()
            }
        }, object: PushManager.PushErrorListener {
            override fun onPushError(e: java.lang.Exception?) {
                view.refresh()
                view.hideLoading()
            }
        })
    }

}
