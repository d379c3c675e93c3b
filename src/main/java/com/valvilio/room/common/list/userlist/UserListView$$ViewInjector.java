package com.valvilio.room.common.list.userlist;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class UserListView$$ViewInjector {
  /**
   * Binds userList from the layout and fails if that id is missing. reset sets it back to null.
   */
  public static void inject(ButterKnife.Finder finder, UserListView target, Object source) {
    target.userList = (ListView) finder.findRequiredView(source, R.id.lv_follow_user_list, "field 'userList'");
  }

  public static void reset(UserListView target) {
    target.userList = null;
  }
}
