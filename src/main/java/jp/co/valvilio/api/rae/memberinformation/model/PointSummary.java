package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.ZonedDateTime;

/**
 * A member's point balance as the point summary API reports it; the limited-time points are
 * broken down further in {@link LimitedTimePointDetails}.
 */
@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class PointSummary implements Parcelable {
    public abstract String getAccountNumber();

    public abstract int getTotalPoints();

    public abstract int getRakutenSuperPoints();

    public abstract int getFixedPoints();

    public abstract int getPendingPoints();

    public abstract int getLimitedTimePoints();

    public abstract LimitedTimePointDetails getLimitedTimePointDetails();

    public abstract int getRakutenCash();

    public abstract int getUseablePoints();

    /** May be null when the response carried no time. */
    public abstract ZonedDateTime getResponseDateTime();

    public abstract static class Builder {
    }
}
