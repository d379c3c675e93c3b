/*
 * Animation listener that, when a banner animation ends, decrements and then increments the
 * Espresso idling resource and tells the owning banner through onAnimationFinished. Start and
 * repeat events are ignored.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved;

import android.view.animation.Animation;

import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource;

public final class AdBannerAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EspressoIdlingResource resource = EspressoIdlingResource.INSTANCE;
        resource.decrement();
        resource.increment();
        // The banner is notified only after both idling resource calls.
        this.banner.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public AdBannerAnimationListener(AbstractAdBanner banner) {
        this.banner = banner;
    }

    public final AbstractAdBanner banner;
}
