/*
 * Carries the single ra string of a GetRa response, read from the JSON key "ra" and transferable
 * as an Android Parcel. Building from either source goes through the private String constructor.
 * Its null check lets getRa, equals, hashCode and toString rely on ra being set.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetRaResult extends GetRaResult {
    @SuppressWarnings("all")
    static final class Builder extends GetRaResult.Builder {

        private final BitSet set$ = new BitSet();

        Builder() {
        }
    }

    public static final Parcelable.Creator<AutoParcelGson_GetRaResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetRaResult>() {
        @Override
        public AutoParcelGson_GetRaResult createFromParcel(Parcel parcel) {
            return new AutoParcelGson_GetRaResult(parcel);
        }

        @Override
        public AutoParcelGson_GetRaResult[] newArray(int size) {
            return new AutoParcelGson_GetRaResult[size];
        }
    };
    private static final ClassLoader classLoader = AutoParcelGson_GetRaResult.class.getClassLoader();

    @SerializedName("ra")
    private final String ra;

    private AutoParcelGson_GetRaResult(Parcel parcel) {
        // readValue returns Object, so the cast fails with ClassCastException if the Parcel holds
        // another type at this position.
        this((String) parcel.readValue(classLoader)
        );
    }

    private AutoParcelGson_GetRaResult(
        String ra) {
        if (ra == null) {
            throw new NullPointerException("Null ra");
        }
        this.ra = ra;
    }

    @Override
    public String getRa() {
        return ra;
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
        if (o instanceof GetRaResult) {
            GetRaResult other = (GetRaResult) o;
            
            return (this.ra.equals(other.getRa()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= ra.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // For ra "x1", this prints GetRaResult{ra=x1}.
        return "GetRaResult{"
             + "ra=" + ra
            + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
                                // writeValue stores a type tag before the string, and readValue in
                                // the Parcel constructor uses that tag to rebuild it.
                                dest.writeValue(ra);
    }
}
