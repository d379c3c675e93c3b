/*
 * Declares one expiry entry, a LocalDate and a point count;
 * AutoParcelGson_LimitedTimePointExpiration implements these getters and allows the date to be
 * null.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class LimitedTimePointExpiration implements Parcelable {

    public abstract LocalDate getExpirationDate();

    public abstract int getPoints();

    public abstract static class Builder {
    }
}
