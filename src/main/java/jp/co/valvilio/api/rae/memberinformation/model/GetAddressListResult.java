/*
 * Wraps an address-list response as a Parcelable whose only value is the list of
 * GetAddressListEntry items returned by getAddresses.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class GetAddressListResult implements Parcelable {

    public abstract List<GetAddressListEntry> getAddresses();

    public abstract static class Builder {
    }
}
