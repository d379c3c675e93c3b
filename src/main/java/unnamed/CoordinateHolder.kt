/*
 * Wraps a single CoordinateModel in a read-only property, adding no behavior.
 */
package unnamed

import com.valvilio.room.model.coordinate.CoordinateModel

class CoordinateHolder(val coordinate: CoordinateModel)
