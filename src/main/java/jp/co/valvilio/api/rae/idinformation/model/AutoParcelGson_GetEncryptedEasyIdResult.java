/*
 * Holds the one easy ID string from a GetEncryptedEasyId response, mapped from the JSON key
 * "easyId" and sent between Android components as a Parcel. Both ways of building an instance end
 * in the private String constructor, which rejects null. Because of that check, equals, hashCode
 * and toString use easyId without null checks. writeToParcel stores the one value, and CREATOR
 * reads it back in the same order through the Parcel constructor.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetEncryptedEasyIdResult extends GetEncryptedEasyIdResult {
    @SuppressWarnings("all")
    static final class Builder extends GetEncryptedEasyIdResult.Builder {

        private final BitSet set$ = new BitSet();

        Builder() {
        }
    }

    public static final Parcelable.Creator<AutoParcelGson_GetEncryptedEasyIdResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetEncryptedEasyIdResult>() {
        @Override
        public AutoParcelGson_GetEncryptedEasyIdResult createFromParcel(Parcel parcel) {
            return new AutoParcelGson_GetEncryptedEasyIdResult(parcel);
        }

        @Override
        public AutoParcelGson_GetEncryptedEasyIdResult[] newArray(int size) {
            return new AutoParcelGson_GetEncryptedEasyIdResult[size];
        }
    };
    private static final ClassLoader classLoader = AutoParcelGson_GetEncryptedEasyIdResult.class.getClassLoader();

    @SerializedName("easyId")
    private final String easyId;

    /**
     * Reads the single value written by writeToParcel. A stored null reaches the String
     * constructor and throws NullPointerException there.
     */
    private AutoParcelGson_GetEncryptedEasyIdResult(Parcel parcel) {
        this((String) parcel.readValue(classLoader)
        );
    }

    private AutoParcelGson_GetEncryptedEasyIdResult(
        String easyId) {
        if (easyId == null) {
            throw new NullPointerException("Null easyId");
        }
        this.easyId = easyId;
    }

    @Override
    public String getEasyId() {
        return easyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any GetEncryptedEasyIdResult counts, not only this class, and only getEasyId() is
        // compared. A null from the other object gives false.
        if (o instanceof GetEncryptedEasyIdResult) {
            GetEncryptedEasyIdResult other = (GetEncryptedEasyIdResult) o;
            
            return (this.easyId.equals(other.getEasyId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For easyId "a" (hashCode 97), the result is 1000003 ^ 97 = 999970.
        int h = 1000003;
        h ^= easyId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "GetEncryptedEasyIdResult{"
             + "easyId=" + easyId
            + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
                                dest.writeValue(easyId);
    }
}
