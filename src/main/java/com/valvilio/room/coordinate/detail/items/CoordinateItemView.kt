/*
 * Renders one coordinate item row from its view model and sends clicks to the presenter.
 * createContentView inflates the binding, and contentViewCreated wires the click listeners.
 * onLifecycleOwnerAttached subscribes bindImage, bindTitle and bindState to the image URL, shop
 * name and hasItem data; these touch binding, so they rely on the content view already existing. A
 * cropped-image load is tracked in bitmapJob so that a newer image replaces a pending one.
 */
package com.valvilio.room.coordinate.detail.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AppUtils
import com.valvilio.room.databinding.CellCoordinateItemBinding
import unnamed.DataRefreshView
import unnamed.ImageBitmapLoader
import unnamed.ImageLoader3
import unnamed.ImageSize

class CoordinateItemView(context: Context) : CoreView<DataRefreshView, CoordinateItemViewModel>(context) {
    override fun createPresenter(): DataRefreshView = CoordinateItemPresenter(context, this)
    override fun getViewModelClass(): Class<CoordinateItemViewModel> = CoordinateItemViewModel::class.java

    @Inject lateinit var imageLoader: ImageLoader3
    @Inject lateinit var imageProcessingRepository: ImageBitmapLoader

    //DataBindings
    private lateinit var binding: CellCoordinateItemBinding

    private var bitmapJob: Job? = null

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * A root click only proceeds when the button is visible and enabled. That holds only for an
     * item row outside preview that has a button message and a non-empty URL.
     */
    private fun onRootClick(view: View) {
        if (binding.btnGoToIchiba.isVisible) {
            if (binding.btnGoToIchiba.isEnabled) {
                presenter.refreshData()
            }
        }
    }

    /**
     * The button needs no extra checks, because its listener only fires while it is visible and
     * enabled.
     */
    private fun onActionClick(view: View) {
        presenter.refreshData()
    }

    private fun bindImage(imageUrl: String?) {
        // Cancelling first stops a slow crop load for an earlier URL from overwriting the image
        // chosen now.
        bitmapJob?.cancel()
        if (imageUrl.isNullOrEmpty()) {
            // With no item image URL, the coordinate image is used instead; the view holder stores
            // it in title, and it is cropped to the item's area.
            val coordinateImageUrl = viewModel.title
            if (viewModel.hasCropArea() && coordinateImageUrl != null) {
                val viewModel = viewModel
                val imageSize = context.resources.getDimensionPixelSize(R.dimen.coordinate_item_image_size).let { ImageSize(it, it) }
                // The load runs in the view model's scope, so it is also cancelled when that view
                // model is cleared.
                bitmapJob = viewModel.viewModelScope.launch {
                    val bitmap = imageProcessingRepository.loadBitmapFromUrl(context, coordinateImageUrl, viewModel.cropRect, imageSize)
                    // Stops here if bitmapJob was cancelled during the load, which leaves the
                    // newer image in place.
                    ensureActive()
                    if (bitmap != null) {
                        binding.ivItemImage.setImageBitmap(bitmap)
                    } else {
                        binding.ivItemImage.setImageResource(R.drawable.common_no_image)
                    }
                }
            } else {
                binding.ivItemImage.setImageResource(R.drawable.common_no_image)
            }
        } else {
            imageLoader.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.common_no_image)
                .centerCrop()
                .into(binding.ivItemImage)
        }
    }

    private fun bindTitle(title: String?) {
        binding.tvShopName.text = title
    }

    private fun bindState(hasItem: Boolean) {
        binding.llIchibaItemContainer.isVisible = hasItem
        binding.llNonIchibaItemContainer.isVisible = !hasItem
        // Invisible rather than gone, so the button keeps its space. It stays hidden unless there
        // is an item with a button message and the view is not in preview.
        binding.btnGoToIchiba.isInvisible = !(hasItem && !viewModel.selected && viewModel.buttonMessage != null)
        // For example, a size of "M" goes through coordinate_item_size_format, while a null or
        // blank size gives an empty string rather than null.
        val sizeText = viewModel.size.takeIf { !it.isNullOrBlank() }?.let {
            context.getString(R.string.coordinate_item_size_format, viewModel.size)
        }.orEmpty()
        if (hasItem) {
            binding.tvItemName.text = viewModel.itemName
            binding.tvIchibaItemSize.text = sizeText
            // The price is cleared and hidden first, so a recycled row cannot keep showing the
            // previous item's price.
            binding.tvItemPrice.text = null
            binding.tvItemPrice.isVisible = false
            viewModel.price?.let { price ->
                binding.tvItemPrice.text = viewModel.coordinateItem?.item?.hasPriceRange.let {
                    AppUtils.formatPrice(context.resources, price.toInt(), if (it == null) false else it)
                }
                binding.tvItemPrice.isVisible = true
            }
            viewModel.getStatusLabel(context).let { label ->
                binding.tvItemStatus.isInvisible = label.isEmpty()
                binding.tvItemStatus.text = label
            }
            // This is the only place the button becomes visible. If the URL is null or empty, the
            // button is shown but disabled, and that also blocks root clicks.
            viewModel.buttonMessage?.let { message ->
                if (!viewModel.selected) {
                    binding.btnGoToIchiba.apply {
                        isVisible = true
                        text = message
                        isEnabled = !viewModel.url.isNullOrEmpty()
                    }
                }
            }
        } else {
            binding.tvBrandName.text = viewModel.brandName
            binding.tvItemGenreLv1.text = viewModel.genreName
            binding.tvNonIchibaItemSize.text = sizeText
        }
    }

    override fun contentViewCreated() {
        binding.root.setOnClickListener(this::onRootClick)
        binding.btnGoToIchiba.setOnClickListener(this::onActionClick)
        // In preview the button starts gone, and bindState later switches it between invisible and
        // visible.
        binding.btnGoToIchiba.isGone = viewModel.selected
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_coordinate_item, null, false)
        return binding.root
    }

    override fun onLifecycleOwnerAttached(owner: LifecycleOwner) {
        viewModel.imageUrl.observe(owner, this::bindImage)
        viewModel.shopName.observe(owner, this::bindTitle)
        viewModel.hasItem.observe(owner, this::bindState)
    }
}
