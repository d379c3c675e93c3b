package unnamed

import com.valvilio.room.model.CollectModel

/**
 * Posted when a collect is deleted: rooms drop it and mark parent (the collect it came from) as
 * not collected.
 */
class CollectModelUpdateEvent(val collect: CollectModel, val parent: CollectModel)
