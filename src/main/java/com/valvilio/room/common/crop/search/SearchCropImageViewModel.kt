/*
 * Holds the crop state that the presenter reads; actualCropRect must be assigned before
 * confirmCrop runs.
 */
package com.valvilio.room.common.crop.search

import android.graphics.Rect
import com.valvilio.room.common.mvp.core.CoreViewModel

class SearchCropImageViewModel : CoreViewModel() {
  lateinit var actualCropRect: Rect
  internal var customArea: Boolean = false
  internal var imageSource: String? = null
}
