/*
 * Binds the claim screen layout. A static factory inflates it into a parent, looks up six required
 * child views by resource id and wraps them with the root scroll view in an immutable holder. A
 * missing child aborts with a NullPointerException naming that child's id. Otherwise callers reach
 * the views through public final fields, and getRoot and getRootScroll both return the scroll
 * view.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.gap.ads.mission_core.R;
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;

public final class ClaimLayoutBinding implements ViewBinding {

    public final ScrollView getRootScroll() {
        return this.rootScroll;
    }

    // Inflates the layout, attaches it to the parent and binds its child views.
    public static ClaimLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // addView runs before any lookup, so a failed lookup still leaves the inflated view
        // attached to the parent.
        View root = inflater.inflate(R.layout.rakutenreward_core_claim_layout, parent, false);
        parent.addView(root);
        // id always holds the id currently being looked up. Lookups go in this order and stop at
        // the first null, so after a failed branch id names the first missing view.
        int id = R.id.home_link_button;
        TextView homeLinkButton = (TextView) ViewBindings.findChildViewById(root, id);
        if (homeLinkButton != null) {
            id = R.id.rakutenreward_adloading;
            ProgressBar adLoadingBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
            if (adLoadingBar != null) {
                id = R.id.rakutenreward_claim_close;
                ImageView closeImage = (ImageView) ViewBindings.findChildViewById(root, id);
                if (closeImage != null) {
                    id = R.id.rakutenreward_claim_title;
                    TextView claimTitle = (TextView) ViewBindings.findChildViewById(root, id);
                    if (claimTitle != null) {
                        id = R.id.rakutenreward_claimwebsheet;
                        FrameLayout webSheet = (FrameLayout) ViewBindings.findChildViewById(root, id);
                        if (webSheet != null) {
                            id = R.id.rakutenreward_claimwebview;
                            RewardSDKCustomWebView claimWebView = (RewardSDKCustomWebView) ViewBindings.findChildViewById(root, id);
                            if (claimWebView != null) {
                                // The layout's root must be a ScrollView, or this cast throws
                                // ClassCastException.
                                ScrollView rootScroll = (ScrollView) root;
                                return new ClaimLayoutBinding(rootScroll, homeLinkButton, adLoadingBar, closeImage, claimTitle, webSheet, claimWebView);
                            }
                        }
                    }
                }
            }
        }

        // Example: if the close image is the first missing view, id is still the close image's id
        // here, and the message ends with that id's resource name.
        String resourceName = root.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Each field is set once by the constructor and is non-null when the binding is built through
     * inflate.
     */
    public final ScrollView rootScroll;
    public final ProgressBar adLoadingBar;
    public final TextView claimTitle;
    public final RewardSDKCustomWebView claimWebView;
    public final ImageView closeImage;
    public final TextView homeLinkButton;
    public final FrameLayout webSheet;

    public ClaimLayoutBinding(ScrollView rootScroll, TextView homeLinkButton, ProgressBar adLoadingBar, ImageView closeImage, TextView claimTitle, FrameLayout webSheet, RewardSDKCustomWebView claimWebView) {
        this.rootScroll = rootScroll;
        this.homeLinkButton = homeLinkButton;
        this.adLoadingBar = adLoadingBar;
        this.closeImage = closeImage;
        this.claimTitle = claimTitle;
        this.webSheet = webSheet;
        this.claimWebView = claimWebView;
    }

    @Override
    public final View getRoot() {
        return this.rootScroll;
    }
}
