package unnamed

import com.valvilio.room.model.CollectModel

/**
 * Posted once a collect is saved. parent is the collect as the other screens should now show it:
 * the saved collect itself for a new one, or the re-collected original with its count raised.
 */
class CollectSavedEvent(val collect: CollectModel, val parent: CollectModel?)
