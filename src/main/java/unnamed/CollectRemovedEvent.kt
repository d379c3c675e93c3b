package unnamed

import com.valvilio.room.model.CollectModel

/** Posted when a collect is removed, so lists showing it refresh its row. */
class CollectRemovedEvent(val collect: CollectModel)
