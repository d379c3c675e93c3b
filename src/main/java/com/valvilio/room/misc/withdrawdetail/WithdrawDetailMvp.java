/*
 * Contract between the withdraw detail screen and its presenter. The view exposes its context,
 * intent launching, a progress indicator and its view model. The presenter loads reasons, submits
 * a chosen reason id with its text, and confirms the withdrawal.
 */
package com.valvilio.room.misc.withdrawdetail;

import android.content.Context;
import android.content.Intent;

import com.valvilio.room.common.mvp.core.CoreMvp;

public interface WithdrawDetailMvp {

    interface View extends CoreMvp.View {
        void launchIntent(Intent intent);

        Context getContext();

        void showProgress();

        void hideProgress();

        WithdrawDetailViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {

        void submitWithdraw(String reasonId, String
                reason);

        void loadReasons();

        void confirmWithdraw();

    }
}
