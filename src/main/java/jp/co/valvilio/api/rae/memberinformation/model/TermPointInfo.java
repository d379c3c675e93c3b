/*
 * Declares a term-point entry's amount and end string; AutoParcelGson_TermPointInfo implements
 * them and rejects a null end.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class TermPointInfo implements Parcelable {
    public abstract int getTermPoint();

    public abstract String getTermEnd();

    public abstract static class Builder {
    }
}
