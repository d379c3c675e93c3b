/*
 * Declares what the collect-creation screen offers its presenter: image picking with camera and
 * storage-permission checks, a selected and displayed list of PictureModel items, confirm dialogs,
 * toasts, titles and activity-result handling.
 */
package com.valvilio.room.collect.create

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.valvilio.room.model.PictureModel
import unnamed.CoreView2
import unnamed.Trackable

interface CollectPage : CoreView2, Trackable{

  /**
   * The screen's view model; the activity creates it before its presenter.
   */
  val viewModel: CreateCollectViewModel

  fun openImagePicker()

  /**
   * The result type is declared inside CreateCollectPresenter.
   */
  fun handleImageResult(result: CreateCollectPresenter.CollectDestination)

  fun hasStoragePermission(): Boolean

  fun checkRequestPermission(requestCode: Int): Boolean

  fun getCameraUri(): Uri?

  fun resetCamera()

  fun getSelectedCount(): Int

  fun hasSelectedImages(): Boolean

  fun selectPicture(pictureModel: PictureModel)

  fun setImageList(imageList: List<PictureModel>)

  fun showImageList(imageList: List<PictureModel>)

  fun dismissProgress()

  fun showToastRes(resId: Int)

  /**
   * message is a string resource id; showConfirmMessage below takes literal text instead.
   */
  fun showConfirmDialog(message: Int, onClickOk: () -> Unit)

  fun removeImage(pictureModel: PictureModel)

  fun addImage(pictureModel: PictureModel)

  fun finishCollect()

  fun setTitleRes(@StringRes title: Int)

  fun setToolbarTitle(@StringRes title: Int)

  fun showEmptyState()

  fun showConfirmMessage(message: String, onClickOk: () -> Unit)

  fun showImagePickerDialog()

  fun setDeleteCallback(onDeleteCallback: () -> Unit)

  fun showImageDetail(picture: PictureModel, position: Int)

  /**
   * position is passed through unchanged; how it maps to list data is up to the implementation.
   */
  fun replaceImageAt(position: Int, newPictureModel: PictureModel)

  fun getImageCount(): Int


  fun handleActivityResult(requestCode: Int, data: Intent?)
}
