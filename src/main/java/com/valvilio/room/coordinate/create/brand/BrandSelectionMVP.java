/*
 * Pairs the brand selection contracts: the presenter takes selections and query edits, and the
 * view exposes its BrandViewModel and switches between an empty state and the brand list.
 */
package com.valvilio.room.coordinate.create.brand;

import com.valvilio.room.common.mvp.core.CoreMvp;

public final class BrandSelectionMVP {
    /**
     * Presenter interface
     */
    public interface Presenter extends CoreMvp.Presenter {

        /**
         * selection action
         */
        void onBrandSelected();

        void onBrandQueryChanged(String query);
    }

    /**
     * View interface
     */
    public interface View extends CoreMvp.View {
        /**
         * get view model
         * @return {@link BrandViewModel}
         */
        BrandViewModel getViewModel();

        void showEmptyState();

        void showBrandList();
    }
}
