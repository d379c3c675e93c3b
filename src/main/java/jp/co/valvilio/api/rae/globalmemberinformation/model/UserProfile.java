package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/**
 * Values as the API returns them; the generated AutoParcelGson_UserProfile holds them and binds the JSON.
 */
@AutoParcelGson
public abstract class UserProfile implements Parcelable {

    public abstract String getEmail();

    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract String getFirstNameKana();

    public abstract String getLastNameKana();

    public abstract String getMiddleName();

    public abstract LocalDate getDob();

    public abstract GenderType getGender();

    public abstract String getNickname();

    public abstract String getMobilePhone();

    public abstract ZonedDateTime getUpdatedDatetime();

    public abstract ZonedDateTime getRegisteredDatetime();

    public abstract static class Builder {
    }
}
