/*
 * Pairs empty View and Presenter contracts that only extend the core MVP contracts.
 */
package com.valvilio.room.misc.withdraw;

import com.valvilio.room.common.mvp.core.CoreMvp;

public interface WithdrawMvp {

    interface View extends CoreMvp.View {

    }

    interface Presenter extends CoreMvp.Presenter {

    }
}
