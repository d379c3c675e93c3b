package unnamed

import com.valvilio.room.model.coordinate.CoordinateModel

/**
 * Wraps a single CoordinateModel and holds no other state.
 */
internal class CoordinateItem(val coordinate: CoordinateModel)
