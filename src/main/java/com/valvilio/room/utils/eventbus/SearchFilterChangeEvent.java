/*
 * Event payload holding a list of categories; the reference is stored as given, so later changes
 * to that list show through.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.RoomCategoryModel;

import java.util.List;

public class SearchFilterChangeEvent {
    public final List<RoomCategoryModel> categories;

    public SearchFilterChangeEvent(List<RoomCategoryModel> categories) {
        this.categories = categories;
    }
}
