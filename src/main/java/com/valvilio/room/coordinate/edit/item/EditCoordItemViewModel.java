/*
 * Holds the state of the item-edit step. Plain fields keep the user, image, item, title,
 * description and editing flag. LiveData holders let observers watch the chosen product, images,
 * genre and sub-genre, colour, brand, text, count and flags. The constructor asks the app-wide
 * component to fill the colour repository.
 */
package com.valvilio.room.coordinate.edit.item;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.coordinate.create.brand.BrandItemModel;
import com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.model.coordinate.ColorAppModel;
import com.valvilio.room.model.coordinate.CoordinateGenreModel;
import com.valvilio.room.model.coordinate.CoordinateImageModel;
import com.valvilio.room.model.coordinate.CoordinateItemModel;
import com.valvilio.room.model.coordinate.ProductModel;

import javax.inject.Inject;

public final class EditCoordItemViewModel extends CoreViewModel {

    /**
     * Public and non-final so that the static setter in EditCoordItemViewModel_MembersInjector can
     * write it.
     */
    @Inject
    public ColorSelectRepository colorSelectRepository;
    UserModel user;
    CoordinateImageModel image;
    CoordinateItemModel item;
    String title;
    String description;
    boolean editing;

    MutableLiveData<ProductModel> productData = new MutableLiveData<>();
    /**
     * The only final holder: the reference can never be swapped, though the value it holds can
     * still change.
     */
    final MutableLiveData<CoordinateImageModel> imageData = new MutableLiveData<>();
    MutableLiveData<CoordinateImageModel> selectedImageData = new MutableLiveData<>();
    MutableLiveData<CoordinateGenreModel> genreData = new MutableLiveData<>();
    MutableLiveData<CoordinateGenreModel> subGenreData = new MutableLiveData<>();
    MutableLiveData<ColorAppModel> colorData = new MutableLiveData<>();
    MutableLiveData<BrandItemModel> brandData = new MutableLiveData<>();
    MutableLiveData<String> textData = new MutableLiveData<>();
    MutableLiveData<Integer> countData = new MutableLiveData<>();
    MutableLiveData<Boolean> flagData = new MutableLiveData<>();
    MutableLiveData<Boolean> visibilityData = new MutableLiveData<>();

    /**
     * Field initializers run before this body, so each new instance already has its own empty
     * LiveData holders when injection happens.
     */
    public EditCoordItemViewModel() {
        // RoomApp.netComponent must be set before any instance is built. Otherwise this call
        // throws a NullPointerException.
        RoomApp.netComponent.inject(this);
    }
}
