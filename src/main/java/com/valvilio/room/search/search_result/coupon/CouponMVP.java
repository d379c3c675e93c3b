/*
 * The contract between a coupon row's view and its presenter: the presenter acquires coupons and
 * opens items, while the view opens links, shows popups and exposes its view model.
 */
package com.valvilio.room.search.search_result.coupon;

import com.valvilio.room.common.mvp.core.CoreMvp;

public interface CouponMVP {

    interface View extends CoreMvp.View {
        void openDeeplink(String deeplinkUrl);

        void openWebPage(String webUrl, String title);

        void showPopup();

        CouponViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void openItem(boolean isApp);
        void acquireCoupon(boolean isBookmarked);
    }

}
