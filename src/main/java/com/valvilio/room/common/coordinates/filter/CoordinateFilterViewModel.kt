package com.valvilio.room.common.coordinates.filter

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.FilterMode
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.PublicRangeFilter
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import unnamed.BaseViewModel

class CoordinateFilterViewModel : BaseViewModel() {

    /**
     * Plain fields, not observed; selectedGenreLive carries the genre shown on screen.
     */
    var selectedLevel1Genre: CoordinateGenreModel? = null
    var selectedLevel2Genre: CoordinateGenreModel? = null
    /**
     * Starts as MYROOM until a caller sets another mode.
     */
    var filterMode: FilterMode = FilterMode.MYROOM

    /**
     * These hold no value until first set, so observers see nothing before then.
     */
    val publicRangeFilter: MutableLiveData<PublicRangeFilter> = MutableLiveData()

    val categoryFilter: MutableLiveData<FashionFilter> = MutableLiveData()

    val selectedGenreLive: MutableLiveData<CoordinateGenreModel> = MutableLiveData()

    val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    val isEmpty: MutableLiveData<Boolean> = MutableLiveData()

}
