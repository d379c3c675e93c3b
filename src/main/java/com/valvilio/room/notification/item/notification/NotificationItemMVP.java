package com.valvilio.room.notification.item.notification;

import com.valvilio.room.common.mvp.core.CoreMvp;

import java.util.Date;

/**
 * An activity row of the notifications list (a like, comment, follow, rank up or points). The view
 * binds the row; the presenter words it and opens its targets.
 */
public interface NotificationItemMVP {
    interface View extends CoreMvp.View {
    }

    interface Presenter extends CoreMvp.Presenter {
        String formatDate(Date date);

        /** The row's text as HTML, or "" when the row has no notification. */
        String getTitle();

        /** A tap on the row: opens its main target. */
        void markAsRead();

        /** A tap on the left image: opens the user (or the points page). */
        void onItemClicked();

        /** A tap on the right image: opens the item the notification is about. */
        void onDelete();
    }
}
