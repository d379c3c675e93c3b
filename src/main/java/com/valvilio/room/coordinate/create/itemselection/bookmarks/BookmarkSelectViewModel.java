/*
 * A final subclass with an empty body, so it carries the user-item selection view model's state
 * unchanged.
 */
package com.valvilio.room.coordinate.create.itemselection.bookmarks;

import com.valvilio.room.coordinate.create.itemselection.useritems.UserItemSelectViewModel;

public final class BookmarkSelectViewModel extends UserItemSelectViewModel {

}
