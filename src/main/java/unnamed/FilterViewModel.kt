/*
 * Holds filter lists, categories, selected tags and tag history as nullable properties that live
 * as long as the ViewModel.
 */
package unnamed

import androidx.lifecycle.ViewModel

import com.valvilio.room.model.FilterModel
import com.valvilio.room.model.RoomCategoryModel

class FilterViewModel : ViewModel() {
    /**
     * Each property stays null until something assigns it; this class sets none of them.
     */
    var popularFilters: List<FilterModel>? = null
    var sizeFilters: List<FilterModel>? = null
    var colorFilters: List<FilterModel>? = null
    var rootCategories: List<RoomCategoryModel>? = null
    var subCategories: List<RoomCategoryModel>? = null
    var selectedTags: List<String>? = null
    var tagHistory: List<String>? = null
}
