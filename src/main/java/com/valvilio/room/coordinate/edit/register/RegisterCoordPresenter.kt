/*
 * Declares what the tag-editing screen asks of its presenter: cropping and loading the coordinate,
 * placing tags, saving, navigating and tracking. Error dialogs come through ActivityErrorHandler.
 */
package com.valvilio.room.coordinate.edit.register

import com.valvilio.room.model.coordinate.TagModel

import unnamed.ActivityErrorHandler

interface RegisterCoordPresenter : ActivityErrorHandler {

    fun launchImageCrop()

    fun handleClose()

    fun syncTagPositions()

    /**
     * By default a new tag goes at the image centre, measured in fractions of the width and
     * height.
     */
    fun onAddTagRequested(posX: Float = 0.5f, posY: Float = 0.5f)

    fun onNextClicked()

    fun onSaveDraftClicked()

    fun loadCoordinate(uuid: String, isSilent: Boolean = false)

    fun init()

    fun trackCoordinateSaved()

    fun hasTagImage(tagModel: TagModel): Boolean

    fun applyEditedItem()
}
