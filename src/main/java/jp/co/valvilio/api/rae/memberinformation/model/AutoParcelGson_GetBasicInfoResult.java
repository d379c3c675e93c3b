/*
 * Holds a gender, an optional birth date, a nickname and a prefecture. getLastName returns the
 * nickName value and getFirstName returns the prefecture value. equals pairs the fields with those
 * same getters on the other object. Only birthDay may be null. The Parcel round trip keeps the
 * order gender, birthDay, nickName, prefecture.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetBasicInfoResult extends GetBasicInfoResult {

    /**
     * The JSON key "sex" fills gender. "birthDay" and "nickName" keep their capital D and N, so
     * JSON using other spellings won't map.
     */
    @SerializedName("sex")
    private final GenderType gender;
    @SerializedName("birthDay")
    private final org.threeten.bp.LocalDate birthDay;
    @SerializedName("nickName")
    private final String nickName;
    @SerializedName("prefecture")
    private final String prefecture;

    /**
     * gender, nickName and prefecture must be non-null; birthDay is stored unchecked. The nickName
     * message says "nickname" in lower case.
     */
    private AutoParcelGson_GetBasicInfoResult(
            GenderType gender,
            org.threeten.bp.LocalDate birthDay,
            String nickName,
            String prefecture) {
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        this.birthDay = birthDay;
        if (nickName == null) {
            throw new NullPointerException("Null nickname");
        }
        this.nickName = nickName;
        if (prefecture == null) {
            throw new NullPointerException("Null prefecture");
        }
        this.prefecture = prefecture;
    }

    @Override
    public GenderType getGender() {
        return gender;
    }

    @Override
    public org.threeten.bp.LocalDate getBirthday() {
        return birthDay;
    }

    @Override
    public String getLastName() {
        return nickName;
    }

    @Override
    public String getFirstName() {
        return prefecture;
    }

    @Override
    public String toString() {
        return "GetBasicInfoResult{"
                + "gender=" + gender + ", "
                + "birthDay=" + birthDay + ", "
                + "nickname=" + nickName + ", "
                + "prefecture=" + prefecture
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Two instances with the same values are equal because each field is compared with the
        // getter that returns it. A null birthDay matches only a null getBirthday.
        if (o instanceof GetBasicInfoResult) {
            GetBasicInfoResult that = (GetBasicInfoResult) o;
            return (this.gender.equals(that.getGender()))
                    && ((this.birthDay == null) ? (that.getBirthday() == null) : this.birthDay.equals(that.getBirthday()))
                    && (this.nickName.equals(that.getLastName()))
                    && (this.prefecture.equals(that.getFirstName()));
        }
        return false;
    }

    /**
     * A null birthDay contributes 0. For example, with gender hash g, after two steps the value is
     * (1000003 ^ g) * 1000003, before nickName is folded in.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.gender.hashCode();
        h *= 1000003;
        h ^= (birthDay == null) ? 0 : this.birthDay.hashCode();
        h *= 1000003;
        h ^= this.nickName.hashCode();
        h *= 1000003;
        h ^= this.prefecture.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null birthDay is written as a null tag and read back as null, which the constructor
     * accepts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest
        .writeValue(gender);
        dest
        .writeValue(birthDay);
        dest
        .writeValue(nickName);
        dest
        .writeValue(prefecture);
    }

    public static final Parcelable.Creator<AutoParcelGson_GetBasicInfoResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetBasicInfoResult>() {
        @Override
        public AutoParcelGson_GetBasicInfoResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetBasicInfoResult(in);
        }

        @Override
        public AutoParcelGson_GetBasicInfoResult[] newArray(int size) {
            return new AutoParcelGson_GetBasicInfoResult[size];
        }
    };

    private static final ClassLoader classLoader = AutoParcelGson_GetBasicInfoResult.class.getClassLoader();

    /**
     * Reads the four values in the order they were written and re-checks them through the main
     * constructor.
     */
    private AutoParcelGson_GetBasicInfoResult(Parcel in) {
        this(
                (GenderType) in.readValue(classLoader),
                (org.threeten.bp.LocalDate) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

    static final class Builder extends GetBasicInfoResult.Builder {
        private final BitSet bitSet = new BitSet();
    }

}
