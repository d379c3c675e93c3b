/*
 * Holds one read-only reference to a CollectModel.
 */
package unnamed

import com.valvilio.room.model.CollectModel

class CollectHolder(val collect: CollectModel)
