/*
 * Holds the filter screen state that the presenter and the view share. Plain fields carry the two
 * genre levels and the filter mode, which starts as MYROOM. LiveData carries the values the view
 * observes.
 */
package com.valvilio.room.common.coordinates.filter

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.FilterSource
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.PublicRangeFilterOptions
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import unnamed.BaseViewModel

class CoordinateFilterViewModel : BaseViewModel() {

    var selectedLevel1Genre: CoordinateGenreModel? = null
    var selectedLevel2Genre: CoordinateGenreModel? = null
    var filterMode: FilterSource = FilterSource.MYROOM

    val publicRangeFilter: MutableLiveData<PublicRangeFilterOptions> = MutableLiveData()

    val categoryFilter: MutableLiveData<FashionFilter> = MutableLiveData()

    /**
     * The presenter sets this after genre selection: level 2 when its id is positive, otherwise
     * level 1.
     */
    val selectedGenreLive: MutableLiveData<CoordinateGenreModel> = MutableLiveData()

    val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    val isEmpty: MutableLiveData<Boolean> = MutableLiveData()

}
