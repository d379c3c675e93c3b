/*
 * Holds the state for choosing a brand: the loaded brands, the chosen item and its name, a fixed
 * "No Brand" entry, a letters-only pattern and two section keys.
 */
package unnamed

import com.valvilio.room.coordinate.create.brand.BrandItemModel
import com.valvilio.room.coordinate.create.brand.BrandModel

class BrandListViewModel : BaseViewModel() {
    var brands: List<BrandModel>? = null
    var selectedBrand: BrandItemModel? = null
    var selectedBrandName: String? = null
    val noBrand = BrandItemModel("", "No Brand", "")
    val alphabeticRegex = "^[a-zA-Z]+$".toRegex()
    val otherSectionKey = "ZZ"
    val numericSectionKey = "#"
}
