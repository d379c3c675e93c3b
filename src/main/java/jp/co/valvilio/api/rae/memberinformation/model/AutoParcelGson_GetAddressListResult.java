/*
 * Wraps the list of address entries, stored under the JSON key "contacts" and returned by
 * getAddresses. The list must be non-null and is stored as the same reference it was given. The
 * Parcel round trip writes it with writeValue and reads it back through the null-checking
 * constructor.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_GetAddressListResult extends GetAddressListResult {

    /**
     * The JSON key is "contacts" while the getter is getAddresses; equals and the Parcel path use
     * this same field.
     */
    @SerializedName("contacts")
    private final List<GetAddressListEntry> contacts;

    private AutoParcelGson_GetAddressListResult(
            List<GetAddressListEntry> contacts) {
        if (contacts == null) {
            throw new NullPointerException("Null contacts");
        }
        this.contacts = contacts;
    }

    @Override
    public List<GetAddressListEntry> getAddresses() {
        return contacts;
    }

    @Override
    public String toString() {
        return "GetAddressListResult{"
                + "contacts=" + contacts
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetAddressListResult) {
            GetAddressListResult that = (GetAddressListResult) o;
            return (this.contacts.equals(that.getAddresses()));
        }
        return false;
    }

    /**
     * Single-field version of the multiply-then-XOR fold. For an empty list, List.hashCode is 1,
     * so the result is 1000003 ^ 1 = 1000002.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.contacts.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a List element by element, and each entry is written through its own
     * Parcelable writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest
        .writeValue(contacts);
    }

    public static final Parcelable.Creator<AutoParcelGson_GetAddressListResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetAddressListResult>() {
        @Override
        public AutoParcelGson_GetAddressListResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetAddressListResult(in);
        }

        @Override
        public AutoParcelGson_GetAddressListResult[] newArray(int size) {
            return new AutoParcelGson_GetAddressListResult[size];
        }
    };

    private static final ClassLoader classLoader = AutoParcelGson_GetAddressListResult.class.getClassLoader();

    /**
     * readValue rebuilds the list as an ArrayList, hence the unchecked cast. classLoader is needed
     * to locate each entry's CREATOR.
     */
    @SuppressWarnings("unchecked")
    private AutoParcelGson_GetAddressListResult(Parcel in) {
        this(
                (List<GetAddressListEntry>) in.readValue(classLoader)
        );
    }

    static final class Builder extends GetAddressListResult.Builder {
        private final BitSet bitSet = new BitSet();
    }

}
