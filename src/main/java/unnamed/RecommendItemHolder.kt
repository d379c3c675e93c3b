/*
 * Extends RecommendItemBase with a mutable, nullable RecommendItemModel that starts as null.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.model.RecommendItemModel

@StabilityInferred(parameters = 0)
class RecommendItemHolder : RecommendItemBase() {

  var recommendItem: RecommendItemModel? = null
}
