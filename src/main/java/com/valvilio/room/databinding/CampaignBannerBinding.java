package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout campaign_banner, which has no bound views and no variables.
 */
public abstract class CampaignBannerBinding extends ViewDataBinding {

    protected CampaignBannerBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
