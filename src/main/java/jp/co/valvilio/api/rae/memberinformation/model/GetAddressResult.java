package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Values as the API returns them; the generated AutoParcelGson_GetAddressResult holds them and binds the JSON.
 */
@AutoParcelGson
public abstract class GetAddressResult implements Parcelable {

    public abstract String getZip();

    public abstract String getPrefecture();

    public abstract String getCity();

    public abstract String getStreet();

    public abstract String getFullAddress();

    public abstract static class Builder {
    }
}
