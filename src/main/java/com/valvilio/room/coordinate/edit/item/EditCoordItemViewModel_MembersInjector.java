package com.valvilio.room.coordinate.edit.item;

import com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository;

public final class EditCoordItemViewModel_MembersInjector {
  /**
   * Writes the public colorSelectRepository field directly and replaces any earlier value.
   */
  public static void injectMRepository(
      EditCoordItemViewModel instance, ColorSelectRepository colorSelectRepository) {
    instance.colorSelectRepository = colorSelectRepository;
  }
}
