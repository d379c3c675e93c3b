/*
 * Shows up to five collection pictures in a two-row, four-column grid inflated from a layout, one
 * large main image and four small ones, and reports how the loads ended. Callers may pass explicit
 * widths through setCollectionCellWidth, then call setCollectionImage, which sizes cells through
 * updateImageSize and CellSize and starts one load per child view. Each outcome feeds the success
 * or failure counter, and checkCompletion reports the totals once all five are in. Assigning
 * imagePerformanceMeasurement resets the counters and calls onStart, so it belongs before
 * setCollectionImage.
 */
package com.valvilio.room.common.collection.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.ImageView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.PictureModel
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import unnamed.BatchCallback
import unnamed.DataSource2
import unnamed.GlideImageRequestBuilder
import unnamed.ImageLoader3
import kotlin.math.roundToInt

class CollectionGridView : GridLayout {

    /**
     * Counters for the current measurement; they are reset only when a non-null callback is
     * assigned.
     */
    var successAmount = 0
    var failedAmount = 0

    var imagePerformanceMeasurement: BatchCallback? = null
        set(value) {
            field = value
            if (value != null) {
                successAmount = 0
                failedAmount = 0
                value.onStart()
            }
        }

    private lateinit var imageSize: CellSize

    private var cellWidth: Int? = null
    private var innerPadding: Int? = null
    private var outsidePadding: Int? = null

    private fun incrementSuccessAmount() {
        ++successAmount
        checkCompletion()
    }

    private fun incrementFailedAmount() {
        ++failedAmount
        checkCompletion()
    }

    /**
     * Reports once: the callback is cleared after onResult, so later outcomes still count but
     * report nothing. Example: 3 successes and 2 failures reach 5 and trigger onResult(3, 2).
     */
    private fun checkCompletion() {
        if (successAmount + failedAmount == maxImages) {
            imagePerformanceMeasurement?.onResult(successAmount, failedAmount)
            imagePerformanceMeasurement = null
        }
    }

    companion object {
        private const val maxImages = 5
    }

    /**
     * Example: cellWidth 1000, inner padding 20 and grid padding 8 give innerWidth 960, halfWidth
     * 480 and margin (480 - 16) / 2 = 232; halfWidth sizes the main image and margin each small
     * one.
     */
    class CellSize(cellWidth: Int, cellInnerPadding: Int, gridPadding: Int) {
        private val innerWidth: Int

        val halfWidth: Int

        val margin: Int

        init {
            this.innerWidth = cellWidth - cellInnerPadding * 2
            this.halfWidth = this.innerWidth / 2
            this.margin = ((this.innerWidth / 2f - gridPadding * 2) / 2f).roundToInt()
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    /**
     * The inflated children are attached to this grid, and setCollectionImage casts the first five
     * to ImageView by index.
     */
    private fun initView(context: Context) {
        rowCount = 2
        columnCount = 4

        LayoutInflater.from(context)
            .inflate(R.layout.collection_view, this, true)
    }

    private fun loadImage(imageLoader: ImageLoader3, imageView: ImageView, pictureModel: PictureModel?, isMain: Boolean) {
        imageView.layoutParams.height = if (isMain) imageSize.halfWidth else imageSize.margin
        imageView.layoutParams.width = if (isMain) imageSize.halfWidth else imageSize.margin

        if (pictureModel != null) {
            val iw = pictureModel.width
            val ih = pictureModel.height
            var uri = Uri.parse(pictureModel.url)
            // Any URL whose host differs from this literal is replaced by scaledDownUrl.
            if (!"image.cdn.example".equals(uri?.host)) {
                uri = pictureModel.scaledDownUrl
            }

            // Clear the previous image before loading the new one
            imageView.setImageDrawable(null)

            if (isMain) {
                // Keeps the height at halfWidth and scales the width by aspect ratio; halfWidth
                // 480 and an 800x400 picture give a 960x480 override, and a height of 0 keeps the
                // square size.
                var w = imageSize.halfWidth
                var h = imageSize.halfWidth
                if (ih > 0) {
                    w = (imageSize.halfWidth.toFloat() * iw / ih.toFloat()).roundToInt()
                }
                GlideImageRequestBuilder(imageLoader.with(context).load(uri))
                    .override(w, h)
                    .setPlaceholder(R.drawable.common_no_image)
                    .setListener(object : SimpleRequestListener<Drawable> {
                        override fun onSuccess(resource: Drawable, source: DataSource2) {
                            incrementSuccessAmount()
                            // A 1x1 drawable is swapped for the placeholder but still counts as a
                            // success.
                            if (resource.intrinsicWidth == 1 && resource.intrinsicHeight == 1) {
                                imageView.setImageResource(R.drawable.common_no_image)
                            }
                        }

                        override fun onError(e: ImageLoaderException) {
                            incrementFailedAmount()
                        }
                    })
                    .into(imageView)
            } else {
                // Small images load with no size override.
                GlideImageRequestBuilder(imageLoader.with(context).load(uri))
                    .setPlaceholder(R.drawable.common_no_image)
                    .setListener(object : SimpleRequestListener<Drawable> {
                        override fun onSuccess(resource: Drawable, source: DataSource2) {
                            incrementSuccessAmount()
                            if (resource.intrinsicWidth == 1 && resource.intrinsicHeight == 1) {
                                imageView.setImageResource(R.drawable.common_no_image)
                            }
                        }

                        override fun onError(e: ImageLoaderException) {
                            incrementFailedAmount()
                        }
                    })
                    .into(imageView)
            }
        } else {
            // A missing picture counts as a success right away, so the five-outcome total can
            // still be reached.
            incrementSuccessAmount()
            imageView.setImageResource(R.drawable.common_no_image)
        }
    }

    private fun updateImageSize() {
        val r = context.resources

        val sizes = DimenValues(r)

        // Computed only while unset and then kept; a 1080-pixel screen with spacingSmall 16 gives
        // 1048, reused until setCollectionCellWidth resets it.
        if (cellWidth == null) {
            val screenParams = RoomApp.netComponent.displayMetrics
            cellWidth = screenParams.widthPixels - (outsidePadding ?: sizes.spacingSmall) * 2
        }

        imageSize = CellSize(cellWidth!!, innerPadding ?: sizes.spacingSemiMedium, sizes.marginTiny)

        // Keeps the grid at least as tall as the main image.
        this.minimumHeight = imageSize.halfWidth
    }

    /**
     * Null arguments fall back to the screen width and dimension resources; values apply on the
     * next setCollectionImage.
     */
    fun setCollectionCellWidth(width: Int?, outsidePadding: Int?, innerPadding: Int?) {
        this.cellWidth = width
        this.outsidePadding = outsidePadding
        this.innerPadding = innerPadding
    }

    fun setCollectionImage(imageLoader: ImageLoader3, pictureModel: List<PictureModel>?) {
        updateImageSize()

        // Position 0 is the main image; positions past the list's end, or all five when the list
        // is null, get the placeholder.
        for (pos in 0 until maxImages) {
            val imageView = getChildAt(pos) as ImageView

            if (pictureModel != null && pos < pictureModel.size) {
                val picture = pictureModel[pos]
                loadImage(imageLoader, imageView, picture, pos == 0)
            } else {
                loadImage(imageLoader, imageView, null, pos == 0)
            }
        }
    }

    /**
     * Pixel sizes of the dimension resources used as size fallbacks.
     */
    class DimenValues(res: Resources) {
        val marginTiny: Int
        val spacingSemiMedium: Int
        val spacingSmall: Int

        init {
            this.marginTiny = res.getDimensionPixelSize(R.dimen.margin_tiny)
            this.spacingSemiMedium = res.getDimensionPixelSize(R.dimen.spacing_semi_medium)
            this.spacingSmall = res.getDimensionPixelSize(R.dimen.spacing_small)
        }
    }
}
