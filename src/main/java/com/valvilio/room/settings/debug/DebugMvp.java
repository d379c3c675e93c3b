/*
 * Contract for the debug settings screen: the presenter loads current values and applies changes,
 * and the view shows proxy choices, the two switches, build info and the affiliate start date, and
 * can restart the app.
 */
package com.valvilio.room.settings.debug;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.settings.debug.data.BuildInfo;
import com.valvilio.room.settings.debug.data.ProxySelection;

import java.util.List;

public interface DebugMvp {

    interface View extends CoreMvp.View {
        /**
         * startTimeMs is epoch milliseconds; -1 arrives when no date has been stored yet.
         */
        void showAffiliateStartDate(long startTimeMs);

        void showProxySelections(List<ProxySelection> proxySelections, ProxySelection selectedProxy);

        void showRzActivated(boolean rzActivated);

        void showCouponApiV3Scope(boolean isCouponApiV3Enabled);

        void showBuildInfo(BuildInfo buildInfo);

        void restartApp();
    }

    interface Presenter extends CoreMvp.Presenter {
        void setProxySelection(ProxySelection selection);

        void setRzActivated(boolean rzActivated);

        void loadDebugSettings();

        void setCouponApiV3Scope(boolean isCouponApiV3Enabled);

        /**
         * month follows java.util.Calendar numbering in the implementation, so 0 means January.
         */
        void setAffiliateStartDate(int year, int month, int day);
    }

}
