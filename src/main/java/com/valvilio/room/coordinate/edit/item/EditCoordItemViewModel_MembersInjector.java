package com.valvilio.room.coordinate.edit.item;

/**
 * Static setters for the members EditCoordItemViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class EditCoordItemViewModel_MembersInjector {
  public static void injectColorSelectRepository(EditCoordItemViewModel instance, com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository colorSelectRepository) {
    instance.colorSelectRepository = colorSelectRepository;
  }
}
