package com.valvilio.room.common.coordinates.tag

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.model.coordinate.TagModel
import com.valvilio.room.databinding.ViewTagBinding
import unnamed.ViewModelHost
import com.valvilio.room.common.view.setOnSingleClickListener

/**
 * A custom view that represents a tag in a layout.
 * It handles tag display, interaction (click and move), and selection/editing states.
 * This class follows the MVP (Model-View-Presenter) pattern.
 */
class TagView(context: Context) : CoreView<TagPresenter, TagViewModel>(context), ViewModelHost, View.OnTouchListener {

    // View binding for the tag view layout
    private lateinit var binding: ViewTagBinding

    // Click listener for handling tag clicks
    private lateinit var clickListener: OnClickListener

    // Gesture detector to handle tag click interactions
    private lateinit var gestureDetector: GestureDetector

    // Parent container for the tag view
    private var parentContainer: ViewGroup? = null

    // Last touched raw x and y coordinates for dragging the tag
    private var lastRawX = 0f
    private var lastRawY = 0f

    override fun getViewModelClass(): Class<TagViewModel> {
        return TagViewModel::class.java
    }

    /**
     * Called when the content view is created. This method initializes the view and sets up listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun contentViewCreated() {
        val tagClicked: (View) -> Unit = { _: View ->
            viewModel.tagModel?.let { tagModel ->
                viewModel.changeListener?.onTagClicked(
                    tagModel,
                    viewModel.enabledState.value ?: false,
                )
            }
        }
        // onTouch consumes every event, so a normal click listener on these layouts would never
        // fire. Clicks are therefore dispatched by hand from onTouch.
        clickListener = OnClickListener { tagClicked(it) }
        gestureDetector = GestureDetector(context, TapGestureListener())
        // Both layouts share one touch handler, and isSelected decides which of them is visible.
        binding.tagContentContainer.setOnTouchListener(this)
        binding.previewTagContentContainer.setOnTouchListener(this)
        binding.ivCloseTag.setOnSingleClickListener {
            viewModel.tagModel?.let { viewModel.changeListener?.onTagDeleted(it) }
        }
    }

    /**
     * Creates the content view by inflating the layout using data binding.
     */
    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_tag, null, false)
        return binding.root
    }

    /**
     * Observes changes in view model data and updates the UI accordingly.
     */
    override fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner) {
        /**
         * Binds the tag title text.
         * Updates the text view with the provided text and sets visibility based on whether it's blank.
         *
         * @param view The tag view.
         * @param text The title text to display.
         */
        fun bindTitleText(view: TagView, text: String) {
            // The target view is picked from isSelected when the value arrives. A later selection
            // change does not move existing text to the other layout.
            val isEditing = view.viewModel.isSelected
            val textView = if (isEditing) view.binding.tvEditableBrand else view.binding.tvBrand
            // Blank titles, including whitespace-only ones, hide the view instead of showing an
            // empty label.
            if (text.isBlank()) {
                textView.visibility = View.GONE
                return
            }

            val color = view.presenter.textColorRes
            textView.setTextColor(textView.context.getColor(color))
            textView.text = text
            textView.visibility = View.VISIBLE
        }

        /**
         * Binds the price text for the tag.
         * Updates the price text view with the provided price and changes the visibility based on the content.
         *
         * @param view The tag view.
         * @param text The price text to display.
         */
        fun bindPriceText(view: TagView, text: String) {
            val isEditing = view.viewModel.isSelected
            val priceText = if (isEditing) view.binding.tvEditablePrice else view.binding.tvPrice
            priceText.setTextColor(priceText.context.getColor(view.presenter.textColorRes))
            priceText.text = text
            // Unlike the title, only an empty string hides the price, so whitespace-only text
            // stays visible.
            priceText.visibility = when {
                text.isNotEmpty() -> View.VISIBLE
                else -> View.GONE
            }
        }

        viewModel.label.observe(lifecycleOwner) { bindTitleText(this, it) }
        viewModel.text.observe(lifecycleOwner) { bindPriceText(this, it) }

        // Update the tag background and edit icon when the edited state changes
        viewModel.enabledState.observe(lifecycleOwner) { isTagHit ->
            val arrowIcon = presenter.getArrowDrawableRes(presenter.calculateDirection(viewModel.tagModel?.offsetX))
            if (viewModel.isSelected) {
                binding.tagContentContainer.setBackgroundResource(arrowIcon)
                presenter.editIconRes.let {
                    binding.ivEditTag.visibility = if (it != null) View.VISIBLE else View.GONE
                    if (it != null) {
                        binding.ivEditTag.setImageResource(it)
                    }
                }
            } else {
                binding.previewTagContentContainer.setBackgroundResource(arrowIcon)
            }
        }

        // Refresh the tag style when the editable state changes
        viewModel.visibleState.observe(lifecycleOwner) {
            // This runs on every emission. bindTag posts this value, so it arrives after the
            // values it sets directly.
            updateTagStyle()
        }
    }

    /**
     * Updates the tag style based on its selection state.
     * Adjusts the visibility of various components and sets the background accordingly.
     */
    fun updateTagStyle() {
        // Exactly one of the two layouts is visible. The arrow background goes on that one and
        // uses the current anchorIndex.
        val isEditing = viewModel.isSelected
        binding.editableTagContainer.visibility = if (isEditing) View.VISIBLE else View.GONE
        binding.previewTagContainer.visibility = if (isEditing) View.GONE else View.VISIBLE
        val selectedLayout = if (isEditing) binding.tagContentContainer else binding.previewTagContentContainer
        selectedLayout.setBackgroundResource(presenter.getArrowDrawableRes(viewModel.anchorIndex))
        selectedLayout.invalidate()
    }

    /**
     * Positions the tag inside a container of the given size, using the relative offsets of the tag model.
     *
     * @param containerWidth The width of the container in pixels.
     * @param containerHeight The height of the container in pixels.
     */
    fun updatePosition(containerWidth: Int, containerHeight: Int) {
        // viewModel.offsetX and offsetY hold the container size in pixels. Later ratio and bounds
        // checks compare against them.
        viewModel.offsetX = containerWidth
        viewModel.offsetY = containerHeight
        val ratioX = viewModel.tagModel?.offsetX ?: 0f
        val ratioY = viewModel.tagModel?.offsetY ?: 0f
        // Model offsets are ratios of the container. For example, ratio 0.25 in an 800 px wide
        // container gives x = 200.
        val x = (ratioX * containerWidth).toInt()
        val y = (ratioY * containerHeight).toInt()
        // startPoint is the live drag position and endPoint the last accepted one, so both start
        // at the same place.
        viewModel.startPoint.x = x
        viewModel.startPoint.y = y
        viewModel.endPoint.x = x
        viewModel.endPoint.y = y
        updateLayoutParams()
    }

    /**
     * Handles touch events for the tag view, including click and drag interactions.
     *
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // A single tap is reported as a click and never reaches the drag branch, so no move is
        // committed for it and any small shift during the tap is undone.
        if (gestureDetector.onTouchEvent(event)) {
            if (viewModel.startPoint.x != viewModel.endPoint.x || viewModel.startPoint.y != viewModel.endPoint.y) {
                viewModel.startPoint.x = viewModel.endPoint.x
                viewModel.startPoint.y = viewModel.endPoint.y
                updateLayoutParams()
            }
            clickListener.onClick(binding.tagRootLayout)
        } else if (viewModel.isSelected) {
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used because the view moves under the finger,
                    // which would shift coordinates local to it.
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.rawX - lastRawX
                    val moveY = event.rawY - lastRawY
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    // Each step's delta is truncated to whole pixels, so fractional movement is
                    // dropped rather than accumulated.
                    viewModel.startPoint.x += moveX.toInt()
                    viewModel.startPoint.y += moveY.toInt()
                    updateLayoutParams()
                }

                MotionEvent.ACTION_UP -> {
                    // A drop outside the container snaps back to the last accepted position, and
                    // nothing is reported.
                    if (isOutOfBounds()) {
                        viewModel.startPoint.x = viewModel.endPoint.x
                        viewModel.startPoint.y = viewModel.endPoint.y
                        updateLayoutParams()
                    } else {
                        // Without a tag model the drop is neither reported nor committed, so
                        // endPoint keeps its old value.
                        viewModel.tagModel?.let { tagModel ->
                            val newLocation = Pair(
                                presenter.calculateRatio(viewModel.startPoint.x, viewModel.offsetX),
                                presenter.calculateRatio(viewModel.startPoint.y, viewModel.offsetY),
                            )
                            viewModel.changeListener?.onTagMoved(tagModel, newLocation)
                            viewModel.endPoint.x = viewModel.startPoint.x
                            viewModel.endPoint.y = viewModel.startPoint.y
                        }
                    }
                }
            }
        }

        // This stops the parent from taking over the gesture mid-drag. It has effect only once
        // setupTag has supplied the parent.
        parentContainer?.requestDisallowInterceptTouchEvent(true)
        // Consuming every event keeps MOVE and UP coming to this listener after DOWN.
        return true
    }

    /**
     * Simple gesture listener for detecting tap events.
     * It only supports single tap up actions.
     */
    class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true here is what makes onTouch treat the gesture as a click.
         */
        override fun onSingleTapUp(e: MotionEvent) = true

        override fun onLongPress(e: MotionEvent) {
            // No action on long press
        }
    }

    /**
     * Binds the tag data to the view and configures the visual representation.
     *
     * @param parentView The parent container for bounds calculations.
     * @param isEditable Whether the tag can be edited. When `true`, the tag is displayed in editing mode.
     * @param isEdited Whether the tag has already been edited.
     * @param tagModel The tag model to display, or null.
     * @param listener Callback interface for tag interaction events.
     */
    fun setupTag(
        parentView: ViewGroup,
        isEditable: Boolean,
        isEdited: Boolean,
        tagModel: TagModel?,
        listener: TagChangeListener?,
    ) {
        // The parent is stored before any touch arrives so onTouch can block interception. The
        // listener is set before bindTag updates the observed values.
        this.parentContainer = parentView
        viewModel.changeListener = listener

        presenter.bindTag(isEditable, isEdited, tagModel, listener)
    }

    /**
     * Calculates the position and updates layout parameters for tag display.
     */
    fun updateLayoutParams() {
        // Calculate the ratio and update the anchor index if it's different
        val newIndex = presenter.calculateDirection(presenter.calculateRatio(viewModel.startPoint.x, viewModel.offsetX))
        // Crossing the container midline flips the arrow side, which needs a new background.
        if (newIndex != viewModel.anchorIndex) {
            viewModel.anchorIndex = newIndex
            updateTagStyle()
        }

        // Create layout parameters for the tag
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        )

        // Adjust layout based on the anchor index
        if (viewModel.anchorIndex > 0) {
            // A right-anchored tag is placed from the right edge so that it ends at x. For
            // example, width 1000 and x 700 give rightMargin 300.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.rightMargin = viewModel.offsetX - viewModel.startPoint.x
            // A negative margin of half the container on the opposite side enlarges the width
            // RelativeLayout offers the wrap_content tag, so the tag is not squeezed near that
            // edge.
            layoutParams.leftMargin = -viewModel.offsetX / 2
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.leftMargin = viewModel.startPoint.x
            layoutParams.rightMargin = -viewModel.offsetX / 2
        }

        // Handle visibility and positioning
        if (height == 0) {
            // Height is 0 until the first layout pass. The tag stays hidden and this retries every
            // 300 ms until it is measured, so the vertical centring below uses a real height.
            visibility = INVISIBLE
            this.postDelayed({ updateLayoutParams() }, 300)
        } else {
            visibility = VISIBLE
        }

        // This centres the tag vertically on y. For example, y 400 and height 60 give topMargin
        // 370.
        layoutParams.topMargin = viewModel.startPoint.y - (height / 2)
        layoutParams.bottomMargin = -viewModel.offsetY / 2
        this.layoutParams = layoutParams
    }

    /**
     * Checks if the tag is out of bounds of the parent container.
     *
     * @return `true` if the tag is out of bounds, `false` otherwise.
     */
    fun isOutOfBounds(): Boolean {
        // This reads the margins written by updateLayoutParams, so it reflects the current drag
        // position.
        val marginLayoutParams = layoutParams as MarginLayoutParams

        var isOutRight: Boolean
        // Check right bound based on anchor direction
        isOutRight = if (viewModel.anchorIndex > 0) {
            // For a right-anchored tag, rightMargin plus width above the container width means the
            // tag passes the left edge. A negative rightMargin means it passes the right edge.
            val rightBoundary = marginLayoutParams.rightMargin + binding.tagRootLayout.width
            rightBoundary > viewModel.offsetX
        } else {
            // For a left-anchored tag, a negative leftMargin passes the left edge. leftMargin plus
            // width above the container width passes the right edge.
            marginLayoutParams.leftMargin < 0
        }

        // Check left bound based on anchor direction
        val isOutLeft = if (viewModel.anchorIndex > 0) {
            marginLayoutParams.rightMargin < 0
        } else {
            val leftBoundary = marginLayoutParams.leftMargin + binding.tagRootLayout.width
            leftBoundary > viewModel.offsetX
        }

        // Check if the tag exceeds top and bottom boundaries
        val isOutTop = marginLayoutParams.topMargin < 0
        // Width and height come from vTagView, not from this view.
        val isOutBottom = (marginLayoutParams.topMargin + binding.tagRootLayout.height) > viewModel.offsetY

        return isOutRight || isOutLeft || isOutTop || isOutBottom
    }

    override fun createPresenter(): TagPresenter {
        return TagPresenterImpl(this)
    }

    /**
     * Interface for handling tag interactions.
     */
    interface TagChangeListener {
        fun onTagClicked(tagModel: TagModel, isTagEdited: Boolean)
        fun onTagDeleted(tagModel: TagModel)
        fun onTagMoved(tagModel: TagModel, newPosition: Pair<Float, Float>)
    }
}
