/*
 * View model for color selection that adds nothing to CoreViewModel.
 */
package com.valvilio.room.coordinate.create.colorselection;

import com.valvilio.room.common.mvp.core.CoreViewModel;

public final class ColorSelectViewModel extends CoreViewModel {
}
