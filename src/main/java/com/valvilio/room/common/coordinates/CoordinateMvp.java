/*
 * Contract for coordinates: the presenter handles selection, likes, loading and refresh of
 * CoordinateModel items. It drives the view to show one coordinate, show or hide loading, and set
 * the empty and refreshing states through boolean setters.
 */
package com.valvilio.room.common.coordinates;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.coordinate.CoordinateModel;

public interface CoordinateMvp {

    interface View extends CoreMvp.View {

        void showCoordinate(CoordinateModel coordinate);

        void showLoading();

        void hideLoading();

        void setEmpty(boolean empty);

        void setRefreshing(boolean refreshing);

        CoordinateViewModel getCoordinateViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void onCoordinateSelected(CoordinateModel coordinate);

        void onCoordinateLiked(CoordinateModel coordinate);

        void loadCoordinates();

        void refresh();
    }

}
