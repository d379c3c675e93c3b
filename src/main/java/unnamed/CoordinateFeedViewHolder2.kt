/*
 * Adds nothing to CoordinateViewHolder and only passes the binding and listener through to the
 * base constructor.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.home.following_feed.coordinate_feed.CoordinateFeedListener

@StabilityInferred(parameters = 1)
internal class CoordinateFeedViewHolder2(
  binding: CoordinateFeedBinding,
  listener: CoordinateFeedListener,
) : CoordinateViewHolder(binding, listener)
