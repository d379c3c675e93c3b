/*
 * Adds no state of its own; everything comes from CoreViewModel.
 */
package com.valvilio.room.misc.rate;

import com.valvilio.room.common.mvp.core.CoreViewModel;

public final class RateAppViewModel extends CoreViewModel {
}
