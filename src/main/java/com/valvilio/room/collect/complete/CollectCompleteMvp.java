/*
 * The view and presenter contract for the screen shown after a collect. The presenter loads a
 * collection, then the view shows it or an empty state. The presenter also handles sharing through
 * SNS or a copied link, retries, and opening or creating collections. The view owns the
 * navigation: the presenter passes Intents to it to start, with or without a result code.
 */
package com.valvilio.room.collect.complete;

import android.content.Context;
import android.content.Intent;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CollectCompleteMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void showLoading();

        void showCollection(CollectionModel collectionModel);

        void showNotice(String message);

        /**
         * The callback is a Kotlin no-argument lambda; from Java it is run with invoke(), which
         * returns Unit.
         */
        void showConfirmDialog(String message, Function0<Unit> callback);

        void hideProgress();

        void showEmptyState();

        /**
         * Lets the presenter read the screen state that the view holds.
         */
        CollectCompleteViewModel getViewModel();

        void initViews();

        void openActivity(Intent intent);

        /**
         * The result goes back through the view's own result handling, matched by the request code
         * passed here.
         */
        void openActivityForResult(Intent intent, int requestCode);

        /**
         * The message comes from the edit screen's result and may be null.
         */
        void showCollectionResultMessage(String message);
    }

    interface Presenter extends CoreMvp.Presenter {
        void load();

        /**
         * A separate entry point for a collection that has already been fetched, so callers can
         * show it without calling load.
         */
        void onCollectionLoaded(CollectionModel collectionModel);

        void shareCollection(Context context);

        void shareCollectionItem(Context context, CollectionModel collectionModel);

        void onShareToSns();

        void onCopyLink();

        /**
         * Lets the view request another attempt after a failed load.
         */
        void onRetry();

        /**
         * Takes a collection name and returns the title built from it.
         */
        String formatCollectionName(String collectionName);

        void openCollection(Context context);

        void onCancel();

        void onCollectClicked();

        void onCreateCollection();
    }
}
