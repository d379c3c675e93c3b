/*
 * Declares the two values of a limited-time point breakdown;
 * AutoParcelGson_LimitedTimePointDetails implements them, rejects a null list and adds equals,
 * hashCode and Parcel support.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class LimitedTimePointDetails implements Parcelable {

    public abstract List<LimitedTimePointExpiration> getPointsExpireWithinAMonth();

    public abstract int getPointsValidForOverAMonth();

    public abstract static class Builder {
    }
}
