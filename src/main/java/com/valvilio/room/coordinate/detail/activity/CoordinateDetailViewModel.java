package com.valvilio.room.coordinate.detail.activity;

import com.valvilio.room.common.mvp.core.CoreViewModel;

/**
 * Holds whether the shown coordinate belongs to the signed-in user; the options menu reads it.
 */
public final class CoordinateDetailViewModel extends CoreViewModel {

    /**
     * False until the coordinate screen has compared its owner with the account, so the menu
     * starts as the plain share button.
     */
    private boolean ownCoordinate;

    public boolean isOwnCoordinate() {
        return ownCoordinate;
    }

    public void setOwnCoordinate(boolean ownCoordinate) {
        this.ownCoordinate = ownCoordinate;
    }
}
