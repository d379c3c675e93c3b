package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Values as the API returns them; the generated AutoParcelGson_GetCreditResult holds them and binds the JSON.
 */
@AutoParcelGson
public abstract class GetCreditResult implements Parcelable {

    public abstract String getCardName();

    public abstract String getCardNumber();

    public abstract String getCardExp();

    public abstract String getCardOwner();

    public abstract static class Builder {
    }
}
