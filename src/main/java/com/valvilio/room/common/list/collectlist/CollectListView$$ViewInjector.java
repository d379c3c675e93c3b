/*
 * Binds the view's collectList field to the ListView with id lv_collect_list, failing if that view
 * is absent, and sets the field back to null in reset.
 */
package com.valvilio.room.common.list.collectlist;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class CollectListView$$ViewInjector<T extends CollectListView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.collectList = (ListView) finder.findRequiredView(source, R.id.lv_collect_list, "field 'collectList'");
  }

  @Override public void reset(T target) {
    target.collectList = null;
  }
}
