package com.valvilio.room.coordinate.create.itemselection.myroom;

/**
 * Static setters for the members MyRoomSelectPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class MyRoomSelectPresenter_MembersInjector {
  public static void injectRepository(MyRoomSelectPresenter instance, com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository repository) {
    instance.repository = repository;
  }
}
