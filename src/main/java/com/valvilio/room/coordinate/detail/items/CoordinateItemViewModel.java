/*
 * Holds the display state of one coordinate item. Plain fields carry the item's details, and
 * LiveData holders for name, price and selection let observers watch for changes. No methods are
 * declared, so code elsewhere in the package reads and writes these package-private fields
 * directly.
 */
package com.valvilio.room.coordinate.detail.items;

import android.graphics.Rect;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.base.BaseViewModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.model.coordinate.CoordinateItemModel;

public final class CoordinateItemViewModel extends BaseViewModel {

    UserModel.UserType userType = UserModel.UserType.member;
    CoordinateItemAdapter.GoToIchibaListener ichibaListener;
    Long itemId;
    String shopUrl;
    String title;
    String size;
    String brand;
    String color;
    Integer quantity;
    String price;
    String description;
    Integer sortOrder;
    String imageUrl;
    /**
     * Each holder starts with no value, so its getValue returns null until something sets or posts
     * a value.
     */
    MutableLiveData<String> nameData = new MutableLiveData<>();
    MutableLiveData<String> priceData = new MutableLiveData<>();
    MutableLiveData<Boolean> selectedData = new MutableLiveData<>();
    CoordinateItemModel item;
    String emptyText = "";
    boolean loading;
    /**
     * Starts as an empty Rect with all four sides at zero until something writes real bounds into
     * it.
     */
    Rect bounds = new Rect();
}
