/*
 * Injects through public setters of IchibaItemRepositoryImpl instead of writing its fields, so
 * whatever those setters do also runs during injection.
 */
package com.valvilio.room.coordinate.create.itemselection;

/**
 * Four independent setters, each filling its own field, so the call order does not matter.
 */
public final class IchibaItemRepositoryImpl_MembersInjector {
  public static void injectUserApi(IchibaItemRepositoryImpl instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.setUserApi(userApi);
  }

  public static void injectItemApi(IchibaItemRepositoryImpl instance, com.valvilio.room.services.api.ItemApi itemApi) {
    instance.setItemApi(itemApi);
  }

  /**
   * The repository receives another repository, MyRoomRepository, alongside its API clients.
   */
  public static void injectMyRoomRepository(IchibaItemRepositoryImpl instance, com.valvilio.room.myroom.MyRoomRepository myRoomRepository) {
    instance.setMyRoomRepository(myRoomRepository);
  }

  public static void injectUserApi2(IchibaItemRepositoryImpl instance, unnamed.UserApi2 userApi2) {
    instance.setUserApi2(userApi2);
  }
}
