/*
 * Describes a member's rank standing: current, next and previous RankType, plus point thresholds,
 * remaining points, year and level, on a Parcelable AutoParcelGson type.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class GetRankResult implements Parcelable {
    public abstract RankType getCurrentRank();

    public abstract RankType getNextRank();

    public abstract RankType getPreviousRank();

    public abstract int getRemainingPoints();

    public abstract int getRankPoints();

    public abstract int getRankStartPoints();

    public abstract int getRankEndPoints();

    public abstract int getRankYear();

    public abstract int getRankLevel();

    public abstract int getPointsToNextRank();

    /**
     * These three getters are package-private, so code outside this package cannot read them.
     */
    abstract boolean isRankFixed();

    abstract int getRankPeriod();

    abstract int getPointsForRank();

    public abstract static class Builder {
    }
}
