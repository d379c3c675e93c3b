/*
 * Holds one address as five required strings: zip, prefecture, city, street and fullAddress, each
 * mapped to the same-named JSON key. The constructor rejects any null. equals, hashCode, toString
 * and both Parcel methods cover all five in one fixed order. Because nothing can be null, none of
 * these methods needs a null branch.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetAddressResult extends GetAddressResult {

    @SerializedName("zip")
    private final String zip;
    @SerializedName("prefecture")
    private final String prefecture;
    @SerializedName("city")
    private final String city;
    @SerializedName("street")
    private final String street;
    @SerializedName("fullAddress")
    private final String fullAddress;

    /**
     * Checks in declaration order and throws NullPointerException at the first null, naming that
     * field. Empty strings are accepted.
     */
    private AutoParcelGson_GetAddressResult(
            String zip,
            String prefecture,
            String city,
            String street,
            String fullAddress) {
        if (zip == null) {
            throw new NullPointerException("Null zip");
        }
        this.zip = zip;
        if (prefecture == null) {
            throw new NullPointerException("Null prefecture");
        }
        this.prefecture = prefecture;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (street == null) {
            throw new NullPointerException("Null street");
        }
        this.street = street;
        if (fullAddress == null) {
            throw new NullPointerException("Null fullAddress");
        }
        this.fullAddress = fullAddress;
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public String getPrefecture() {
        return prefecture;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getStreet() {
        return street;
    }

    @Override
    public String getFullAddress() {
        return fullAddress;
    }

    @Override
    public String toString() {
        return "GetAddressResult{"
                + "zip=" + zip + ", "
                + "prefecture=" + prefecture + ", "
                + "city=" + city + ", "
                + "street=" + street + ", "
                + "fullAddress=" + fullAddress
                + "}";
    }

    /**
     * Compares against any GetAddressResult through its getters, field by field, and stops at the
     * first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetAddressResult) {
            GetAddressResult that = (GetAddressResult) o;
            return (this.zip.equals(that.getZip()))
                    && (this.prefecture.equals(that.getPrefecture()))
                    && (this.city.equals(that.getCity()))
                    && (this.street.equals(that.getStreet()))
                    && (this.fullAddress.equals(that.getFullAddress()));
        }
        return false;
    }

    /**
     * Folds the five string hashes with multiply-by-1000003 then XOR. Because the multiply comes
     * between steps, two results that swap their city and street values usually hash differently.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.zip.hashCode();
        h *= 1000003;
        h ^= this.prefecture.hashCode();
        h *= 1000003;
        h ^= this.city.hashCode();
        h *= 1000003;
        h ^= this.street.hashCode();
        h *= 1000003;
        h ^= this.fullAddress.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in the order the Parcel constructor reads them. All are non-null, so
     * no null tags occur.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest
        .writeValue(zip);
        dest
        .writeValue(prefecture);
        dest
        .writeValue(city);
        dest
        .writeValue(street);
        dest
        .writeValue(fullAddress);
    }

    public static final Parcelable.Creator<AutoParcelGson_GetAddressResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetAddressResult>() {
        @Override
        public AutoParcelGson_GetAddressResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetAddressResult(in);
        }

        @Override
        public AutoParcelGson_GetAddressResult[] newArray(int size) {
            return new AutoParcelGson_GetAddressResult[size];
        }
    };

    /**
     * Lets readValue resolve classes through this class's own loader.
     */
    private static final ClassLoader classLoader = AutoParcelGson_GetAddressResult.class.getClassLoader();

    /**
     * Reads the five strings back in write order and re-runs the null checks through the main
     * constructor.
     */
    private AutoParcelGson_GetAddressResult(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

    static final class Builder extends GetAddressResult.Builder {
        private final BitSet bitSet = new BitSet();
    }

}
