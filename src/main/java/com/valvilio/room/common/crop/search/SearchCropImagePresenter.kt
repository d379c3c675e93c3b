/*
 * Loads a picked image off the main thread and remembers its pixel size and the display width. On
 * confirmation it scales the view's on-screen crop rectangle into image pixels and hands the
 * rounded result back to the view. loadImage must succeed before confirmCrop, because the scale
 * divides by displayWidth, which stays zero until then. startCrop sends a page-view event built
 * from the view model's area and source fields.
 */
package com.valvilio.room.common.crop.search

import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.DisplayMetrics
import com.valvilio.room.RoomApp
import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.common.mvp.core.CorePresenter
import unnamed.RoomRatTracker
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SearchCropImagePresenter(view: SearchCropImageMvp.View)
    : CorePresenter<SearchCropImageMvp.View>(view), SearchCropImageMvp.Presenter {
  init {
    RoomApp.netComponent.inject(this)
  }

  @Inject lateinit var picasso: Picasso
  @Inject lateinit var imageProcessingRepository: ImageProcessingRepository
  @Inject lateinit var roomRatTracker: RoomRatTracker
  @Inject lateinit var displayMetrics: DisplayMetrics

  private var imageWidth = 0
  private var imageHeight = 0
  private var displayWidth = 0

  override fun loadImage(uri: Uri) {
    disposables.add(imageProcessingRepository.loadBitmapFromUri(uri)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { bitmap ->
          imageWidth = bitmap.width
          // The size is recorded before the bitmap reaches the view, so confirmCrop can scale
          // against it later.
          imageHeight = bitmap.height
        }
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ bitmap ->
          view.showBitmap(bitmap)
          // Set only on success, so a failed load leaves the width at zero.
          displayWidth = displayMetrics.widthPixels
        }, { e ->
          handleError(e, 0)
          view.hideProgress()
        }))
  }

  override fun confirmCrop() {
    view.showProgress()

    // The width ratio scales both axes. For example, a 3000-pixel-wide image on a 1080-pixel
    // screen gives about 2.78, so a crop left edge of 100 becomes about 278.
    val widthRatio = imageWidth.toFloat() / displayWidth.toFloat()
    val scaledViewBox = with(view.searchViewModel.actualCropRect) {
      RectF(left * widthRatio, top * widthRatio,
          right * widthRatio, bottom * widthRatio)
    }

    val scaledMatrix = ImageProcessingRepository.scaleRect(scaledViewBox)

    val rect = Rect()
    // Rounds each float edge to the nearest integer into rect.
    scaledMatrix.round(rect)

    view.showCropRect(rect)
    view.hideProgress()
  }

  override fun startCrop() {

    val props = view.searchViewModel.run {
      RoomRatTracker.createParam(view).apply {
        putStringIfPresent("login_status", roomRatTracker.getLoginStatus())
        putStringIfPresent("image_area", if (customArea) "custom" else "default")
        putStringIfPresent("image_source", imageSource)
      }
    }

    roomRatTracker.trackPageView(props.build().toMutableMap())
  }
}
