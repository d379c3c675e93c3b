/*
 * Holds notifications screen state: news, notifications, a combined item list, loading, error and
 * empty flags, guest banner data and paging flags. Only the news-loaded and banner-cleared changes
 * notify bound views.
 */
package com.valvilio.room.notification;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.GuestUserBannerModel;
import com.valvilio.room.model.NewsModel;
import com.valvilio.room.model.NotificationModel;
import com.valvilio.room.model.TempUserInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationsViewModel extends CoreViewModel {

    List<NewsModel> news = new ArrayList<>();
    List<NotificationModel> notifications = new ArrayList<>();
    /**
     * Typed List<Object> so entries of different model types can share one list.
     */
    List<Object> items = new ArrayList<>();
    boolean isGuest;
    boolean isLoading;
    boolean isRefreshing;
    boolean isEmpty;
    boolean isError;
    TempUserInfoModel tempUserInfo;
    boolean isBannerShown;
    GuestUserBannerModel guestBanner;
    boolean isNotificationsLoaded;
    boolean hasMore;
    boolean isNewsLoaded;
    /**
     * Atomic so that updates from several threads are not lost. It starts at 0.
     */
    AtomicInteger requestCount = new AtomicInteger(0);

    public final void setNewsLoaded(boolean newsLoaded) {
        this.isNewsLoaded = newsLoaded;
        // The other flags, such as isLoading, change silently when assigned directly.
        notifyPropertyChanged(43);
    }

    /**
     * Only the shown flag is reset. guestBanner keeps its value.
     */
    public final void clearBanner() {
        this.isBannerShown = false;
        notifyPropertyChanged(53);
    }
}
