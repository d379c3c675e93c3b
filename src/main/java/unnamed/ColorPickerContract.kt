package unnamed

/**
 * The colour picker's presenter: loads the palette, marking the colour with the given id
 * (-1 for none).
 */
interface ColorPickerContract : BaseView3 {

    fun loadColorList(selectedColorId: Int)
}
