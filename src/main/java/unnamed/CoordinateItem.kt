/*
 * Wraps one coordinate model as a list item.
 */
package unnamed

import com.valvilio.room.model.coordinate.CoordinateModel

class CoordinateItem(val coordinate: CoordinateModel)
