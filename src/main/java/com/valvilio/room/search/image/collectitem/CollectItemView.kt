/*
 * Renders one collect row. The thumbnail's height is bounded by the screen width, the content text
 * has its hashtags turned into links, and a search button is shown or hidden according to how the
 * image load turns out. Injection in init fills the loader and display metrics. createContentView
 * must run before bindCollectItem, because bindCollectItem reads the lateinit binding. An image
 * click registers a shared-element transition and then forwards the click to the presenter's
 * lambda.
 */
package com.valvilio.room.search.image.collectitem

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.model.PictureModel
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import com.valvilio.room.utils.URLSpanNoUnderline
import com.valvilio.room.utils.ViewUtils
import javax.inject.Inject
import kotlin.math.roundToInt
import unnamed.BaseViewModel
import com.valvilio.room.databinding.CellImageSearchCollectItemBinding
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
import unnamed.CollectItemContract
import unnamed.DataSource2
import unnamed.ImageLoader
import com.valvilio.room.search.HashTagUtil
import unnamed.GlideImageRequestBuilder
import unnamed.ImageLoader3
import unnamed.SharedElementTransition

class CollectItemView(context: Context) : CoreView<CollectItemPresenter, BaseViewModel>(context),
    CollectItemContract {

    init {
        // imageLoader and displayMetrics are lateinit, so this injection must complete before
        // bindCollectItem reads them.
        RoomApp.netComponent.inject(this)
    }

    private val horizontalPadding: Float = resources.getDimension(R.dimen.spacing_medium)

    /**
     * The dimension comes back as a float in pixels and is rounded to the nearest whole pixel.
     */
    private val imageSize: Int = resources.getDimension(R.dimen.height_collect_feed_image_max).roundToInt()

    @Inject
    internal lateinit var imageLoader: ImageLoader3

    @Inject
    internal lateinit var displayMetrics: DisplayMetrics

    /**
     * Assigned only in createContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cellImageSearchCollectItemBinding: CellImageSearchCollectItemBinding
    override fun createContentView(): View {
        // Passing false as the last argument inflates the layout without attaching it to this
        // view; the root is returned instead.
        cellImageSearchCollectItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.cell_image_search_collect_item,
            this,
            false
        )
        return cellImageSearchCollectItemBinding.root
    }

    override fun contentViewCreated() {}
    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun bindCollectItem(
        collectItem: CombinedCollectImageSearchItem,
        onItemClickListener: View.OnClickListener,
        onItemSearchClickListener: View.OnClickListener,
        onHashTagClickListener: URLSpanNoUnderline.UrlSpanClickListener
    ) {
        // The minimum height comes from the screen width, the max feed image size plus 500, the
        // horizontal padding and the item's top picture.
        val thumbnailHeight: Int = ViewUtils.calculateThumbnailSize(
            displayMetrics.widthPixels,
            (imageSize + 500).toFloat(),
            horizontalPadding,
            collectItem.collect.imageTop
        )
        cellImageSearchCollectItemBinding.itemImage.minimumHeight = thumbnailHeight
        // Integer division happens before the multiplication. A 1080 px wide screen gives 540 *
        // 1.618 = 873.72, which truncates to 873 px.
        cellImageSearchCollectItemBinding.itemImage.maxHeight =
            ((displayMetrics.widthPixels / 2) * 1.618).toInt()

        // adjustViewBounds lets the ImageView resize to keep the drawable's aspect ratio between
        // the min and max heights set above.
        cellImageSearchCollectItemBinding.itemImage.adjustViewBounds = true
        val imageTop: PictureModel? = collectItem.collect.imageTop
        // A null imageTop, or a null URL, turns into an empty string and so sends the code to the
        // else branch below.
        val url: Uri? = imageTop?.getScaledDownUrl(IMAGE_REQUEST_WIDTH, IMAGE_REQUEST_WIDTH)
        val feedImageUrl: String = url?.toString() ?: ""
        // A remote load needs both the item's imageUrl and the scaled URL to be non-empty.
        // Otherwise the no-image drawable is loaded and the search button is hidden.
        if (!collectItem.imageUrl.isEmpty() && !feedImageUrl.isEmpty()) {
            GlideImageRequestBuilder(imageLoader.with(context).load(feedImageUrl))
                .override(IMAGE_REQUEST_WIDTH, 0)
                .setPlaceholder(R.drawable.common_no_image)
                .setListener(object : SimpleRequestListener<Drawable> {
                    override fun onSuccess(resource: Drawable, source: DataSource2) {
                        // The search button is made visible only after a successful load; a failed
                        // load hides it.
                        cellImageSearchCollectItemBinding.imageSearch.setVisibility(
                            VISIBLE
                        )

                    }

                    override fun onError(ex: ImageLoaderException) {
                        cellImageSearchCollectItemBinding.imageSearch.setVisibility(GONE)
                    }
                })
                .into(cellImageSearchCollectItemBinding.itemImage)
        } else {
            imageLoader.with(context)
                .load(R.drawable.common_no_image)
                .placeholder(R.drawable.common_no_image)
                .into(cellImageSearchCollectItemBinding.itemImage)
            cellImageSearchCollectItemBinding.imageSearch.setVisibility(GONE)
        }

        cellImageSearchCollectItemBinding.collectContent.setText(collectItem.collect.content)
        // Content that is too long is cut off at the end with an ellipsis.
        cellImageSearchCollectItemBinding.collectContent.setEllipsize(TextUtils.TruncateAt.END)
        // Hashtag links are added only when the content contains a hashtag. Tapping one calls the
        // hashtag listener with SEARCH_FILTER.
        if (HashTagUtil.containsHashTag(collectItem.collect.content)) {
            HashTagUtil.linkifyHashTags(
                cellImageSearchCollectItemBinding.collectContent,
                HashTagUtil.SEARCH_FILTER,
                onHashTagClickListener
            )
        }
        cellImageSearchCollectItemBinding.imageSearch.setOnClickListener(onItemSearchClickListener)
        // Recomputes the same scaled URL but keeps null instead of an empty string. It is stored
        // as a view tag under the transition_image_url key.
        val s: String? = collectItem.collect.imageTop?.getScaledDownUrl(
            IMAGE_REQUEST_WIDTH,
            IMAGE_REQUEST_WIDTH
        )?.toString()
        cellImageSearchCollectItemBinding.itemImage.setTag(R.id.transition_image_url, s)
        cellImageSearchCollectItemBinding.itemImage.setOnClickListener(
           { view ->
                SharedElementTransition.getInstance().addSharedElement(
                    resources
                        .getString(R.string.transition_image_1), view
                )
                onItemClickListener.onClick(view)
            })

    }

    override fun createPresenter(): CollectItemPresenter {
        return CollectItemPresenter(this)
    }

    companion object {
        /**
         * Used both as the width and height for the scaled-down URL and as the width passed to the
         * loader's override.
         */
        private const val IMAGE_REQUEST_WIDTH = 400
    }
}
