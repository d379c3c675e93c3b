/*
 * Defines the contract between the create-collect presenter and its view. The presenter exposes
 * submit and saveCollect. The view handles picture-list edits, progress and empty-state toggles,
 * and gallery and result navigation, and answers queries such as isValidInput, hasDraft and
 * getPictureCount.
 */
package com.valvilio.room.collect.create;

import android.content.Intent;
import android.net.Uri;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CreateCollectMvp {

  interface Presenter extends CoreMvp.Presenter {
    void submit();

    /**
     * The wildcard accepts a list of any PictureModel subtype; the list can be read, but nothing
     * except null can be added to it.
     */
    void saveCollect(String title, List<? extends PictureModel> data);
  }

  interface View extends CoreMvp.View, RatSectionTrackable {
    void addPicture(PictureModel picture);

    void handleActivityResult(int requestCode, Intent data);

    void hideEmptyState();

    void hideProgress();

    void showProgress();

    void removePictureAt(int index);

    void removePicture(PictureModel picture);

    /**
     * Function0<Unit> is a Kotlin no-argument function, so a Java lambda passed here must return
     * Unit.INSTANCE.
     */
    void showActionAt(int index, Function0<Unit> callback);

    void showEmptyState();

    void openGallery();

    void finishScreen();

    void showMessage(String message, Function0<Unit> callback);

    void showResult(CreateCollectPresenter.CollectDestination result);

    void showPictureAt(int position, PictureModel picture);

    void showPictures(List<? extends PictureModel> pictures);

    void showPicture(PictureModel picture);

    boolean isValidInput();

    boolean hasDraft();

    Uri getImageUri();

    CreateCollectViewModel getCreateViewModel();

    boolean isPositionSelectable(int position);

    int getPictureCount();
  }
}
