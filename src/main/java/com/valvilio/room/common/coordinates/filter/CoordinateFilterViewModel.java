/*
 * Holds the filter screen's state as fields shared by view and presenter: the filter source, which
 * starts as MYROOM, observable public range, category and genre choices, and observable flags for
 * whether genre choice and applying are enabled. initialGenre and selectedGenre are plain fields,
 * so writing them notifies no observer.
 */
package com.valvilio.room.common.coordinates.filter;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.coordinate.CoordinateGenreModel;

public final class CoordinateFilterViewModel extends CoreViewModel {
    CoordinateFilterActivity.FilterSource filterSource = CoordinateFilterActivity.FilterSource.MYROOM;
    final MutableLiveData<CoordinateFilterActivity.PublicRangeFilterOptions> publicRangeOptions
            = new MutableLiveData<>();
    final MutableLiveData<CategoryFilterOptions> categoryOptions = new MutableLiveData<>();
    final MutableLiveData<CoordinateGenreModel> genreSelection = new MutableLiveData<>();
    final MutableLiveData<Boolean> isGenreEnabled = new MutableLiveData<>();
    final MutableLiveData<Boolean> isApplyEnabled = new MutableLiveData<>();
    CoordinateGenreModel initialGenre;
    CoordinateGenreModel selectedGenre;
}
