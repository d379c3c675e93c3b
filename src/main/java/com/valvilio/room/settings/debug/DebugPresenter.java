/*
 * Applies debug-screen changes by writing SharedPreferences keys through the repository's
 * preferences field and then restarting the app; only the affiliate date is shown again at once
 * instead. loadDebugSettings reads each value back and pushes it to the view. Keys are string
 * literals that must match the ones DebugSettingRepository reads, or writes and reads would drift
 * apart.
 */
package com.valvilio.room.settings.debug;

import com.google.gson.Gson;
import com.valvilio.room.common.mvp.core.CorePresenter;
import com.valvilio.room.services.push.PushService;
import com.valvilio.room.settings.debug.data.ProxySelection;

import java.util.Calendar;

public class DebugPresenter extends CorePresenter<DebugMvp.View> implements DebugMvp.Presenter {

    DebugSettingRepository settingRepository;
    PushService pushService;

    public DebugPresenter(DebugMvp.View view) {
        super(view);
    }

    @Override
    public final void setProxySelection(ProxySelection selection) {
        // Push registration is dropped before the proxy changes; the selection is saved as Gson
        // JSON, the same form getSelectedProxy parses back.
        pushService.unregister();
        settingRepository.preferences.edit().putString("selected_proxy_key", new Gson().toJson(selection)).apply();
        getView().restartApp();
    }

    @Override
    public final void setRzActivated(boolean rzActivated) {
        settingRepository.preferences.edit().putBoolean("activate_rz", rzActivated).apply();
        getView().restartApp();
    }

    @Override
    public final void loadDebugSettings() {
        getView().showProxySelections(settingRepository.proxySelections, settingRepository.getSelectedProxy());
        getView().showBuildInfo(DebugSettingRepository.getBuildInfo());
        // Both switches read as true when they were never written.
        getView().showRzActivated(settingRepository.preferences.getBoolean("activate_rz", true));
        getView().showCouponApiV3Scope(settingRepository.preferences.getBoolean("coupon_api_v3_scope", true));
        getView().showAffiliateStartDate(settingRepository.getAffiliateStartDate());
    }

    @Override
    public final void setCouponApiV3Scope(boolean isCouponApiV3Enabled) {
        settingRepository.preferences.edit().putBoolean("coupon_api_v3_scope", isCouponApiV3Enabled).apply();
        getView().restartApp();
    }

    @Override
    public final void setAffiliateStartDate(int year, int monthOfYear, int dayOfMonth) {
        // Starts from the current time, then overwrites every field down to milliseconds, so the
        // stored value is local midnight of the chosen day in the default time zone, whatever the
        // hour was.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timestamp = calendar.getTimeInMillis();
        settingRepository.preferences.edit().putLong("affiliate_rakuten_cash_start_date", timestamp).apply();
        // No restart here, unlike the other setters; the view just shows the new timestamp.
        getView().showAffiliateStartDate(timestamp);
    }
}
