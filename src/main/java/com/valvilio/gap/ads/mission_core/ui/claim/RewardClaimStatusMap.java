/*
 * Fills an int table once, when the class is first loaded, that gives SUCCESS the value 1 and FAIL
 * the value 2, indexed by their ordinal positions in the status enum.
 */
package com.valvilio.gap.ads.mission_core.ui.claim;

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus;

public abstract class RewardClaimStatusMap {
    // Maps each claim status ordinal to its switch case index
    public static final int[] $SwitchMap$com$rakuten$gap$ads$mission_core$api$status$RakutenRewardClaimStatus;

    static {
        // The array is sized to however many statuses the enum has, so any status other than
        // SUCCESS or FAIL keeps the default 0.
        int[] cases = new int[RakutenRewardClaimStatus.values().length];
        try {
            // Each entry sits in its own try block, so a NoSuchFieldError for one constant is
            // swallowed and the other entry is still set.
            cases[RakutenRewardClaimStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[RakutenRewardClaimStatus.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$rakuten$gap$ads$mission_core$api$status$RakutenRewardClaimStatus = cases;
    }
}
