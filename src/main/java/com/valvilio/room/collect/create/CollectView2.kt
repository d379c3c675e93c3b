/*
 * Declares the screen callbacks for showing collect text with two picture lists, deleting and
 * updating pictures, and reporting a successful save; errors go through ActivityErrorHandler.
 */
package com.valvilio.room.collect.create

import com.valvilio.room.model.PictureModel
import unnamed.ActivityErrorHandler

interface CollectView2 : ActivityErrorHandler {

  fun init()
  fun onDeleteImageClicked(pictureModel: PictureModel, alreadyConfirmedByUser: Boolean = false)
  fun updatePicture(pictureModel: PictureModel, position: Int, isOriginal: Boolean)
  fun showSaveSuccess()
  fun showCollectData(collectContent: String, originalPictures: List<PictureModel>, ichibaPictures: List<PictureModel>)

}
