/*
 * Gives RoomBaseFragment its stream of AppUser values by writing it into the fragment's userFlow
 * field.
 */
package com.valvilio.room.common;

import io.reactivex.Observable;
import unnamed.AppUser;

public final class RoomBaseFragment_MembersInjector {
  public static void injectUserFlow(RoomBaseFragment instance, Observable<AppUser> userFlow) {
    instance.userFlow = userFlow;
  }
}
