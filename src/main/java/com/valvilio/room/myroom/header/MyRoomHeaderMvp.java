/*
 * Declares the view and presenter contracts for the room header. The presenter adds nothing beyond
 * the core presenter. The view exposes its view model plus loading, refresh, activity-launch and
 * follow/block display hooks.
 */
package com.valvilio.room.myroom.header;

import android.content.Intent;

import com.valvilio.room.common.mvp.core.CoreMvp;

public interface MyRoomHeaderMvp {
    interface View extends CoreMvp.View {

        MyRoomHeaderViewModel getViewModel();

        void showLoading();
        void hideLoading();

        void setRefreshing(boolean refreshing);

        void startActivityForResult(Intent intent, Integer activityCode);

        void showFollowState(boolean isBlocked, String name);

        void setBlocked(boolean blocked);
    }

    interface Presenter extends CoreMvp.Presenter {
    }
}
