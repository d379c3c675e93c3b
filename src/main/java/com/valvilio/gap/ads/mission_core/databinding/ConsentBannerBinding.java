/*
 * Binds the consent banner layout. inflate builds the view tree against the parent for layout
 * params, checks two required children and wraps them with the root RelativeLayout in an immutable
 * holder. The caller must attach the view returned by getRoot to a parent itself.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.gap.ads.mission_core.R;

public final class ConsentBannerBinding implements ViewBinding {
    public final RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    // Inflates the layout without attaching it and binds its child views.
    public static ConsentBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.rakutenreward_core_consent_banner, parent, false);
        // Lookups stop at the first null child, and id then names it in the exception below. For
        // example, a found close button but a missing show text reports the show id.
        int id = R.id.rakutenreward_consent_banner_close;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(root, id);
        if (closeButton != null) {
            id = R.id.rakutenreward_consent_banner_show;
            AppCompatTextView showText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (showText != null) {
                // This cast throws ClassCastException unless the layout root is a RelativeLayout.
                RelativeLayout rootLayout = (RelativeLayout) root;
                return new ConsentBannerBinding(rootLayout, closeButton, showText);
            }
        }

        String resourceName = root.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Each field is set once and is non-null when created through inflate, though the public
     * constructor accepts any values.
     */
    public final RelativeLayout rootLayout;
    public final ImageView closeButton;
    public final AppCompatTextView showText;

    public ConsentBannerBinding(RelativeLayout rootLayout, ImageView closeButton, AppCompatTextView showText) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.showText = showText;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
