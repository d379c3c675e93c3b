/*
 * Contracts between the image search screen and its presenter. The presenter takes picker
 * readiness, permission results, camera clicks, typed queries, crop regions, item selection and
 * taps, and lifecycle calls. The view answers with results, loading and error states, and intent
 * launches, keeping shared state in its ImageSearchViewModel.
 */
package com.valvilio.room.search.image;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

import com.valvilio.room.common.imagepicker.ImagePicker;
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface ImageSearchMvp {

    interface Presenter extends CoreMvp.Presenter {

        void onImagePickerReady(ImagePicker imagePicker);

        void setSearchEnabled(boolean enabled);

        boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onCameraClicked();

        void onQuerySubmitted(String keyword);

        /**
         * The crop rectangle travels with the image URI, so the presenter gets both the picture
         * and the chosen region in one call.
         */
        void onImageCropped(Uri imageUri, Rect cropBounds);

        void onItemSelected(CombinedCollectImageSearchItem item);

        void onItemClicked(CombinedCollectImageSearchItem item);

        void onResume();

        void onDestroy();
        void onSearchStarted();
    }

    interface View extends CoreMvp.View, RatSectionTrackable {

        ImageSearchViewModel getViewModel();

        void launchIntent(Intent intent);

        /**
         * One call carries the collect id, media URL and a video flag, so the same method serves
         * image and video results.
         */
        void showImageResults(long collectId, String carouselMediaUrl, boolean isVideo);

        void showLoading();

        void hideLoading();

        void showError();

        void onExploreSearchCompleted();
    }
}
