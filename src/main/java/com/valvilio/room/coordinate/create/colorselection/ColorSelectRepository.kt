/*
 * Holds the injected CoordinateApi and, in its companion, turns color ids from the API into
 * ColorAppModel values that carry a matching icon drawable. Ids 1 through 17 each map to one icon;
 * any other id throws IllegalArgumentException, so callers converting API data must expect that
 * failure. The conversion needs no instance, so the presenter imports the extension from the
 * companion while reaching the API through an injected instance.
 */
package com.valvilio.room.coordinate.create.colorselection

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.coordinate.ColorAppModel
import com.valvilio.room.model.coordinate.CoordinateColorModel
import com.valvilio.room.services.api.CoordinateApi
import javax.inject.Inject

class ColorSelectRepository {

    /**
     * Set by the inject call in init; reading it before that would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var coordinateApi: CoordinateApi

    /**
     * Runs during construction, so coordinateApi is set before any caller gets the instance.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    companion object {
        /**
         * Copies only id and name; the icon is chosen by createColorModel, so a model with id 5
         * gets ic_color_icon_green.
         */
        fun CoordinateColorModel.toColorAppModel() = ColorSelectRepository
            .createColorModel(
                colorId = id,
                colorName = name
            )

        /**
         * id and name pass through unchanged in every branch; only imageResId varies with colorId.
         */
        fun createColorModel(colorId: Int, colorName: String): ColorAppModel {
            return when (colorId) {
                // Id 1 gives the black icon and id 2 the blue one; the name from the API is never
                // consulted, so a renamed color keeps its icon.
                1 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_black
                    )
                2 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_blue
                    )
                3 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_brown
                    )
                4 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_gray
                    )
                5 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_green
                    )
                6 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_beige
                    )
                7 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_orange
                    )
                8 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_pink
                    )
                9 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_purple
                    )
                10 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_red
                    )
                11 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_white
                    )
                12 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_yellow_green
                    )
                13 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_azure
                    )
                14 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_gold
                    )
                15 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_khaki
                    )
                16 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_transparent
                    )
                // 17 is the highest handled id; 0, negative ids and ids from 18 upward fall to the
                // else branch and throw, with the id in the message.
                17 ->
                    ColorAppModel(
                        id = colorId,
                        name = colorName,
                        imageResId = R.drawable.ic_color_icon_turquoise
                    )
                else -> throw IllegalArgumentException(
                    "Color ID $colorId is invalid"
                )
            }
        }
    }
}
