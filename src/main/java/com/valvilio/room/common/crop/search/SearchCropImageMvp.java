/*
 * Contract for a search crop screen: the presenter starts a crop, loads an image from a Uri and
 * confirms the crop, while the view shows the bitmap, the crop Rect, progress and errors, and is
 * section-trackable.
 */
package com.valvilio.room.common.crop.search;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface SearchCropImageMvp {
  interface Presenter extends CoreMvp.Presenter {
    void startCrop();

    void loadImage(Uri uri);

    void confirmCrop();
  }

  interface View extends CoreMvp.View, RatSectionTrackable {
    SearchCropImageViewModel getSearchViewModel();

    void showBitmap(Bitmap bitmap);

    void showCropRect(Rect letterBox);

    void showProgress();

    void hideProgress();

    void showError();
  }
}
