package com.valvilio.room.discover.collect;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

/**
 * Looks up collect_item_image in source and stores it in itemImage.
 */
public class DiscoverCollectView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valvilio.room.discover.collect.DiscoverCollectView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_item_image, "field 'itemImage'");
    target.itemImage = (ImageView) view;
  }

  public static void reset(com.valvilio.room.discover.collect.DiscoverCollectView target) {
    // Clears the reference so the view can be released.
    target.itemImage = null;
  }
}
