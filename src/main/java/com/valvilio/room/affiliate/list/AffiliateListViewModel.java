package com.valvilio.room.affiliate.list;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.AffiliateDateModel;

import java.util.List;

/**
 * View state for the affiliate date list, holding the loaded dates, one date, and the selected id.
 */
public final class AffiliateListViewModel extends CoreViewModel {
    /**
     * The wildcard type lets any list of AffiliateDateModel subtypes be assigned, but nothing can
     * be added through this field.
     */
    public List<? extends AffiliateDateModel> affiliateDates;
    AffiliateDateModel affiliateDate;
    /**
     * Starts at -1L until a date id is stored.
     */
    long selectedDateId = -1L;
}
