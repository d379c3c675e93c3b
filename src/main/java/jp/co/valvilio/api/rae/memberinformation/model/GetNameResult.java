package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Values as the API returns them; the generated AutoParcelGson_GetNameResult holds them and binds the JSON.
 */
@AutoParcelGson
public abstract class GetNameResult implements Parcelable {

    public abstract String getNickName();

    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract String getFirstNameKatakana();

    public abstract String getLastNameKatakana();

    public abstract static class Builder {
    }
}
