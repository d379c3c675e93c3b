/*
 * Carries a member's two mail addresses, one for PC and one for mobile, through abstract String
 * getters on a Parcelable AutoParcelGson type.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class GetMailResult implements Parcelable {
    public abstract String getPcMailAddress();

    public abstract String getMobileMailAddress();

    public abstract static class Builder {
    }
}
