/*
 * Supplies one image page per URL to a RecyclerView. Each bind loads its URL through the image
 * request manager into the holder's image view with a placeholder. When the load finishes, whether
 * it succeeds or fails, the adapter reports it to the load listener along with whether the page is
 * the first one. Taps are forwarded as the page index to an optional click listener. The URL list
 * starts empty, and only updateImageUrls fills it, which redraws every page.
 */
package com.valvilio.room.collect.detail

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import unnamed.DataSource2
import unnamed.ImageRequestManager
import unnamed.ItemCollectImageBinding

class CollectImageViewPagerAdapter(
        private val imageRequestManager: ImageRequestManager,
        private var loadListener: OnImageLoadedListener) : RecyclerView.Adapter<CollectImageViewPagerAdapter.ImageViewHolder>() {

    /**
     * Null until setOnImageClickListener is called, so taps before then do nothing.
     */
    private var clickListener: OnImageClickListener? = null

    private var imageUrls: List<String> = emptyList()

    inner class ImageViewHolder(val binding: ItemCollectImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        imageRequestManager
                .loadDrawableFromUrl(imageUrls[position])
                .setPlaceholder(R.drawable.common_no_image)
                .setListener(object : SimpleRequestListener<Drawable> {
                    override fun onSuccess(resource: Drawable, source: DataSource2) {
                        // A 1x1 image is treated as missing
                        if (resource.intrinsicWidth == 1 && resource.intrinsicHeight == 1) {
                            holder.binding.ivImage.setImageResource(R.drawable.common_no_image)
                        }

                        // Runs after the 1x1 check. isFirstImage reads the holder's position when
                        // the load finishes, not when it was bound, so a holder that is no longer
                        // bound reports -1 and counts as not first.
                        loadListener.onImageLoaded(
                                view = holder.binding.ivImage,
                                isFirstImage = holder.bindingAdapterPosition == 0)
                    }

                    // Failures are reported exactly like successes, with the same view and
                    // first-page flag.
                    override fun onError(e: ImageLoaderException) {
                        loadListener.onImageLoaded(
                                view = holder.binding.ivImage,
                                isFirstImage = holder.bindingAdapterPosition == 0)
                    }
                }).into(holder.binding.ivImage)
        // The index is the position at bind time, captured by the lambda, and is not read again
        // when the tap happens.
        holder.binding.ivImage.setOnClickListener { dispatchImageClick(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(ItemCollectImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false))
    }

    private fun dispatchImageClick(index: Int, itemView: View) {
        clickListener?.onImageClicked(index)
    }

    fun setOnImageClickListener(listener: OnImageClickListener) {
        clickListener = listener
    }

    fun updateImageUrls(imageUrls: List<String>) {
        this.imageUrls = imageUrls
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }

    interface OnImageLoadedListener {
        fun onImageLoaded(view: View, isFirstImage: Boolean)
    }

    interface OnImageClickListener {
        fun onImageClicked(index: Int)
    }
}
