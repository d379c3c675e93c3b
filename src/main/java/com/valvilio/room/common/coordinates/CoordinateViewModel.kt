/*
 * Holds the per-item state that CoordinateView and its presenter share; coordinateModel and
 * listener are lateinit and must be set through bindModel before any click.
 */
package com.valvilio.room.common.coordinates

import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import unnamed.BaseViewModel

@StabilityInferred(parameters = 0)
class CoordinateViewModel : BaseViewModel() {

  var isLikedMode: Boolean = false
  var isLiked: Boolean = false
  lateinit var coordinateModel: CoordinateModel
  var loginUserId: Long = 0
  var loginUserType: UserModel.UserType? = null
  /**
   * Set while a like or unlike request is in flight.
   */
  var isProcessing = false
  var showIcons: Boolean = true
  lateinit var listener: CoordinatesAdapter.OnCoordinateListener
}
