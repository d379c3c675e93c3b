package com.valvilio.room.coordinate.create.itemselection;

import com.valvilio.room.myroom.MyRoomRepository;
import com.valvilio.room.services.api.ItemApi;
import com.valvilio.room.services.api.UserApi;

/**
 * Three independent setters, each filling its own field, so the call order does not matter.
 */
public final class IchibaItemRepositoryImpl_MembersInjector {
  public static void injectMyRoomRepository(
      IchibaItemRepositoryImpl instance, MyRoomRepository myRoomRepository) {
    instance.myRoomRepository = myRoomRepository;
  }

  public static void injectItemApi(IchibaItemRepositoryImpl instance, ItemApi itemApi) {
    instance.itemApi = itemApi;
  }

  public static void injectUserApi(IchibaItemRepositoryImpl instance, UserApi userApi) {
    instance.userApi = userApi;
  }
}
