package unnamed

import com.valvilio.room.model.CollectionModel

/**
 * Posted when the number of comments on a collection has changed, so a screen showing that
 * collection can report the change to its caller.
 */
class CollectCommentCountEvent(@JvmField val collection: CollectionModel)
