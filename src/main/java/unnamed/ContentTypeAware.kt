package unnamed

import com.valvilio.room.model.IchibaCategoryModel

/**
 * Exposes the current content type and genre selection state.
 */
interface ContentTypeAware<T> {

    val currentContentType: T
    val genreList: List<IchibaCategoryModel>
    // Null while no genre has been picked yet; the genre bar then highlights none.
    val selectedGenre: IchibaCategoryModel?
    val isLoadingData: Boolean
    fun handleGenre(newGenre: IchibaCategoryModel)

}
