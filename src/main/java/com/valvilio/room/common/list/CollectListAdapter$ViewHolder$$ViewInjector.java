/*
 * Binds the five views of a collect-list row into a ViewHolder by resource id and clears them
 * again on reset.
 */
package com.valvilio.room.common.list;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class CollectListAdapter$ViewHolder$$ViewInjector<T extends CollectListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails, citing the quoted field description, when an id is absent from the
     * given source, so each of these ids must exist in the inflated row layout.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.itemIcon = (ImageView) finder.findRequiredView(source, R.id.iv_item_image, "field 'itemIcon'");
        target.itemName = (TextView) finder.findRequiredView(source, R.id.tv_item_name, "field 'itemName'");
        target.itemShopName = (TextView) finder.findRequiredView(source, R.id.tv_item_shop_name, "field 'itemShopName'");
        target.itemPrice = (TextView) finder.findRequiredView(source, R.id.tv_item_price, "field 'itemPrice'");
        target.collectCheck = (RadioButton) finder.findRequiredView(source, R.id.rb_collect_check, "field 'collectCheck'");
    }

    /**
     * Nulling the fields drops the holder's references to the row views.
     */
    @Override public void reset(T target) {
        target.itemIcon = null;
        target.itemName = null;
        target.itemShopName = null;
        target.itemPrice = null;
        target.collectCheck = null;
    }
}
