/*
 * Draws one item cell by inflating cell_item, then bindItem fills the image, price, status,
 * collected state, name and shop name and wires the two clicks. Resources and the image loader are
 * injected in init before any dimension is read. DisplayOptions decides whether price and status
 * are drawn at all.
 */
package com.valvilio.room.common.item

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.databinding.CellItemBinding
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.model.ItemModel
import javax.inject.Inject
import unnamed.AppUtils
import unnamed.BaseViewModel
import unnamed.ImageLoader3
import unnamed.ItemContract

class ItemView(context: Context, private val displayOptions: DisplayOptions) :
    CoreView<ItemPresenter, BaseViewModel>(context), ItemContract {

    @Inject
    internal lateinit var resources: Resources

    @Inject
    internal lateinit var imageLoader: ImageLoader3

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun createPresenter(): ItemPresenter {
        // The presenter is built with this view as its ItemContract.
        return ItemPresenter(this)
    }

    override fun contentViewCreated() {}

    override fun createContentView(): View {
        // Inflated against this view for layout params but not attached here; the root is returned
        // instead.
        cellItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.cell_item,
            this@ItemView,
            false
        )

        return cellItemBinding.root
    }

    private lateinit var cellItemBinding: CellItemBinding

    private val screenWidth: Int

    private val maxImageHeight: Float

    private val marginLarge: Float

    init {
        // Must come first: reading the lateinit resources before injection throws.
        RoomApp.netComponent.inject(this)

        screenWidth = resources.displayMetrics.widthPixels

        maxImageHeight = resources.getDimension(R.dimen.height_collect_feed_image_max)

        marginLarge = resources.getDimension(R.dimen.margin_large)
    }

    override fun bindItem(
        itemModel: ItemModel,
        onViewClickListener: View.OnClickListener,
        onItemClickListener: View.OnClickListener
    ) {
        bindImage(itemModel.imageUrl)
        bindPrice(itemModel.price, itemModel.hasPriceRange)
        bindStatus(AppUtils.getItemStatus(itemModel))
        // Either flag counts as collected, which hides the collect button and shows the done mark.
        bindCollectedState(itemModel.isCollected || itemModel.isSearchCollected)
        cellItemBinding.tvItemContent.text = itemModel.name
        cellItemBinding.tvShopName.text = itemModel.shop?.name
        bindClickListeners(itemModel, onItemClickListener, onViewClickListener)
    }

    fun bindImage(imageUrl: String?) {
        // A null, empty or whitespace-only URL loads the no-image drawable directly; otherwise
        // that drawable is the placeholder while the URL loads.
        if (imageUrl != null && imageUrl.isNotBlank()) {
            cellItemBinding.ivItemImage.setAdjustViewBounds(true)
            val request = imageLoader.with(context).load(imageUrl)
                .placeholder(R.drawable.common_no_image)

            request.into(cellItemBinding.ivItemImage)
        } else {
            val request = imageLoader.with(context).load(R.drawable.common_no_image)

            request.into(cellItemBinding.ivItemImage)
        }
    }

    fun bindClickListeners(
        itemModel: ItemModel,
        onItemClickListener: View.OnClickListener?,
        onViewClickListener: View.OnClickListener?
    ) {
        // Only isCollected is read here; the null branch also drops a listener left from the row
        // this recycled holder showed before.
        val isCollected = itemModel.isCollected

        // Items already collected take no item click
        cellItemBinding.btnCollect.setOnClickListener(if (!isCollected) onItemClickListener else null)

        cellItemBinding.ivItemImage.setOnClickListener(onViewClickListener)
    }

    fun bindCollectedState(isAlreadyCollected: Boolean) {
        if (isAlreadyCollected) {
            cellItemBinding.btnCollect.visibility = View.GONE
            cellItemBinding.imCollectDone.visibility = View.VISIBLE
        } else {
            cellItemBinding.imCollectDone.visibility = View.GONE
            cellItemBinding.btnCollect.visibility = View.VISIBLE
        }
    }

    fun bindPrice(price: Int, hasPriceRange: Boolean) {
        // With showPrice off the text is never written, so the price view keeps whatever text it
        // already has.
        if (!displayOptions.showPrice) {
            return
        }
        val priceText = AppUtils.formatPrice(resources, price, hasPriceRange)

        cellItemBinding.tvItemPrice.text = priceText
    }

    fun bindStatus(status: AppUtils.ItemStatus?) {
        // Status shows only when it is non-null, not PurchaseStatusNow and showStatus is on; a
        // null status, for example, hides it. Every other case sets GONE, so a recycled cell drops
        // the previous row's status.
        if (status != null && status != AppUtils.ItemStatus.PurchaseStatusNow &&
            displayOptions.showStatus
        ) {
            cellItemBinding.tvItemStatus.visibility = View.VISIBLE

            cellItemBinding.tvItemStatus.text = context.resources.getString(status.resourceId)
        } else {
            cellItemBinding.tvItemStatus.visibility = View.GONE
        }
    }

    /**
     * Both flags default to true, so DisplayOptions() shows price and status.
     */
    class DisplayOptions(
        val showPrice: Boolean = true,
        val showStatus: Boolean = true
    )
}
