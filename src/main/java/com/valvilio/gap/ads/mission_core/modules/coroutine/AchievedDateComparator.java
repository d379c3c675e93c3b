/*
 * Sorts unclaimed mission responses by comparing their achieved-date strings lexicographically,
 * with the arguments swapped.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine;

import com.valvilio.gap.ads.mission_core.api.model.UnclaimMissionItemResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders mission items by achieved date, descending; a missing date counts as empty.
public final class AchievedDateComparator implements Comparator {
    public AchievedDateComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // Arguments that are not mission responses fail with ClassCastException.
        String secondDate = ((UnclaimMissionItemResponse) second).getAchievedDate();
        if (secondDate == null) {
            secondDate = "";
        }

        String firstDate = ((UnclaimMissionItemResponse) first).getAchievedDate();
        if (firstDate == null) {
            firstDate = "";
        }

        // The swap reverses the natural order. With first "b" and second "a", compareValues("a",
        // "b") is negative, so first sorts earlier. A null date becomes "", which sorts last.
        return ComparisonsKt.compareValues(secondDate, firstDate);
    }
}
