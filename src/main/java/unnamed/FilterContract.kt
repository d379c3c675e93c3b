/*
 * Signals filter readiness and supplies filters per category ids, plus error handling.
 */
package unnamed

import com.valvilio.room.model.FilterModel

interface FilterContract : ActivityErrorHandler {
  fun onFiltersReady()
  fun filtersFor(categoryIds: List<String>): List<FilterModel>?
}
