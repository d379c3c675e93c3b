/*
 * Wraps a single PointSummary, with its nested limited-time details, in a Parcelable
 * AutoParcelGson result type.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class GetPointSummaryResult implements Parcelable {

    public abstract PointSummary getPointSummary();

    public abstract static class Builder {
    }
}
