package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Binds layout dialog_subscription_favorite_follow: favoriteSwitch, assigned once in the constructor.
 */
public abstract class DialogSubscriptionFavoriteFollowBinding extends ViewDataBinding {

    protected DialogSubscriptionFavoriteFollowBinding(Object _bindingComponent, View _root,
        SwitchCompat favoriteSwitch
        ) {
        super(_bindingComponent, _root, 0);
        this.favoriteSwitch = favoriteSwitch;
    }
    public final SwitchCompat favoriteSwitch;
}
