package com.valvilio.room.common.coordinates.tag

import android.content.res.Resources
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.coordinates.tag.TagView.TagChangeListener
import com.valvilio.room.model.coordinate.TagModel
import unnamed.ApiPresenter
import unnamed.AppUtils
import unnamed.ViewModelHost

/**
 * Implementation of the [TagPresenter] interface.
 * Manages tag logic such as binding data, updating UI state, and handling directional drawables.
 *
 */
class TagPresenterImpl(view: ViewModelHost) : ApiPresenter<ViewModelHost>(view), TagPresenter {

    /**
     * Inject dependencies from the network component.
     */
    init {
        // Injection fills resources, and bindTag reads them, so injection must run first.
        RoomApp.netComponent.inject(this)
    }

    lateinit var resources: Resources

    /**
     * Binds tag data and UI state to the associated [TagViewModel].
     *
     * @param editable Whether the tag can be edited.
     * @param isEdited Whether the tag has already been edited.
     * @param tagModel Tag data to bind.
     * @param listener Listener for tag interactions.
     */
    override fun bindTag(
        editable: Boolean,
        isEdited: Boolean,
        tagModel: TagModel?,
        listener: TagChangeListener?,
    ) = with(view.viewModel) {
        this.tagModel = tagModel
        isSelected = editable
        enabledState.value = isEdited

        // With no price, the previous text value is kept rather than cleared.
        tagModel?.price?.let {
            text.value = AppUtils.formatPrice(resources, it, tagModel.hasPriceRange == true)
        }

        // An editable tag that is not yet edited shows a prompt. A tag with a positive price shows
        // its brand, with "No Brand" blanked. Any other tag shows its brand or a fallback string.
        label.value = when {
            editable && !isEdited -> resources.getString(R.string.register_item_tag)
            tagModel?.price != null && tagModel.price > 0 -> if (tagModel.brand == "No Brand") "" else tagModel.brand
            tagModel != null -> tagModel.brand ?: resources.getString(R.string.coordinate_item_no_brand)
            else -> resources.getString(R.string.coordinate_item_no_brand)
        }

        // The stored ratio is used so the arrow side is known before any layout.
        anchorIndex = calculateDirection(tagModel?.offsetX)
        // This value is posted, so observers see it after the values above, which are set
        // synchronously.
        visibleState.postValue(editable)
    }

    /**
     * Returns an icon resource for editing state, or null if not needed.
     */
    override val editIconRes: Int?
        get() = if (view.viewModel.isSelected) {
            // An unset state counts as not edited.
            when (view.viewModel.enabledState.value) {
                true -> R.drawable.ic_edit_white
                else -> R.drawable.ic_edit_pink
            }
        } else {
            null
        }

    /**
     * Calculates a normalized ratio for the given [offset] and [containerSize].
     *
     * @return A float ratio between 0 and 1.
     */
    override fun calculateRatio(offset: Int, containerSize: Int): Float {
        // Offsets outside 0..containerSize give 0 rather than a clamped value, and a size of zero
        // or less never divides. For example, 250 in 1000 gives 0.25.
        return if (containerSize <= 0 || offset < 0 || offset > containerSize) {
            0.0f
        } else {
            offset.toFloat() / containerSize
        }
    }

    /**
     * Determines if the tag points left or right based on its horizontal offset.
     *
     * @return -1 for the left half, 1 otherwise.
     */
    override fun calculateDirection(offsetX: Float?): Int {
        val offset = offsetX ?: 0.0f
        // Null counts as 0 and points left. A ratio of 0.49 gives -1 and 0.5 gives 1, while
        // negative ratios give 1.
        return if (offset >= 0.0f && offset < 0.5f) {
            -1
        } else {
            1
        }
    }

    /**
     * Returns a text color resource based on tag state.
     */
    override val textColorRes: Int
        get() = when {
            // Selected tags use white when edited and pink otherwise, including when the state is
            // unset.
            !view.viewModel.isSelected -> R.color.gray_33
            view.viewModel.enabledState.value == true -> R.color.white_ff
            else -> R.color.room_pink
        }

    /**
     * Returns an appropriate drawable resource for a tag background based on direction
     * and the current state of the tag.
     *
     */
    override fun getArrowDrawableRes(direction: Int): Int {
        // Tags with blank text get the small background.
        val isPointSelector = view.viewModel.isTextBlank()
        val isTagSelected = view.viewModel.isSelected
        return if (!isTagSelected) {
            if (isPointSelector) {
                // Only a direction above 0 points right, so 0 points left.
                if (direction > 0) R.drawable.bg_white_solid_tag_arrow_point_right_small
                else R.drawable.bg_white_solid_tag_arrow_point_left_small
            } else {
                if (direction > 0) R.drawable.bg_white_solid_tag_arrow_point_right_big
                else R.drawable.bg_white_solid_tag_arrow_point_left_big
            }
        } else {
            if (view.viewModel.enabledState.value == true) {
                if (direction > 0) R.drawable.bg_pink_solid_tag_arrow_point_right
                else R.drawable.bg_pink_solid_tag_arrow_point_left
            } else {
                if (direction > 0) R.drawable.bg_pink_frame_tag_arrow_point_right
                else R.drawable.bg_pink_frame_tag_arrow_point_left
            }
        }
    }
}
