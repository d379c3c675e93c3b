/*
 * Holds a final reference to a list of room category models, stored as passed without copying.
 */
package unnamed;

import com.valvilio.room.model.RoomCategoryModel;

import java.util.List;

public class CategoriesHolder {

    public final List<RoomCategoryModel> categories;

    public CategoriesHolder(List<RoomCategoryModel> categories) {
        this.categories = categories;
    }
}
