/*
 * ButterKnife injector for DiscoverCollectView. inject finds the collect_item_image view in the
 * source and assigns it to itemImage, and fails if that view is missing; reset clears the field.
 */
package com.valvilio.room.discover.collect;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class DiscoverCollectView$$ViewInjector<T extends com.valvilio.room.discover.collect.DiscoverCollectView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_item_image, "field 'itemImage'");
    target.itemImage = (ImageView) view;
  }

  @Override public void reset(T target) {
    target.itemImage = null;
  }
}
