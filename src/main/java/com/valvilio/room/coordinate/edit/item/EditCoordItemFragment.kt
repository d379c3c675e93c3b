/*
 * Drives the screen for editing one item of a coordinate. initViewModel copies the top image and
 * selected item from the shared edit view model into this screen's own view model, then observes
 * its LiveData to fill in the genre, color, brand, size, linked item, warning banner and register
 * buttons. contentViewCreated injects imageLoader, initialises the presenter and wires clicks;
 * every picker, crop and register action is passed to the presenter. The size is edited inline:
 * SizeTextWatcher updates the character count, and SizeEditKeyListener commits the text on Enter.
 */
package com.valvilio.room.coordinate.edit.item

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.coordinate.edit.CoordinateBaseFragment
import com.valvilio.room.utils.ViewUtils
import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.AppUtils
import unnamed.CoordinateEditViewModel2
import unnamed.CoordinateItemEditPresenter
import com.valvilio.room.databinding.FragmentEditCoordinateItemBinding
import unnamed.ImageCropView
import unnamed.ImageLoader3
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.common.view.setAllOnClickListener
import androidx.databinding.DataBindingUtil
import javax.inject.Inject

class EditCoordItemFragment : CoordinateBaseFragment<CoordinateItemEditPresenter, CoordinateEditViewModel2>(), ImageCropView {
    /**
     * Set only by netComponent.inject in contentViewCreated; the linked-item observer reads it, so
     * an item emitted before injection would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var imageLoader: ImageLoader3
    /**
     * Assigned in createContentView; every observer, listener and helper below dereferences it, so
     * none may run before the view is inflated.
     */
    lateinit var binding:FragmentEditCoordinateItemBinding
    override fun getViewModelClass(): Class<CoordinateEditViewModel2> = CoordinateEditViewModel2::class.java
    override fun getSsc(): String = "coordinate"
    override fun getPgn(): String = "coordinate_item_edit"

    override fun createPresenter(): CoordinateItemEditPresenter {
        return CoordinateItemEditPresenter(this)
    }

    override fun createContentView():View {
        val inflater = LayoutInflater.from(this.context)
        binding=DataBindingUtil.inflate(inflater, R.layout.fragment_edit_coordinate_item, null, false)
        return binding.root
    }

    override fun initViewModel() {
        val editCoordinateViewModel = getEditCoordinateViewModel()

        viewModel.originalImage = editCoordinateViewModel.topImage
        viewModel.bindCoordinateItem(editCoordinateViewModel.selectedItem)
        viewModel.isEdited = false

        // Save starts enabled only when the shared edit model is not dirty; for example,
        // dirty=true disables both footer buttons through the observer near the end of this
        // method.
        viewModel.saveEnabledLiveData.setValue(!editCoordinateViewModel.dirty)

        // The banner text includes the shared model's current step, and the loading flag alone
        // decides whether the banner is shown.
        viewModel.loadingLiveData.observe(this, { isLoading ->

            with(binding){
            tvPostImageWarning.text =
                getString(R.string.post_coordinate_image_warning_message, editCoordinateViewModel.step)
            llPostWarning.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        })
        // Both the cropped-image and plain-image streams end in presenter.showImage; null values
        // are ignored, so the last image stays on screen.
        viewModel.cropImageLiveData.observe(this, { originalImageModel ->
            if (originalImageModel != null) {
                presenter.showImage(originalImageModel)
            }
        })

        viewModel.imageLiveData.observe(this, { item ->
            if (item != null) {
                presenter.showImage(item)
            }
        })

        // An empty level-2 genre name leaves the label untouched rather than clearing it.
        viewModel.genreLv2LiveData.observe(this, { genre ->
            if (!genre?.name.isNullOrEmpty()) {
                binding.tvGenreName.setText(genre?.name)
            }
        })

        // Level 1 writes the label only while no level-2 genre is set, falling back to the hint;
        // for example, lv2=null and an lv1 name of "" shows the hint text.
        viewModel.genreLv1LiveData.observe(this, { genre ->
            if (viewModel.genreLv2LiveData.getValue() == null) {
                binding.tvGenreName.setText(
                    if (!genre?.name.isNullOrEmpty())
                        genre?.name
                    else
                        getString(R.string.select_coordinate_data_hit)
                )
            }
        })

        // With no color, the swatch container is hidden and the hint is shown; the name view is
        // made visible in both cases.
        viewModel.colorLiveData.observe(this, { coordinateAppColor ->
            with(binding){
            if (coordinateAppColor != null) {
                ivColor.setImageResource(coordinateAppColor.imageResId)
                tvColorName.text = coordinateAppColor.name
                flColorContainer.visibility = View.VISIBLE
            } else {
                flColorContainer.visibility = View.GONE
                tvColorName.text = getText(R.string.select_coordinate_data_hit)
            }
            tvColorName.visibility = View.VISIBLE
            }
        })

        // A null brand or an empty name both show the no-brand string.
        viewModel.brandLiveData.observe(this, { brand ->

            binding.tvBrandName.setText(
                if (brand?.name.isNullOrEmpty())
                    this.getString(R.string.coordinate_item_no_brand)
                else
                    brand?.name
            )
        })

        // Any size emission, including the one sent on Enter, also leaves edit mode and shows the
        // read-only row again.
        viewModel.sizeLiveData.observe(this, { size ->

            binding.tvSizeName.setText( if (size.isNullOrBlank())
                this.getString(R.string.edit_coordinate_data_hit)
            else
                size)
            setSizeEditMode(false)
        })
        // A null count is formatted as 0.
        viewModel.countLiveData.observe(this, { count ->

            binding.tvSizeTextCount.setText(getString(R.string.coordinate_item_size_count_format,  count?:0))
        })

        // Null if coordinateItem, its image list or the first entry's url is missing; the value is
        // reused below as the thumbnail address for the linked item.
        val coordImg = viewModel.coordinateItem?.image?.firstOrNull()?.url

        viewModel.sessionId = coordImg

        viewModel.itemLiveData.observe(this, {item ->
            val hasItem = item != null
            //show / hide view
            with(binding){
                tvLinkIchibaItemWarning.visibility = if (item == null) View.VISIBLE else View.GONE

            //  show hide button
            btnLinkIchibaItem.setText(resources.getString(if (hasItem) R.string.btn_edit_ichiba_item_link else R.string.btn_link_ichiba_item))
            // Exactly one of the two register buttons is visible at a time, depending on whether
            // an item is linked.
            footerBinding.registerButton.visibility = if (hasItem) View.VISIBLE else View.GONE
            footerBinding.registerWithoutIchibaButton.visibility = if (hasItem) View.GONE else View.VISIBLE
            ichibaItem.root.visibility = if (hasItem) View.VISIBLE else View.GONE
            item?.let {
                ichibaItem.tvIchibaShopName.visibility = if (it.shop == null) View.GONE else View.VISIBLE
                ichibaItem.tvIchibaShopName.setText(it.shop?.name)
                ichibaItem.tvIchibaItemTitle.setText(it.name)
                // A null hasPriceRange is treated as false when the price is formatted.
                ichibaItem.tvPrice.setText(
                    AppUtils.formatPrice(
                        resources, it.price!!,
                        it.hasPriceRange == true
                    )
                )
                //image
                imageLoader.with(this@EditCoordItemFragment)
                    .load(viewModel.sessionId)
                    .placeholder(R.drawable.common_no_image)
                    .into(ichibaItem.ivIchibaItemThumbnail)
            }
            }
        })

        // Both footer buttons share this single enabled state, whichever of them is visible.
        viewModel.saveEnabledLiveData.observe(this, { enabled ->
            binding.footerBinding.registerButton.isEnabled = enabled
            binding.footerBinding.registerWithoutIchibaButton.isEnabled = enabled
        })
    }

    override fun contentViewCreated() {
        // Injection happens before presenter.init, so imageLoader is already set when the
        // presenter starts.
        RoomApp.netComponent.inject(this)

        presenter.init()

        with(binding){
        // Setting loading to false hides the banner through the loading observer.
        ivPostWarningClose.setOnSingleClickListener {
            viewModel.loadingLiveData.setValue(false)
            presenter.dismissEditMessage()
        }

        groupGenreSelect.setAllOnClickListener {
            context?.let { context1 -> presenter.openGenreSelect(context1) }
        }

        // The button, the name text and the swatch container all open the same color picker.
        btnSelectColor.setOnSingleClickListener {
            context?.let { context -> presenter.openColorSelect(context) }
        }

        tvColorName.setOnSingleClickListener {
            context?.let { context -> presenter.openColorSelect(context) }
        }
        flColorContainer.setOnSingleClickListener {
            context?.let { context -> presenter.openColorSelect(context) }
        }

        groupBrandSelect.setAllOnClickListener {
            context?.let { context -> presenter.openBrandSelect(context) }
        }
        //  size change listener
        etSize.addTextChangedListener(SizeTextWatcher(etSize));
        etSize.setOnKeyListener(SizeEditKeyListener(etSize))
        groupItemSizeEdit.setAllOnClickListener {
            setSizeEditMode(true)

        }
        //link item
        btnLinkIchibaItem.setOnClickListener { context?.let { presenter.openIchibaItemSelect(it) } }
        // Each opener gets a context only while the fragment is attached; a click while detached
        // does nothing.
        llEditImageBtn.setOnClickListener { context?.let { presenter.openImageCrop(it) } }
        ichibaItem.btnRemoveIchibaItem.setOnClickListener { presenter.removeIchibaItem() }
        // Both footer buttons register the item the same way; only their visibility differs.
        footerBinding.registerButton.setOnClickListener { presenter.registerItem() }
        footerBinding.registerWithoutIchibaButton.setOnClickListener { presenter.registerItem() }
        }

    }

    /**
     * Always returns true, so back is consumed even when the context is null and no dialog is
     * shown; the screen is left only through the dialog's positive button.
     */
    override fun onBackPressed(): Boolean {
        val context = this.context

        context?.let {
            RoomDialogBuilder(it)
                .setTitle(R.string.quit_without_save_title)
                .setMessage(R.string.error_no_tag_item_message)
                .setPositiveButton(R.string.ok, { _, _ ->  presenter.quitWithoutSaving()})
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        return true
    }

    /**
     * A null bitmap shows the no-image drawable instead of leaving the previous crop.
     */
    override fun showCroppedImage(rawBitmap: Bitmap?) {
        with(binding){
        if (rawBitmap != null) {
            ivCroppedImage.setImageBitmap(rawBitmap)
        } else {
            ivCroppedImage.setImageResource(R.drawable.common_no_image)
        }
        }
    }

    /**
     * Entering edit mode seeds the field with the current size (null leaves it empty) and hides
     * both read-only rows; leaving edit mode reverses the visibility but keeps the field's text.
     */
    fun setSizeEditMode(edit:Boolean){
        with(binding){
        if(edit){
            etSize.setText(viewModel.sizeLiveData.getValue()?.toString(), TextView.BufferType.EDITABLE)
            llSizeEditor.visibility=View.VISIBLE
            groupItemSize.visibility=View.GONE
            groupItemSizeEdit.visibility=View.GONE
        }
        else{
            llSizeEditor.visibility=View.GONE
            groupItemSize.visibility=View.VISIBLE
            groupItemSizeEdit.visibility=View.VISIBLE
        }
        }
    }
    /**
     * Counts characters, not parsed size: "27.5" sets the count to 4, and null text gives 0.
     */
    inner class SizeTextWatcher(private val editText: View) : TextWatcher {
        public override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        public override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val size = s?.toString()?.length?:0
            // The id check makes the watcher write the count only when attached to et_size.
            if(editText.id==R.id.et_size){
                viewModel.countLiveData.value=size
            }
        }
    }
    inner class SizeEditKeyListener(private val editText: EditText) :View.OnKeyListener{
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only the key-down of Enter is handled, so the matching key-up and every other key
            // fall through to normal EditText handling.
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideKeyboard(requireContext(), binding.getRoot())
                when (editText.id) {
                    R.id.et_size -> {
                        // Committing the text fires the size observer, which leaves edit mode;
                        // updateEditState then lets the presenter refresh its edit state.
                        viewModel.sizeLiveData.setValue(editText.text?.toString())
                        presenter.updateEditState()
                        return true
                    }
                }
            }
            // Returning false for Enter on any view other than et_size lets the default handling
            // run.
            return false
        }

    }

}
