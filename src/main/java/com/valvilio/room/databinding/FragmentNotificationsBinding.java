/*
 * Holds the notifications screen's root layout, pull-to-refresh container, list, toolbar and
 * empty-message text as public final fields, together with the NotificationsViewModel kept in
 * viewModel. setViewModel is abstract, so the subclass decides how the model is stored.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvilio.room.notification.NotificationsViewModel;

public abstract class FragmentNotificationsBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final SwipeRefreshLayout ptrNotificationsLayout;
    public final RecyclerView rvNotifications;
    public final Toolbar toolbar;
    public final TextView txtNoMessage;

    /**
     * Left protected so the subclass can assign it from setViewModel and setVariable. It stays
     * null until one of them is called.
     */
    protected NotificationsViewModel viewModel;

    protected FragmentNotificationsBinding(Object _bindingComponent, View _root
        , LinearLayout rootLayout, SwipeRefreshLayout ptrNotificationsLayout, RecyclerView rvNotifications
        , Toolbar toolbar, TextView txtNoMessage) {
        // 1 observable local field. Slot 0 is the one the subclass handles in onFieldChange(int, Object, int).
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.ptrNotificationsLayout = ptrNotificationsLayout;
        this.rvNotifications = rvNotifications;
        this.toolbar = toolbar;
        this.txtNoMessage = txtNoMessage;
    }

    public abstract void setViewModel(NotificationsViewModel viewModel);
}
