/*
 * Loads colour options from CoordinateApi and turns each one into a ColorAppModel whose icon is
 * chosen by its id. coordinateApi is injected from RoomApp.netComponent during construction, so it
 * is set before any method can use it. fetchColors takes a single emission from getColors
 * (singleOrError errors if there are none or several), maps the response data, runs the request on
 * the io scheduler and delivers on the main thread.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CoordinateApi
import com.valvilio.room.model.coordinate.ColorAppModel
import com.valvilio.room.model.coordinate.CoordinateColorModel

import javax.inject.Inject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class ColorPaletteRepository {

    /**
     * Injection runs in init. The lateinit field below has no initializer, so nothing overwrites
     * the injected value afterwards.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var coordinateApi: CoordinateApi

    /**
     * Only ids 1 to 17 have an icon. Any other id, such as 0 or 18, throws
     * IllegalArgumentException, and inside fetchColors that turns the whole Single into an error.
     */
    fun createColorModel(id: Int, name: String) = when (id) {
        1 -> ColorAppModel(id, name, R.drawable.ic_icon_white)
        2 -> ColorAppModel(id, name, R.drawable.ic_icon_black)
        3 -> ColorAppModel(id, name, R.drawable.ic_icon_orange)
        4 -> ColorAppModel(id, name, R.drawable.ic_icon_yellow)
        5 -> ColorAppModel(id, name, R.drawable.ic_icon_brown)
        6 -> ColorAppModel(id, name, R.drawable.ic_icon_blue)
        7 -> ColorAppModel(id, name, R.drawable.ic_icon_purple)
        8 -> ColorAppModel(id, name, R.drawable.ic_icon_pink)
        9 -> ColorAppModel(id, name, R.drawable.ic_icon_green)
        10 -> ColorAppModel(id, name, R.drawable.ic_icon_khaki)
        11 -> ColorAppModel(id, name, R.drawable.ic_icon_red)
        12 -> ColorAppModel(id, name, R.drawable.ic_icon_grey)
        13 -> ColorAppModel(id, name, R.drawable.ic_icon_beige)
        14 -> ColorAppModel(id, name, R.drawable.ic_icon_navy_blue)
        15 -> ColorAppModel(id, name, R.drawable.ic_icon_gold)
        16 -> ColorAppModel(id, name, R.drawable.ic_icon_silver)
        17 -> ColorAppModel(id, name, R.drawable.ic_icon_multi_color)
        else -> throw IllegalArgumentException("Color ID $id is invalid")
    }

    /**
     * A member extension, so it can only be called inside this class's scope, as toColorModels
     * does.
     */
    fun CoordinateColorModel.toColorAppModel() = createColorModel(this.id, this.name)

    fun fetchColors(): Single<List<ColorAppModel>> =
        coordinateApi.getColors().singleOrError()
            .map { it.toColorModels() }
            .subscribeOn(Schedulers.io())
            // Delivered on the main thread: the presenter puts the colours on the screen.
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The unchecked cast assumes data holds CoordinateColorModel items. If data is not Iterable,
     * the ClassCastException thrown inside map reaches subscribers as an error.
     */
    private fun ApiResponse<*>.toColorModels(): List<ColorAppModel> = (data as Iterable<CoordinateColorModel>)
            .map { it.toColorAppModel() }
}
