package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;
import org.threeten.bp.ZonedDateTime;

/**
 * Values as the API returns them; the generated AutoParcelGson_UserAddress holds them and binds the JSON.
 */
@AutoParcelGson
public abstract class UserAddress implements Parcelable {

    public abstract String getId();

    public abstract String getCountryCode();

    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract String getFirstNameKana();

    public abstract String getLastNameKana();

    public abstract String getMiddleName();

    public abstract String getPostalCode();

    public abstract String getRegion();

    public abstract String getLocality();

    public abstract String getStreetAddress1();

    public abstract String getStreetAddress2();

    public abstract String getPhone();

    public abstract String getCompanyName();

    public abstract String getCompanyType();

    public abstract boolean isHomeAddress();

    public abstract boolean isDefaultDeliveryAddress();

    public abstract String getUserMemo();

    public abstract ZonedDateTime getUpdatedDatetime();

    public abstract ZonedDateTime getRegisteredDatetime();

    public abstract static class Builder {
    }
}
