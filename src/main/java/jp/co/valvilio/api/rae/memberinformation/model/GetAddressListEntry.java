package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Values as the API returns them; the generated AutoParcelGson_GetAddressListEntry holds them and binds the JSON.
 */
@AutoParcelGson
public abstract class GetAddressListEntry implements Parcelable {

    public abstract int getContactId();

    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract String getFirstNameKana();

    public abstract String getLastNameKana();

    public abstract GenderType getGender();

    public abstract org.threeten.bp.LocalDate getBirthday();

    public abstract String getRelationId();

    public abstract String getNationality();

    public abstract String getOrganization();

    public abstract String getJobTitle();

    public abstract String getCountryCode();

    public abstract String getZip();

    public abstract String getStateCode();

    public abstract String getState();

    public abstract String getCity();

    public abstract String getStreet();

    public abstract String getTel();

    public abstract String getFax();

    public abstract String getMobileTel();

    public abstract String getEmail();

    public abstract String getMobileEmail();

    public abstract String getMemo();

    public abstract int getUsageCount();

    public abstract org.threeten.bp.ZonedDateTime getLastUseDate();

    public abstract static class Builder {
    }
}
