/*
 * Holds one CoordinateModel in a read-only property and adds nothing else.
 */
package unnamed

import com.valvilio.room.model.coordinate.CoordinateModel

class CoordinateWrapper(val coordinate: CoordinateModel)
