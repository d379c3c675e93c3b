/*
 * Defines the color selection contracts: the view lists colors with the selected id and reports
 * picks through a callback, and the presenter receives picks by list index.
 */
package com.valvilio.room.coordinate.create.colorselection;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.coordinate.ColorAppModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ColorSelectMVP {
  interface View extends CoreMvp.View{
	  void showColors(final List<ColorAppModel> colors, final int selectedId,
      Function1<? super ColorAppModel, Unit> selectedColor);

	  void showSelectedColor(final ColorAppModel color);
  }

  interface Presenter extends CoreMvp.Presenter{

  	  /**
  	   * action for color selected
  	   */
  	  void onColorSelected(final int index);
    }
}
