package com.valvilio.room.common.coordinates.tag

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.valvilio.room.common.coordinates.tag.TagView.TagChangeListener
import com.valvilio.room.model.coordinate.TagModel
import unnamed.ActivityErrorHandler

/**
 * Interface for the TagPresenter, responsible for handling the logic related to tag display and interaction.
 * TagPresenter manages tag binding, calculation of directions, ratio, arrow drawables, and UI state.
 */
interface TagPresenter : ActivityErrorHandler {

    /**
     * Binds a tag to the presenter along with interaction settings and a listener for tag events.
     *
     * @param editable Indicates whether the tag can be edited.
     * @param isEdited Indicates whether the tag has already been edited.
     * @param tagModel The tag model containing tag data (can be null).
     * @param listener The listener that handles tag click/move/delete events (can be null).
     */
    fun bindTag(
        editable: Boolean,
        isEdited: Boolean,
        tagModel: TagModel?,
        listener: TagChangeListener?,
    )

    /**
     * Calculates the direction index based on the tag's horizontal offset.
     *
     * @param offsetX Horizontal offset ratio (0.0 to 1.0).
     * @return Directional anchor index: negative for left side, positive for right side.
     */
    fun calculateDirection(offsetX: Float?): Int

    /**
     * Calculates the ratio of a given offset to the container size.
     *
     * @param offset The position in pixels.
     * @param containerSize The size of the container in pixels.
     * @return The ratio of the offset relative to the container size.
     */
    fun calculateRatio(offset: Int, containerSize: Int): Float

    /**
     * Provides the appropriate arrow drawable resource based on direction and current tag state.
     *
     * @param direction Directional anchor index (left or right).
     * @return The drawable resource ID for the arrow icon.
     */
    @DrawableRes
    fun getArrowDrawableRes(direction: Int): Int

    /**
     * Returns the pencil icon resource used when the tag is in editing mode.
     *
     * @return Drawable resource ID, or null if icon is not needed.
     */
    @get:DrawableRes
    val editIconRes: Int?

    /**
     * Returns the color resource based on tag selection.
     */
    @get:ColorRes
    val textColorRes: Int
}
