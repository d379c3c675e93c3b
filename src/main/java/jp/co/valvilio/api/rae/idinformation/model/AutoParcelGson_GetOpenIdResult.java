/*
 * Carries the user's OpenID string, filled from the JSON key "openId" and passed between Android
 * components as a Parcel. The private String constructor is the only place the value is set, and
 * it throws on null, so the other members read openId directly. writeToParcel and the Parcel
 * constructor must handle the same single value in the same order.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetOpenIdResult extends GetOpenIdResult {
    @SuppressWarnings("all")
    static final class Builder extends GetOpenIdResult.Builder {

        private final BitSet set$ = new BitSet();

        Builder() {
        }
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates the array, so
     * every slot starts as null.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetOpenIdResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetOpenIdResult>() {
        @Override
        public AutoParcelGson_GetOpenIdResult createFromParcel(Parcel parcel) {
            return new AutoParcelGson_GetOpenIdResult(parcel);
        }

        @Override
        public AutoParcelGson_GetOpenIdResult[] newArray(int size) {
            return new AutoParcelGson_GetOpenIdResult[size];
        }
    };
    private static final ClassLoader classLoader = AutoParcelGson_GetOpenIdResult.class.getClassLoader();

    @SerializedName("openId")
    private final String openId;

    private AutoParcelGson_GetOpenIdResult(Parcel parcel) {
        this((String) parcel.readValue(classLoader)
        );
    }

    private AutoParcelGson_GetOpenIdResult(
        String openId) {
        if (openId == null) {
            throw new NullPointerException("Null openId");
        }
        this.openId = openId;
    }

    @Override
    public String getOpenId() {
        return openId;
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
        // Equality compares getOpenId() against any GetOpenIdResult, so two different
        // implementations with the same ID are equal.
        if (o instanceof GetOpenIdResult) {
            GetOpenIdResult other = (GetOpenIdResult) o;
            
            return (this.openId.equals(other.getOpenId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The seed 1000003 is XORed with the string hash, so "a" (hash 97) gives 999970.
        int h = 1000003;
        h ^= openId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "GetOpenIdResult{"
             + "openId=" + openId
            + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
                                dest.writeValue(openId);
    }
}
