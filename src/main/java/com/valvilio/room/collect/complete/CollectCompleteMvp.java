package com.valvilio.room.collect.complete;

import android.content.Context;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CollectCompleteMvp {
    /**
     * Views must also supply section tracking and expose their view model.
     */
    interface View extends CoreMvp.View, RatSectionTrackable {
        void showLoading();

        void showCollection(CollectionModel collectionModel);

        void showNotice(String message);

        /**
         * The callback is passed to the view, which decides when to run it.
         */
        void showConfirmDialog(String message, Function0<Unit> callback);

        void hideProgress();

        void showEmptyState();

        CollectCompleteViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void load();

        void onCollectionLoaded(CollectionModel collectionModel);

        void shareCollection(Context context);

        void shareCollectionItem(Context context, CollectionModel collectionModel);

        void onShareToSns();

        void onCopyLink();

        void onRetry();

        /**
         * Takes the share text and returns the title built from it.
         */
        String formatTitle(String shareText);

        void openCollection(Context context);

        void onCancel();

        void onCollectClicked();

        void onCreateCollection();
    }
}
