package unnamed

import com.valvilio.room.model.coordinate.ColorAppModel

/**
 * The colour picker screen: it lists the palette with the current colour marked and returns the
 * picked one to the screen that opened it.
 */
interface ColorView : CoreView2 {

    fun showColorList(
        colorList: List<ColorAppModel>,
        selectedColorId: Int,
        onColorSelected: (ColorAppModel) -> Unit
    )

    fun returnSelectedColor(colorModel: ColorAppModel)
}
