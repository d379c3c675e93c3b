package com.valvilio.room.notification.item.news;

import com.valvilio.room.common.mvp.core.CoreMvp;

import java.util.Date;

/**
 * A news row of the notifications list: the view shows the news and hands its date and taps to the
 * presenter.
 */
public interface NewsItemMVP {
    interface View extends CoreMvp.View {
    }

    interface Presenter extends CoreMvp.Presenter {
        /** The news date as the row shows it; null when it cannot be formatted. */
        String formatDate(Date date);

        /** Opens what the news links to. */
        void onItemClicked();
    }
}
