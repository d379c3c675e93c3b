package unnamed

import com.valvilio.room.model.CollectModel

/** Posted when a collect changes (liked, unliked, edited), carrying its new state. */
class CollectUpdatedEvent(val collect: CollectModel)
