/*
 * Contract where the presenter loads the coordinate and the view switches between an error state
 * and the content.
 */
package com.valvilio.room.coordinate.detail.activity;

import com.valvilio.room.common.mvp.core.CoreMvp;

public interface CoordinateDetailMvp {
    interface View extends CoreMvp.View {
        void showError();

        void showContent();
    }

    interface Presenter
            extends CoreMvp.Presenter {
        void loadCoordinate();
    }
}
