/*
 * Exposes a valid-point count, a flag for whether term points exist and the list of TermPointInfo
 * entries, as abstract getters on a Parcelable AutoParcelGson type.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class GetLimitedTimePointResult implements Parcelable {
    public abstract int getValidPoints();

    public abstract boolean hasTermPoints();

    public abstract List<TermPointInfo> getTermPointInfos();

    public abstract static class Builder {
    }
}
