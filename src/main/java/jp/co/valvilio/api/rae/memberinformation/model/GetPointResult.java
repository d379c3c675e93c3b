/*
 * Reports a member's rank and point balances (total, fixed, pending, limited-time and cash) as
 * abstract getters on a Parcelable AutoParcelGson type.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class GetPointResult implements Parcelable {
    public abstract RankType getRank();

    public abstract int getTotalPoints();

    /**
     * Marked deprecated, so callers get a compiler warning when they read it.
     */
    @Deprecated
    public abstract int getFixedPoints();

    public abstract int getPendingPoints();

    public abstract int getLimitedTimePoints();

    public abstract int getRakutenCash();

    public abstract static class Builder {
    }
}
