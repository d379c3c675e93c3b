/*
 * Holds picker state that the activity fills from its intent and the presenter reads. topLevel
 * decides whether back closes the screen or returns to level 1.
 */
package com.valvilio.room.coordinate.create.genre

import com.valvilio.room.model.coordinate.CoordinateGenreModel
import unnamed.BaseViewModel

class GenreSelectViewModel : BaseViewModel() {

    var selectedGenreLevel1Id: Int? = null
    var selectedSubGenreId: Int? = null
    var selectedGenreLevel2: CoordinateGenreModel? = null
    var selectionSource: GenreSelectActivity.Source = GenreSelectActivity.Source.COORDINATE
    var topLevel: Boolean = true

    val genreList = mutableListOf<CoordinateGenreModel>()

    companion object
}
