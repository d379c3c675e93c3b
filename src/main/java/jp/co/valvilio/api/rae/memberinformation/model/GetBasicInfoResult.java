/*
 * Describes a member's basic profile, with last and first name, birthday as a LocalDate and a
 * GenderType, as abstract getters on a Parcelable type marked for AutoParcelGson.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class GetBasicInfoResult implements Parcelable {
    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract LocalDate getBirthday();

    public abstract GenderType getGender();

    public abstract static class Builder {
    }
}
