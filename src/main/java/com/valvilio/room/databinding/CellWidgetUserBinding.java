/*
 * Exposes a card cell with an item container, which holds an image and a name, and a separate
 * see-more container. The card is the root view, so in the subclass cardWidgetUser and the
 * binding's root are the same view.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CellWidgetUserBinding extends ViewDataBinding {
    public final CardView cardWidgetUser;
    public final ImageView ivWidgetItemImage;
    public final LinearLayout llItemContainer;
    public final LinearLayout llSeeMoreContainer;
    public final TextView tvWidgetItemName;

    protected CellWidgetUserBinding(Object _bindingComponent, View _root
        , CardView cardWidgetUser
        , ImageView ivWidgetItemImage
        , LinearLayout llItemContainer
        , LinearLayout llSeeMoreContainer
        , TextView tvWidgetItemName
    ) {
        // 0 observed local fields, so content changes only through the view references.
        super(_bindingComponent, _root, 0);
        this.cardWidgetUser = cardWidgetUser;
        this.ivWidgetItemImage = ivWidgetItemImage;
        this.llItemContainer = llItemContainer;
        this.llSeeMoreContainer = llSeeMoreContainer;
        this.tvWidgetItemName = tvWidgetItemName;
    }
}
