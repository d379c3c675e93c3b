/*
 * Binds one feed coordinate to a card view. bind stores the model and starts loading its
 * scaled-down top image into the thumbnail. It also sends card and like-button clicks to the
 * listener. When that load succeeds or fails, the shimmer stops and the like button is redrawn
 * from the stored model. The dependencies are injected in init, before any bind can run.
 */
package unnamed

import com.valvilio.room.common.image.ImageProcessingRepository

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.home.following_feed.coordinate_feed.CoordinateFeedListener
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import javax.inject.Inject

open class CoordinateViewHolder(
    private val binding: CoordinateFeedBinding,
    private val listener: CoordinateFeedListener
) : RecyclerView.ViewHolder(binding.root) {

    @Inject
    lateinit var imageLoader: ImageLoader3

    @Inject
    lateinit var imageProcessingRepository: ImageProcessingRepository

    /**
     * Set by bind and read by updateLikeState and the click handlers, so calling updateLikeState
     * before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var coordinate: FeedCoordinateModel
    private val context: Context = binding.root.context

    init {
        RoomApp.netComponent.inject(this)
    }

    private fun hideShimmer() {
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.setShimmer(null)
        updateLikeState()
    }

    fun updateLikeState() {
        // Only an explicit true counts: a null isLiked shows the outline drawable, and a null
        // canLike hides the button.
        binding.likeButton.setImageDrawable(
            if (coordinate.isLiked == true) context.getDrawable(R.drawable.favoritecirclef)
            else context.getDrawable(R.drawable.favoritecircleo)
        )
        binding.likeButton.visibility = if (coordinate.canLike == true) View.VISIBLE else View.GONE
    }

    fun bind(coordinateModel: FeedCoordinateModel) {
        coordinate = coordinateModel
        // If topImage or its scaled URL is null, no request starts and neither callback runs, so
        // this bind never reaches hideShimmer.
        coordinate.topImage?.getScaledDownUrl()?.let { url ->
            GlideImageRequestBuilder(imageLoader.with(context).asDrawable().load(url))
                .setErrorPlaceholder(R.drawable.common_no_image_tall)
                .setListener(object : SimpleRequestListener<Drawable> {
                    override fun onSuccess(resource: Drawable, source: DataSource2) {
                        hideShimmer()
                    }

                    override fun onError(exception: ImageLoaderException) {
                        hideShimmer()
                    }
                }).into(binding.coordinateThumbnail)
        }
        // The lambdas read the coordinate field when the click happens, so after the holder is
        // rebound they pass the newest model.
        binding.card.setOnClickListener { listener.openCoordinateDetail(coordinate) }
        binding.likeButton.setOnClickListener { handleLikeClick() }
    }

    private fun handleLikeClick() {
        listener.onLikeButtonClicked(coordinate)
    }
}
