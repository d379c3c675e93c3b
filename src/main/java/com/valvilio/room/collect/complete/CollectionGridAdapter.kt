/*
 * Binds each collection to a grid cell showing its name, item count and either one icon or a
 * collage of recent images. Cell and image sizes come from the screen width and a margin
 * dimension, recomputed on every bind. bindCollectionImage picks icon or collage from the item
 * count and the auto-icon flag. Icons load through the injected image loader with listeners that
 * swap a 1x1 result for the no-image drawable, and card clicks go to the CollectionClickListener
 * passed in.
 */
package com.valvilio.room.collect.complete

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.collection.ui.CollectionGridView
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import javax.inject.Inject
import com.valvilio.room.databinding.CellCollectionViewBinding
import unnamed.DataSource2
import unnamed.GlideImageRequestBuilder
import unnamed.ImageLoader3
import unnamed.ItemListAdapter

/**
 * The context is used both for inflating cells and as the image loader's target context.
 */
class CollectionGridAdapter(
    private val activityContext: Context,
    private val listener: CollectionClickListener
) : ItemListAdapter<CollectionModel, CollectionGridViewHolder>(activityContext) {

    @Inject
    lateinit var imageLoader: ImageLoader3

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var displayMetrics: DisplayMetrics

    /**
     * Overwritten by each created holder; binding code uses holder.binding instead, so every cell
     * keeps its own.
     */
    private lateinit var binding: CellCollectionViewBinding

    init {
        // Injection runs in init so the @Inject fields are set before any holder is created or
        // bound.
        RoomApp.netComponent.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionGridViewHolder {
        val layoutInflater = LayoutInflater.from(activityContext)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.cell_collection_view, parent, false)
        return CollectionGridViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CollectionGridViewHolder, position: Int) {
        val holderBinding: CellCollectionViewBinding = holder.binding
        // Every view is reset first so a recycled cell never keeps the previous collection's click
        // handler or image.
        holderBinding.collectionCard.setOnClickListener(null)
        holderBinding.collectionImageGrid.visibility = View.GONE
        holderBinding.collectionImage.visibility = View.VISIBLE
        holderBinding.collectionImage.setImageResource(R.drawable.common_no_image)

        val cellMargin = resources.getDimensionPixelSize(R.dimen.spacing_small)
        // Two columns share three margins (left, middle, right): with 1080px width and a 16px
        // margin, (1080 - 48) / 2 = 516px per cell, and the image height is 258px.
        val cellWidth = (displayMetrics.widthPixels - cellMargin * (2 + 1)) / 2
        // The image aspect ratio is 2:1
        val imageViewSize = cellWidth / 2
        // loadIconImage later reads minimumHeight as the override size, so this must be set before
        // bindCollectionImage is called.
        holderBinding.collectionImage.minimumHeight = imageViewSize
        holderBinding.collectionImage.setMaxHeight(imageViewSize)
        holderBinding.collectionImageGrid.setCollectionCellWidth(cellWidth, cellMargin, 0)

        val model = items[position]
        holderBinding.collectionName.setText(model.name)
        holderBinding.collectionCard.setOnClickListener { v -> listener.onCollectionClick(model) }

        holderBinding.collectionCount.setText(
            resources.getString(R.string.collection_count_format, model.items)
        )

        bindCollectionImage(model, holderBinding.collectionImageGrid, holderBinding.collectionImage)
    }

    fun bindCollectionImage(
        collection: CollectionModel,
        imageGridView: CollectionGridView,
        imageView: ImageView
    ) {
        // With 0 to 3 items the icon shows; with exactly 4 it shows only if isAutoIcon is true;
        // with 5 or more the collage always shows.
        val showIcon = collection.items < TEMP_MAX_COLLAGE_IMAGE_COUNT
                && (collection.items != TEMP_MAX_COLLAGE_IMAGE_COUNT - 1 || collection.isAutoIcon)

        if (showIcon) {
            loadIconImage(collection.imageIcon?.url, imageView)
            imageView.visibility = View.VISIBLE
            imageGridView.visibility = View.GONE
        } else {
            bindCollageImages(collection, imageGridView)
            imageView.visibility = View.GONE
            imageGridView.visibility = View.VISIBLE
        }
    }

    private fun bindCollageImages(collection: CollectionModel, imageGridView: CollectionGridView) {
        // Null collects and collects without imageTop are dropped, then the list is cut to the
        // first 5.
        val images = collection.recentCollects
            .filterNotNull()
            .mapNotNull { it.imageTop }
            .toMutableList()
            .let {
                if (it.size > TEMP_MAX_COLLAGE_IMAGE_COUNT) {
                    it.subList(0, TEMP_MAX_COLLAGE_IMAGE_COUNT)
                } else {
                    it
                }
            }
        // when the first image is different from icon, add the icon to the image list
        val imageIcon = collection.imageIcon
        // The icon is prepended only when the list is non-empty, its first URL is non-null and
        // differs from the icon URL; so 7 collects can reach the grid as 6 images.
        imageIcon?.url?.let { iconUrl ->
            if (images.isNotEmpty() && images[0].url != null && iconUrl != images[0].url) {
                images.add(0, imageIcon)
            }
        }
        // A copy is passed, so the grid does not share the mutable list built here.
        imageGridView.setCollectionImage(imageLoader, images.toList())
    }

    private fun loadIconImage(imageUrl: String?, imageView: ImageView) {
        // Without a URL the no-image drawable itself is loaded, still sized and routed through a
        // listener.
        if (imageUrl == null) {
            // The override fixes the size, so the request is not sized to the view.
            GlideImageRequestBuilder(imageLoader
                .with(activityContext)
                .load(R.drawable.common_no_image))
                .override(imageView.minimumHeight, imageView.minimumHeight)
                .setErrorPlaceholder(R.drawable.common_no_image)
                .setListener(BlankImageListener(imageView))
                .into(imageView)
        } else {
            GlideImageRequestBuilder(imageLoader
                .with(activityContext)
                .load(imageUrl))
                .override(imageView.minimumHeight, imageView.minimumHeight)
                .setErrorPlaceholder(R.drawable.common_no_image)
                .setListener(FallbackImageListener(imageView))
                .into(imageView)
        }
    }

    interface CollectionClickListener {
        fun onCollectionClick(collection: CollectionModel)
    }

    /**
     * Neither listener reacts to errors; both only replace a 1x1 success result.
     */
    private class BlankImageListener(private val view: ImageView) : SimpleRequestListener<Drawable> {

        override fun onSuccess(resource: Drawable, source: DataSource2) {
            // if the drawable size is 1x1, switch it for default image
            val size = resource.intrinsicWidth == 1 && resource.intrinsicHeight == 1
            if (size) {
                view.setImageResource(R.drawable.common_no_image)
            }
        }

        override fun onError(e: ImageLoaderException) {
        }
    }

    private class FallbackImageListener(private val view: ImageView) : SimpleRequestListener<Drawable> {

        override fun onSuccess(resource: Drawable, source: DataSource2) {
            // if the drawable size is 1x1, switch it for default image
            val size = resource.intrinsicWidth == 1 && resource.intrinsicHeight == 1
            if (size) {
                view.setImageResource(R.drawable.common_no_image)
            }
        }

        override fun onError(e: ImageLoaderException) {
        }
    }
}

// Collections with fewer items than this show a single icon instead of the collage
private const val TEMP_MAX_COLLAGE_IMAGE_COUNT = 5
