/*
 * Lets the user set a top image for a coordinate and place item tags on it, by tapping the image
 * or pressing the item button. The fragment only draws: clicks, touches and picked images go to
 * the presenter, and state lives in CoordinateEditViewModel. The fragment observes that view
 * model's LiveData fields to redraw the image, the buttons and the tip popup. contentViewCreated
 * injects dependencies and starts the presenter, initViewModel wires the observers, and initData
 * fills the view model from the fragment arguments unless the shared view model already holds a
 * selected item. After the image is shown, onLoadFinished recomputes the button states and
 * rebuilds every tag view from viewModel.tagModels.
 */
package com.valvilio.room.coordinate.edit.register

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.coordinates.tag.TagView
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.coordinate.edit.CoordinateBaseFragment
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.TagModel

import javax.inject.Inject

import kotlin.jvm.JvmField
import kotlin.math.abs

import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.CoordinateEditPresenter
import unnamed.CoordinateEditViewModel
import com.valvilio.room.databinding.FragmentRegisterCoordinateBinding
import unnamed.ImageLoader3
import unnamed.PostingCoordinatePopup
import unnamed.TagEditorView

/**
 * Fragment of the coordinate screen where the top image is set and item tags are placed on it.
 */
@FragmentWithArgs
class RegisterCoordFragment : CoordinateBaseFragment<RegisterCoordPresenter, CoordinateEditViewModel>(),
    TagEditorView, ImagePicker.OnImagePickedListener {

    // Views
    private lateinit var binding: FragmentRegisterCoordinateBinding
    /**
     * Built only when the fragment has an activity; while it is null, setTipVisible does nothing.
     */
    private var tipPopup: PostingCoordinatePopup? = null
    /**
     * Touch-down position in view pixels, kept from ACTION_DOWN to ACTION_UP so onImageTouched can
     * tell a tap from a drag.
     */
    private var downX = 0f
    private var downY = 0f

    // Injections
    @Inject
    lateinit var imageLoader: ImageLoader3

    /**
     * Optional argument that initData copies into viewModel.imageUri, which contentViewCreated
     * checks before it starts cropping.
     */
    @JvmField
    @field:Arg(required = false)
    var topImage: Uri? = null

    /**
     * initData puts this into titleLiveData, and onTopImageUrlChanged then loads the coordinate
     * with that id if none is loaded yet.
     */
    @JvmField
    @field:Arg(required = false)
    var uuid: String? = null

    /**
     * Copied to viewModel.isEditable, which chooses the hint and message that showInfoText shows.
     */
    @JvmField
    @field:Arg
    var isNewCoordinate: Boolean = true

    lateinit var resource: Resources

    override fun createPresenter(): RegisterCoordPresenter {
        // The presenter is a CoordinateEditPresenter that gets this fragment as its view.
        return CoordinateEditPresenter(requireContext(), this)
    }

    override fun createContentView(): View {
        // Inflated without a parent and not attached; the root is returned for the base class to
        // place.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_register_coordinate, null, false)
        return binding.root
    }

    override fun contentViewCreated() {
        // Injection has to come before onImageModelChanged uses imageLoader.
        RoomApp.netComponent.inject(this)
        presenter.init()

        activity?.let { activity ->
            val parentView = activity.findViewById<View>(android.R.id.content)
            tipPopup = PostingCoordinatePopup(activity, parentView as ViewGroup)
        }

        // A picked image with no coordinate loaded yet goes straight to cropping.
        if (viewModel.coordinate == null && viewModel.imageUri != null) {
            presenter.launchImageCrop()
        }

        binding.item.setOnClickListener(::onAddNewItemTagClick)
        binding.changeTopImage.setOnClickListener(::onTopImageClick)

        binding.postAccessLayout.post.setOnClickListener(::onPostClick)
        binding.postAccessLayout.next.setOnClickListener(::onNextClick)

    }

    override fun initViewModel() {
        // The shared view model is set first because the step observer on the next line reads it.
        viewModel.sharedViewModel = getEditCoordinateViewModel()
        viewModel.sharedViewModel.stepLiveData.observe(this, ::onStepChanged)
        viewModel.titleLiveData.observe(this, ::onTopImageUrlChanged)
        viewModel.imageBitmapLiveData.observe(this, ::showTopImageBitmap)
        viewModel.coordinateImageLiveData.observe(this, ::onImageModelChanged)
        viewModel.uploadingLiveData.observe(this, ::onLoadingChanged)
        viewModel.submittingLiveData.observe(this, ::updatePostEnabled)
        // errorLiveData controls the visibility of the change-image button and loadingLiveData
        // controls the retry button; onLoadFinished always sets both to the same value.
        viewModel.errorLiveData.observe(this, ::setSpinnerVisible)
        viewModel.loadingLiveData.observe(this, ::setRetryVisible)
    }

    override fun initData() {

        // When an item is already selected, the edited item is applied and the top image kept in
        // the shared view model is restored. The method returns early so the fragment arguments do
        // not overwrite that state.
        if (viewModel.sharedViewModel.selectedItem != null) {
            presenter.applyEditedItem()
            viewModel.coordinateImageLiveData.value = viewModel.sharedViewModel.topImage
            presenter.trackCoordinateSaved()
            return
        }

        viewModel.titleLiveData.value = uuid
        viewModel.imageUri = topImage
        viewModel.isEditable = isNewCoordinate
        // The picker is bound to this fragment, so permission results and picked images come back
        // through onRequestPermissionsResult and onImagePicked.
        viewModel.imagePicker = ImagePickerFactory.forFragment(this)
        // All four flags start false: the post button is disabled, the change-image and retry
        // controls are hidden and the tip is dismissed until onLoadFinished recomputes them.
        viewModel.uploadingLiveData.value = false
        viewModel.submittingLiveData.value = false
        viewModel.errorLiveData.value = false
        viewModel.loadingLiveData.value = false
    }

    override fun getSsc() = "coordinate"

    override fun getPgn() = "coordinate_tag_edit"

    override fun getViewModelClass() = CoordinateEditViewModel::class.java

    override fun onBackPressed(): Boolean {
        // Back is always consumed; the presenter decides what closing does.
        presenter.handleClose()
        return true
    }

    private fun onStepChanged(step: Int) {
        binding.headerContainer.visibility = View.VISIBLE
        setupStepIndicator(binding.headerEditCoordinate, step)
    }

    private fun onImageModelChanged(image: CoordinateImageModel?) {
        image?.url?.let {
            // A bitmap that is already shown is not replaced by the image at the model's url.
            if (viewModel.imageBitmapLiveData.value == null) {
                imageLoader
                    .with(this)
                    .load(it)
                    .placeholder(R.drawable.common_no_image)
                    .into(binding.ivTopImage)
            }
            // Touch setup and the copy to the shared view model happen only when the model has a
            // url; a null image or a null url changes nothing.
            setupImageTouch()
            viewModel.sharedViewModel.topImage = image
        }
    }

    private fun setupImageTouch() {
        // onLoadFinished runs on a fixed 500 ms delay, not on an image-load callback.
        binding.ivTopImage.postDelayed({ onLoadFinished() }, 500)
        binding.ivTopImage.setOnTouchListener(this::onImageTouched)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        setTipVisible(isLoading)
    }

    private fun updatePostEnabled(enabled: Boolean) {
        binding.postAccessLayout.post.isEnabled = enabled
    }

    private fun setSpinnerVisible(isLoading: Boolean) {
        binding.changeTopImage.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    private fun setRetryVisible(isError: Boolean) {
        binding.postAccessLayout.retry.visibility = if (isError) View.VISIBLE else View.GONE
    }

    private fun onTopImageUrlChanged(imgUrl: String?) {
        // titleLiveData carries the coordinate id that initData set, so this loads a coordinate,
        // not an image.
        if (viewModel.coordinate == null && imgUrl != null) {
            presenter.loadCoordinate(imgUrl)
        }
    }

    private fun showTopImageBitmap(bitmap: Bitmap?) {
        bitmap?.let { binding.ivTopImage.setImageBitmap(it) }
    }

    /**
     * Turns a tap into a tag position given as fractions of the image view's size.
     */
    private fun onImageTouched(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val moveDistanceX = abs(event.x - downX)
                val moveDistanceY = abs(event.y - downY)
                // Only a touch that moved less than 50px counts as a tap
                if (moveDistanceX < 50f && moveDistanceY < 50f) {
                    // A tap at (300, 400) on a 600x800 view gives (0.5, 0.5), the same centre
                    // point that the default add uses.
                    val posX = event.x / binding.ivTopImage.width
                    val posY = event.y / binding.ivTopImage.height
                    presenter.onAddTagRequested(posX, posY)
                }
            }
        }

        // Returning true consumes the gesture; without this, ACTION_UP would not be delivered
        // after ACTION_DOWN.
        return true
    }

    // VIEW
    override fun addTagView(tagModel: TagModel, isEdited: Boolean) {
        context?.let {
            val tagView = TagView(it)
            // The model is stored as the view's tag so removeTagView can find it by equality.
            tagView.setupTag(binding.rlImageTagContainer, true, isEdited, tagModel, viewModel.tagChangeListener)
            tagView.tag = tagModel
            // Positions are scaled to imageFrame's measured size, which is zero until that frame
            // has been measured.
            tagView.updatePosition(binding.imageFrame.measuredWidth, binding.imageFrame.measuredHeight)
            binding.rlImageTagContainer.addView(tagView)
        }
    }

    override fun removeTagView(tagModel: TagModel) {
        val parent = binding.rlImageTagContainer
        // Only the first child whose tag equals the model is removed, and the loop stops right
        // after removeViewAt, before the child list shrinks under it.
        for (i in 0 until parent.childCount) {
            if (parent.getChildAt(i).tag == tagModel) {
                parent.removeViewAt(i)
                break
            }
        }
    }

    fun removeAllTagViews() {
        binding.rlImageTagContainer.removeAllViews()
    }


    private fun onTopImageClick(view: View) {
        context?.let {
            // Changing the image needs confirmation; cancel only closes the dialog.
            RoomDialogBuilder(it)
                .setTitle(R.string.change_top_image_warning_title)
                .setMessage(R.string.change_top_image_warning_message)
                .setPositiveButton(R.string.change_top_image_ok_button, this::onChangeImageConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    private fun onChangeImageConfirmed(dialog: DialogInterface, which: Int) {
        // Opens the camera through the picker; if no picker has been created, nothing happens.
        viewModel.imagePicker?.launchCamera()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val picker = viewModel.imagePicker
        // Only results that the picker reports as not handled go on to super.
        if (picker != null && !picker.handlePermissionResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        // Fake an ActivityResult.
        val intent = Intent().apply { data = imageUri }
        // The picked uri is wrapped in an Intent with RESULT_OK so the presenter can handle it
        // through its onActivityResult path with the picker's request code.
        presenter.onActivityResult(legacyRequestCode, Activity.RESULT_OK, intent)
    }

    private fun onAddNewItemTagClick(view: View) {
        // Add a new tag at the default position
        presenter.onAddTagRequested()
    }

    private fun onPostClick(view: View) {
        presenter.onSaveDraftClicked()
    }

    private fun onNextClick(view: View) {
        presenter.onNextClicked()
    }

    private fun onLoadFinished() {
        hideLoadingDialog()
        viewModel.uploadingLiveData.value = false
        // With a cropped image or pending changes, the change-image and retry controls show. The
        // post button is enabled only when there are pending changes.
        viewModel.errorLiveData.value = viewModel.hasCroppedImage() || viewModel.hasPendingChanges()
        viewModel.loadingLiveData.value = viewModel.hasCroppedImage() || viewModel.hasPendingChanges()
        viewModel.submittingLiveData.value = viewModel.hasPendingChanges()
        reloadTagViews()
        // The hint is shown only while the fragment still has a context, because showInfoText
        // calls getString.
        context?.let {
            showInfoText()
        }
    }

    override fun showErrorWithAction(error: String, onConfirm: () -> Unit) {
        // The only button runs onConfirm and then closes the dialog.
        RoomDialogBuilder(context)
            .setTitle(R.string.error)
            .setMessage(error)
            .setPositiveButton(R.string.ok
            ) { _, _ -> onConfirm.invoke() }
            .create()
            .show()
    }

    private fun setTipVisible(visible: Boolean) {
        tipPopup?.let { tip ->
            if (visible) {
                // Wait until the parent view is attached to the window
                if (!ViewCompat.isAttachedToWindow(tip.parent)) {
                    // The popup is shown once after 300 ms, and attachment is not checked again.
                    tip.parent.postDelayed({ tip.showInParent() }, 300)
                } else {
                    tip.showInParent()
                }
            } else {
                tip.clearAnimationAndDismiss()
            }
        }
    }

    private fun showInfoText() {

        val isEditable = viewModel.isEditable
        binding.item.visibility = View.VISIBLE
        binding.messageHint.visibility = if (isEditable) View.VISIBLE else View.GONE

        val messageText = if (isEditable) {
            getString(R.string.register_coordinate_item_message_title)
        } else {
            // In read-only mode the current step number from the shared view model is put into the
            // warning message.
            getString(R.string.post_coordinate_image_warning_message, viewModel.sharedViewModel.step)
        }
        binding.tvMessage.text = messageText
        binding.tvMessage.visibility = View.VISIBLE
    }

    private fun reloadTagViews() {
        // All tag views are cleared before being re-added, so repeated reloads do not duplicate
        // tags; syncTagPositions runs before the models are read.
        removeAllTagViews()
        presenter.syncTagPositions()
        viewModel.tagModels.forEach { model ->
            addTagView(model, presenter.hasTagImage(model))
        }
    }

    companion object {
        const val POST_IMAGE_TYPE = "coordinate"

        const val MIN_TOP_IMG_WIDTH = 450
        const val MIN_TOP_IMG_HEIGHT = 600
        const val DEFAULT_ITEM_IMAGE_RATIO = 0.12f
    }
}
