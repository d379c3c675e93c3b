/*
 * Holds the CoordinateModel concerned; the class itself identifies the event.
 */
package com.valvilio.room.utils.eventbus

import com.valvilio.room.model.coordinate.CoordinateModel

class CoordinateDeleteEvent(val coordinate: CoordinateModel)
