/*
 * Holds the withdraw detail screen's state: a list of loaded reasons and a list of integers, both
 * starting empty and package-visible to the presenter.
 */
package com.valvilio.room.misc.withdrawdetail;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.ReasonModel;

import java.util.ArrayList;

public final class WithdrawDetailViewModel extends CoreViewModel {

    ArrayList<ReasonModel> reasons = new ArrayList<>();
    ArrayList<Integer> reasonIndexes = new ArrayList<>();

}
