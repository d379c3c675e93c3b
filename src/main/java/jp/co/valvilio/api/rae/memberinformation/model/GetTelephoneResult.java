/*
 * Carries three contact numbers, for phone, mobile and fax, as abstract String getters on a
 * Parcelable type marked for AutoParcelGson.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class GetTelephoneResult implements Parcelable {
    public abstract String getPhoneNumber();

    public abstract String getMobileNumber();

    public abstract String getFaxNumber();

    public abstract static class Builder {
    }
}
