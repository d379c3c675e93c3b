/*
 * Adds no behaviour; it passes the binding and listener straight to CoordinateViewHolder.
 */
package unnamed

import com.valvilio.room.home.following_feed.coordinate_feed.CoordinateFeedListener

class CoordinateFeedViewHolder3(binding: CoordinateFeedBinding, listener: CoordinateFeedListener) :
    CoordinateViewHolder(binding, listener)
