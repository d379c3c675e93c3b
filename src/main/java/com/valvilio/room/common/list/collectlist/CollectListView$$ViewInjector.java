package com.valvilio.room.common.list.collectlist;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class CollectListView$$ViewInjector {
  /**
   * Binds collectList from the layout and fails if that id is missing. reset sets it back to null.
   */
  public static void inject(ButterKnife.Finder finder, CollectListView target, Object source) {
    target.collectList = (ListView) finder.findRequiredView(source, R.id.lv_collect_list, "field 'collectList'");
  }

  public static void reset(CollectListView target) {
    target.collectList = null;
  }
}
