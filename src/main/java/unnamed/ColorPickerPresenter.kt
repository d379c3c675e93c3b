/*
 * Loads the color palette from the injected repository and shows it to the view with the caller's
 * selected id. Tapping a color passes it back through the view's returnSelectedColor.
 */
package unnamed

import com.valvilio.room.RoomApp
import javax.inject.Inject

class ColorPickerPresenter(
    view: ColorView,
) : ApiPresenter<ColorView>(view), ColorPickerContract {

    init {
        // This injection fills repository, which loadColorList reads.
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var repository: ColorPaletteRepository

    override fun loadColorList(selectedColorId: Int) {
        subscriptions.add(
            repository.fetchColors()
                .subscribe(
                    { list ->
                        view.showColorList(list, selectedColorId) { color ->
                            view.returnSelectedColor(color)
                        }
                    },
                    { error ->
                        handleThrowable(error, 0)
                    },
                ),
        )
    }
}
