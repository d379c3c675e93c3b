/*
 * Holds the editable state of one coordinate item as separate LiveData fields and fans a bound
 * item out into them. Injection runs in init, so colorRepository is set before bindCoordinateItem
 * can use it. If the item's crop has no URL, originalImage supplies it, so set originalImage
 * before binding.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.RoomApp
import com.valvilio.room.coordinate.create.brand.BrandItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.ColorAppModel
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.ProductModel
import javax.inject.Inject

class CoordinateEditViewModel2 : BaseViewModel() {
    init {
        RoomApp.netComponent.inject(this)
    }
    @Inject lateinit var colorRepository: ColorPaletteRepository
    val itemLiveData = MutableLiveData<ProductModel>()
    val cropImageLiveData = MutableLiveData<CoordinateImageModel>()
    val imageLiveData = MutableLiveData<CoordinateImageModel>()
    val genreLv1LiveData = MutableLiveData<CoordinateGenreModel>()
    val genreLv2LiveData = MutableLiveData<CoordinateGenreModel>()
    val colorLiveData = MutableLiveData<ColorAppModel>()
    val brandLiveData = MutableLiveData<BrandItemModel>()
    val sizeLiveData = MutableLiveData<String>()
    val countLiveData = MutableLiveData<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val saveEnabledLiveData = MutableLiveData<Boolean>()

    var user: UserModel? = null
    var originalImage: CoordinateImageModel? = null
    var coordinateItem: CoordinateItemModel? = null
        private set
    var sessionId: String? = null
    var isEdited = false

    /**
     * A null item clears coordinateItem but leaves every LiveData holding its earlier value.
     */
    fun bindCoordinateItem(data: CoordinateItemModel?) {
        coordinateItem = data
        coordinateItem?.let { item->
            val imageCrop = item.imageCrop
            // A crop without a URL is rebuilt from originalImage's URL and MIME type, keeping the
            // crop's uuid and size and defaulting both offsets to 0; if imageCrop itself is null,
            // uuid, width and height are null.
            cropImageLiveData.value =
                if (imageCrop?.url == null)
                    CoordinateImageModel(imageCrop?.uuid, originalImage?.url, originalImage?.mimeType,
                            imageCrop?.offsetX ?: 0, imageCrop?.offsetY ?: 0, imageCrop?.width, imageCrop?.height)
                else
                    imageCrop
            itemLiveData.value = item.item

            // A genre is posted only when both its id and name are present; otherwise the previous
            // value stays, unlike colour and size, which are always overwritten.
            item.genreLv2Id?.let { id ->
                item.genreLv2Name?.let { name ->
                    genreLv2LiveData.value = CoordinateGenreModel(id, name, 2, null)
                }
            }

            item.genreLv1Id?.let { id ->
                item.genreLv1Name?.let { name ->
                    genreLv1LiveData.value = CoordinateGenreModel(id, name, 1, null)
                }
            }

            // A null colorId posts null, and an IllegalArgumentException from the repository also
            // posts null instead of failing the bind; a missing colour name is passed as "".
            colorLiveData.value = item.colorId?.let {
                try {
                    colorRepository.createColorModel(it, item.colorName ?: "")
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            // The brand is posted only when both id and name exist, with the id turned into a
            // string.
            item.brandId?.let { brandId ->
                item.brandName?.let { brandName ->
                    brandLiveData.value = BrandItemModel(brandId.toString(), brandName, "")
                }
            }
            sizeLiveData.value = item.size
        }
    }
}
