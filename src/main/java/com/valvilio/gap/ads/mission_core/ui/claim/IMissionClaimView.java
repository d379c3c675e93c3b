package com.valvilio.gap.ads.mission_core.ui.claim;

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus;

/**
 * The claim screen as the claim use case drives it: the claim's status, the ad shown while
 * claiming, and how the screen ends (finished, failed, closed).
 */
public interface IMissionClaimView {
    RakutenRewardClaimStatus getStatus();

    void setStatus(RakutenRewardClaimStatus status);

    void loadAd(boolean loadAd);

    void finishClaim();

    void failedClaim();

    void failedTokenExpireClaim();

    void closeClaim();

    void dismiss();

    void setMissionClaimFlowListener(MissionClaimFlowListener listener);
}
