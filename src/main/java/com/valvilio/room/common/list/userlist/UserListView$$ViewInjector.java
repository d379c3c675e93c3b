/*
 * Binds the view's userList field to the ListView with id lv_follow_user_list, failing if that
 * view is absent, and sets the field back to null in reset.
 */
package com.valvilio.room.common.list.userlist;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class UserListView$$ViewInjector<T extends UserListView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.userList = (ListView) finder.findRequiredView(source, R.id.lv_follow_user_list, "field 'userList'");
  }

  @Override public void reset(T target) {
    target.userList = null;
  }
}
