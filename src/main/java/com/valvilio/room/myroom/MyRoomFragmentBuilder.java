/*
 * Stores a room fragment's arguments in a Bundle and reads them back. The constructor puts in
 * roomType, userId and userName, setInitialContentType adds an optional content type, and build
 * attaches this Bundle to a new MyRoomFragment. bindArguments copies the values into the
 * fragment's fields and throws IllegalStateException if the fragment has no Bundle or lacks a
 * required key. Keys are repeated as string literals on both sides, so they must match exactly.
 */
package com.valvilio.room.myroom;

import android.os.Bundle;

public final class MyRoomFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MyRoomFragmentBuilder(RoomType roomType, long userId, String userName) {
    mArguments.putSerializable("roomType", roomType);
    mArguments.putLong("userId", userId);
    mArguments.putString("userName", userName);
  }

  public final MyRoomFragment build() {
    MyRoomFragment fragment = new MyRoomFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public final MyRoomFragmentBuilder setInitialContentType(MyRoomContentType initialContentType) {
    // A null type is skipped, so the key stays absent and bindArguments leaves
    // fragment.initialContentType as it was.
    if (null != initialContentType) {
      mArguments.putSerializable("initialContentType", initialContentType);
    }
    return this;
  }

  public static final void bindArguments(final MyRoomFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (args != null && args.containsKey("initialContentType")) {
      fragment.initialContentType = (com.valvilio.room.myroom.MyRoomContentType) args.getSerializable("initialContentType");
    }
    // containsKey checks only the key, so a null userName given to the constructor passes this
    // check and is bound as null.
    if (!args.containsKey("userName")) {
      throw new IllegalStateException("required argument userName is not set");
    }
    fragment.userName = (java.lang.String) args.getString("userName");

    if (!args.containsKey("userId")) {
      throw new IllegalStateException("required argument userId is not set");
    }
    fragment.userId = (long) args.getLong("userId");

    if (!args.containsKey("roomType")) {
      throw new IllegalStateException("required argument roomType is not set");
    }
    fragment.roomType = (com.valvilio.room.myroom.RoomType) args.getSerializable("roomType");

  }
}
