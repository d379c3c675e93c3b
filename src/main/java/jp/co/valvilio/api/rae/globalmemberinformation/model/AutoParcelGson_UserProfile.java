/*
 * Immutable UserProfile implementation holding twelve nullable fields, which Gson maps by the JSON
 * keys in the SerializedName annotations and which Android Parcels carry between components.
 * writeToParcel writes each field with writeValue in a fixed order. CREATOR.createFromParcel reads
 * the fields back with readValue in that same order and passes them to the private constructor, so
 * the two sequences must always change together. equals and hashCode both cover all twelve fields
 * with null-aware handling, which keeps them consistent for use in hash-based collections.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

@SuppressWarnings("all")
final class AutoParcelGson_UserProfile extends UserProfile {

    /**
     * readValue needs a loader to resolve the classes of stored non-primitive values such as
     * LocalDate, ZonedDateTime and GenderType; this class's own loader is used so those model and
     * library types are found.
     */
    private static final ClassLoader classLoader = AutoParcelGson_UserProfile.class.getClassLoader();

    /**
     * The SerializedName value on each field is the exact JSON key Gson reads and writes. Renaming
     * a Java field leaves the JSON mapping intact, but changing an annotation value breaks parsing
     * of existing payloads.
     */
    @SerializedName("email")
    private final String email;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("firstName")
    private final String firstName;

    @SerializedName("firstNameKana")
    private final String firstNameKana;

    @SerializedName("lastNameKana")
    private final String lastNameKana;

    @SerializedName("middleName")
    private final String middleName;

    /**
     * LocalDate carries a date only, with no time or zone, unlike the two ZonedDateTime timestamps
     * below, which keep their zone.
     */
    @SerializedName("dob")
    private final LocalDate dob;

    /**
     * Maps to GenderType, whose constants serialize as the JSON strings "-1", "0" and "1".
     */
    @SerializedName("gender")
    private final GenderType gender;

    @SerializedName("nickname")
    private final String nickname;

    @SerializedName("mobilePhone")
    private final String mobilePhone;

    @SerializedName("updatedDatetime")
    private final ZonedDateTime updatedDatetime;

    @SerializedName("registeredDatetime")
    private final ZonedDateTime registeredDatetime;

    /**
     * Parameter order is the parcel read order used by CREATOR, so reordering parameters without
     * also reordering writeToParcel swaps field values silently when types match, or fails the
     * casts when they don't.
     */
    private AutoParcelGson_UserProfile(
            String email,
            String lastName,
            String firstName,
            String firstNameKana,
            String lastNameKana,
            String middleName,
            LocalDate dob,
            GenderType gender,
            String nickname,
            String mobilePhone,
            ZonedDateTime updatedDatetime,
            ZonedDateTime registeredDatetime) {
        this.email = email;
        this.lastName = lastName;
        this.firstName = firstName;
        this.firstNameKana = firstNameKana;
        this.lastNameKana = lastNameKana;
        this.middleName = middleName;
        this.dob = dob;
        this.gender = gender;
        this.nickname = nickname;
        this.mobilePhone = mobilePhone;
        this.updatedDatetime = updatedDatetime;
        this.registeredDatetime = registeredDatetime;
    }

    @Override
    public final String getEmail() {
        return this.email;
    }

    @Override
    public final String getLastName() {
        return this.lastName;
    }

    @Override
    public final String getFirstName() {
        return this.firstName;
    }

    @Override
    public final String getFirstNameKana() {
        return this.firstNameKana;
    }

    @Override
    public final String getLastNameKana() {
        return this.lastNameKana;
    }

    @Override
    public final String getMiddleName() {
        return this.middleName;
    }

    @Override
    public final LocalDate getDob() {
        return this.dob;
    }

    @Override
    public final GenderType getGender() {
        return this.gender;
    }

    @Override
    public final String getNickname() {
        return this.nickname;
    }

    @Override
    public final String getMobilePhone() {
        return this.mobilePhone;
    }

    @Override
    public final ZonedDateTime getUpdatedDatetime() {
        return this.updatedDatetime;
    }

    @Override
    public final ZonedDateTime getRegisteredDatetime() {
        return this.registeredDatetime;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity shortcut that skips the twelve field comparisons.
        if (o == this) {
            return true;
        }
        // Accepts any UserProfile, not just this class, and reads the other side through its
        // getters, so equality depends only on field values.
        if (o instanceof UserProfile) {
            UserProfile that = (UserProfile) o;
            // Each field matches when both sides are null or when equals holds. For example, two
            // profiles with null email and otherwise identical fields are equal, while a null
            // email against an empty string makes them unequal.
            return (this.email == null ? that.getEmail() == null : this.email.equals(that.getEmail()))
                 && (this.lastName == null ? that.getLastName() == null : this.lastName.equals(that.getLastName()))
                 && (this.firstName == null ? that.getFirstName() == null : this.firstName.equals(that.getFirstName()))
                 && (this.firstNameKana == null ? that.getFirstNameKana() == null : this.firstNameKana.equals(that.getFirstNameKana()))
                 && (this.lastNameKana == null ? that.getLastNameKana() == null : this.lastNameKana.equals(that.getLastNameKana()))
                 && (this.middleName == null ? that.getMiddleName() == null : this.middleName.equals(that.getMiddleName()))
                 && (this.dob == null ? that.getDob() == null : this.dob.equals(that.getDob()))
                 && (this.gender == null ? that.getGender() == null : this.gender.equals(that.getGender()))
                 && (this.nickname == null ? that.getNickname() == null : this.nickname.equals(that.getNickname()))
                 && (this.mobilePhone == null ? that.getMobilePhone() == null : this.mobilePhone.equals(that.getMobilePhone()))
                 && (this.updatedDatetime == null ? that.getUpdatedDatetime() == null : this.updatedDatetime.equals(that.getUpdatedDatetime()))
                 && (this.registeredDatetime == null ? that.getRegisteredDatetime() == null : this.registeredDatetime.equals(that.getRegisteredDatetime()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each field in turn by multiplying by 1000003 and then XOR-ing in the field's hash,
        // using 0 for null; int overflow wraps silently. For example, after the first field h is
        // 1000003 XOR the email's hash, or exactly 1000003 when email is null.
        int h = 1;
        h *= 1000003;
        h ^= (email == null) ? 0 : this.email.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : this.lastName.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : this.firstName.hashCode();
        h *= 1000003;
        h ^= (firstNameKana == null) ? 0 : this.firstNameKana.hashCode();
        h *= 1000003;
        h ^= (lastNameKana == null) ? 0 : this.lastNameKana.hashCode();
        h *= 1000003;
        h ^= (middleName == null) ? 0 : this.middleName.hashCode();
        h *= 1000003;
        h ^= (dob == null) ? 0 : this.dob.hashCode();
        h *= 1000003;
        h ^= (gender == null) ? 0 : this.gender.hashCode();
        h *= 1000003;
        h ^= (nickname == null) ? 0 : this.nickname.hashCode();
        h *= 1000003;
        h ^= (mobilePhone == null) ? 0 : this.mobilePhone.hashCode();
        h *= 1000003;
        h ^= (updatedDatetime == null) ? 0 : this.updatedDatetime.hashCode();
        h *= 1000003;
        h ^= (registeredDatetime == null) ? 0 : this.registeredDatetime.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // Labels differ from the JSON keys, for example emailAddress for email and birthday for
        // dob, so this output cannot be read as the serialized form.
        return "UserProfile{"
            + "emailAddress=" + email
            + ", lastName=" + lastName
            + ", firstName=" + firstName
            + ", firstNameKatakana=" + firstNameKana
            + ", lastNameKatakana=" + lastNameKana
            + ", middleName=" + middleName
            + ", birthday=" + dob
            + ", gender=" + gender
            + ", nickname=" + nickname
            + ", mobilePhone=" + mobilePhone
            + ", updatedDateTime=" + updatedDatetime
            + ", registeredDateTime=" + registeredDatetime
            + "}";
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields round-trip as null. The
        // date-time and enum values go through the Serializable handling of writeValue. The flags
        // argument is not used.
        dest.writeValue(email);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKana);
        dest.writeValue(lastNameKana);
        dest.writeValue(middleName);
        dest.writeValue(dob);
        dest.writeValue(gender);
        dest.writeValue(this.nickname);
        dest.writeValue(mobilePhone);
        dest.writeValue(updatedDatetime);
        dest.writeValue(registeredDatetime);
    }

    final static class Builder extends UserProfile.Builder {

        private final BitSet propertySet = new BitSet();

    }

    /**
     * Android looks up this public static field by the name CREATOR when rebuilding the object
     * from a Parcel.
     */
    public static final Parcelable.Creator<AutoParcelGson_UserProfile> CREATOR =
            new Parcelable.Creator<AutoParcelGson_UserProfile>() {
                @Override
                public AutoParcelGson_UserProfile createFromParcel(Parcel source) {
            // Reads twelve values in the order writeToParcel wrote them; a mismatch causes a
            // ClassCastException or misplaced strings.
            return new AutoParcelGson_UserProfile(
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (LocalDate) source.readValue(classLoader),
                (GenderType) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (ZonedDateTime) source.readValue(classLoader),
                (ZonedDateTime) source.readValue(classLoader)
            );
                }

                @Override
                public AutoParcelGson_UserProfile[] newArray(int size) {
                    // Returns an array of the requested size filled with nulls.
                    return new AutoParcelGson_UserProfile[size];
    }
            };

}
