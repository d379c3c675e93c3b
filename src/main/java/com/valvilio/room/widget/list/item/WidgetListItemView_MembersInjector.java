/*
 * Static setter that writes the given ImageLoader3 directly into the view's imageLoader field.
 */
package com.valvilio.room.widget.list.item;

public final class WidgetListItemView_MembersInjector {
  public static void injectImageLoader(WidgetListItemView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
