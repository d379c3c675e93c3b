/*
 * Base for the collect feed header binding: it exposes the title and "more" TextViews and holds a
 * title string and a collapsed flag, both set through the abstract setters. The super call
 * reserves no observable field slots, so these values change only through the setters.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderCollectFeedHeaderBinding extends ViewDataBinding {
  public final TextView moreView;

  public final TextView titleView;

  protected Boolean mCollapsedFlag;

  protected String mHeaderTitle;

  protected HeaderCollectFeedHeaderBinding(Object _bindingComponent, View _root,
      TextView titleView, TextView moreView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.moreView = moreView;
  }

  public abstract void setCollapsedFlag(Boolean collapsedFlag);

  public abstract void setHeaderTitle(String headerTitle);
}
