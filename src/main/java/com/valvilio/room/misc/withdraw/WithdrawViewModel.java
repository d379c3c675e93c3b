/*
 * An empty final view model that adds no state to CoreViewModel.
 */
package com.valvilio.room.misc.withdraw;

import com.valvilio.room.common.mvp.core.CoreViewModel;

public final class WithdrawViewModel extends CoreViewModel {

}
