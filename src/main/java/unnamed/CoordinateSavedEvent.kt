package unnamed

import com.valvilio.room.model.coordinate.CoordinateModel

/**
 * Posted once a coordinate is saved, as a draft or published: lists drop a draft and update a
 * published one in place. ownerUserId is the user whose room the coordinate belongs to.
 */
class CoordinateSavedEvent(val coordinate: CoordinateModel, val ownerUserId: Long?)
