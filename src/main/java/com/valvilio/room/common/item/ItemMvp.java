/*
 * Contract for a single item row, where the view binds an ItemModel with separate click listeners
 * for the item and its collect control, and the presenter adds nothing to the core one.
 */
package com.valvilio.room.common.item;

import android.view.View;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.ItemModel;

public interface ItemMvp {

    interface ItemView extends CoreMvp.View {
        void bind(ItemModel item, View.OnClickListener onItemClickListener,
                  View.OnClickListener onCollectClickListener);
    }

    interface ItemPresenter extends CoreMvp.Presenter {
        // No methods. This just defines the name.
    }
}
