/*
 * Final step of the banner sequence: when the 5000 ms hold ends, it clears animations on both
 * child views and on the banner, then reports that the notification closed.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved;

import android.view.animation.Animation;

public final class BannerCloseAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.style.initialView.clearAnimation();
        this.style.replacementView.clearAnimation();
        this.style.clearAnimation();
        MissionAchievedListener listener = this.style.getListener();
        // A null listener is skipped, so the close still completes without one.
        if (listener != null) {
            listener.missionNotificationClose();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public BannerCloseAnimationListener(BannerStyle style) {
        this.style = style;
    }

    public final BannerStyle style;
}
