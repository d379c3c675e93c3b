/*
 * Holds one user address as an immutable value that Gson fills from JSON through the
 * SerializedName keys, and that Android can pass between components as a Parcelable. writeToParcel
 * writes the twenty fields in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two lists must change together. equals reads the
 * other object through the UserAddress getters, hashCode folds every field into one int, and
 * toString lists all the fields.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.ZonedDateTime;

/**
 * Extends UserAddress with concrete storage; it is final and package-private, so code elsewhere
 * sees only the UserAddress type.
 */
final class AutoParcelGson_UserAddress extends UserAddress {
    /**
     * Android looks up this public static field to rebuild instances from a Parcel;
     * createFromParcel delegates to the private Parcel constructor, and newArray returns an array
     * of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<AutoParcelGson_UserAddress> CREATOR = new Parcelable.Creator<AutoParcelGson_UserAddress>() {
        @Override
        public AutoParcelGson_UserAddress createFromParcel(Parcel parcel) {
            return new AutoParcelGson_UserAddress(parcel);
        }

        @Override
        public AutoParcelGson_UserAddress[] newArray(int size) {
            return new AutoParcelGson_UserAddress[size];
        }
    };

    /**
     * Handed to every readValue call so the Parcel can resolve the classes of stored values, such
     * as ZonedDateTime, with the loader that loaded this model.
     */
    private static final ClassLoader classLoader =
            AutoParcelGson_UserAddress.class.getClassLoader();

    /**
     * Each SerializedName gives the JSON key Gson uses for the field; the key may differ from the
     * field name, as countryCd does for countryCode below.
     */
    @SerializedName("id")
    private final String id;
    
    @SerializedName("countryCd")
    private final String countryCode;
    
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
    
    @SerializedName("postalCode")
    private final String postalCode;
    
    @SerializedName("region")
    private final String region;
    
    @SerializedName("locality")
    private final String locality;
    
    @SerializedName("streetAddress1")
    private final String streetAddress1;
    
    @SerializedName("streetAddress2")
    private final String streetAddress2;
    
    @SerializedName("phone")
    private final String phone;
    
    @SerializedName("companyName")
    private final String companyName;
    
    @SerializedName("companyType")
    private final String companyType;
    
    /**
     * The two flags are primitive, so unlike the other fields they can never be null; the parcel
     * stores them as boxed Boolean values.
     */
    @SerializedName("homeAddress")
    private final boolean homeAddress;
    
    @SerializedName("defaultDeliveryAddress")
    private final boolean defaultDeliveryAddress;
    
    @SerializedName("userMemo")
    private final String userMemo;
    
    /**
     * Timestamps keep their zone; the JSON keys here are spelled updatedDatetime and
     * registeredDatetime with a lowercase t.
     */
    @SerializedName("updatedDatetime")
    private final ZonedDateTime updatedDatetime;
    
    @SerializedName("registeredDatetime")
    private final ZonedDateTime registeredDatetime;

    // Reads the values in the same order as writeToParcel writes them
    private AutoParcelGson_UserAddress(Parcel parcel) {
        // Every readValue cast must match the type writeToParcel wrote at that position; the
        // sixteenth and seventeenth values are the Boolean flags, unboxed here, and a null at
        // either position would throw a NullPointerException, which cannot happen for values
        // written from the primitive fields.
        this((String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader),
                ((Boolean) parcel.readValue(classLoader)).booleanValue(),
                ((Boolean) parcel.readValue(classLoader)).booleanValue(),
                (String) parcel.readValue(classLoader),
                (ZonedDateTime) parcel.readValue(classLoader),
                (ZonedDateTime) parcel.readValue(classLoader));
    }

    /**
     * Stores every argument as given with no null checks, so all object fields may be null;
     * equals, hashCode and toString handle null for each of them.
     */
    private AutoParcelGson_UserAddress(
            String id,
            String countryCode,
            String lastName,
            String firstName,
            String firstNameKana,
            String lastNameKana,
            String middleName,
            String postalCode,
            String region,
            String locality,
            String streetAddress1,
            String streetAddress2,
            String phone,
            String companyName,
            String companyType,
            boolean homeAddress,
            boolean defaultDeliveryAddress,
            String userMemo,
            ZonedDateTime updatedDatetime,
            ZonedDateTime registeredDatetime) {
        this.id = id;
        this.countryCode = countryCode;
        this.lastName = lastName;
        this.firstName = firstName;
        this.firstNameKana = firstNameKana;
        this.lastNameKana = lastNameKana;
        this.middleName = middleName;
        this.postalCode = postalCode;
        this.region = region;
        this.locality = locality;
        this.streetAddress1 = streetAddress1;
        this.streetAddress2 = streetAddress2;
        this.phone = phone;
        this.companyName = companyName;
        this.companyType = companyType;
        this.homeAddress = homeAddress;
        this.defaultDeliveryAddress = defaultDeliveryAddress;
        this.userMemo = userMemo;
        this.updatedDatetime = updatedDatetime;
        this.registeredDatetime = registeredDatetime;
    }

    /**
     * Each getter returns the stored reference; String and ZonedDateTime are immutable, so callers
     * cannot alter this object through the returned values.
     */
    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public String getLastName() {
        return this.lastName;
    }

    @Override
    public String getFirstName() {
        return this.firstName;
    }

    @Override
    public String getFirstNameKana() {
        return this.firstNameKana;
    }

    @Override
    public String getLastNameKana() {
        return this.lastNameKana;
    }

    @Override
    public String getMiddleName() {
        return this.middleName;
    }

    @Override
    public String getPostalCode() {
        return this.postalCode;
    }

    @Override
    public String getRegion() {
        return this.region;
    }

    @Override
    public String getLocality() {
        return this.locality;
    }

    @Override
    public String getStreetAddress1() {
        return this.streetAddress1;
    }

    @Override
    public String getStreetAddress2() {
        return this.streetAddress2;
    }

    @Override
    public String getPhone() {
        return this.phone;
    }

    @Override
    public String getCompanyName() {
        return this.companyName;
    }

    @Override
    public String getCompanyType() {
        return this.companyType;
    }

    @Override
    public boolean isHomeAddress() {
        return this.homeAddress;
    }

    @Override
    public boolean isDefaultDeliveryAddress() {
        return this.defaultDeliveryAddress;
    }

    @Override
    public String getUserMemo() {
        return this.userMemo;
    }

    @Override
    public ZonedDateTime getUpdatedDatetime() {
        return this.updatedDatetime;
    }

    @Override
    public ZonedDateTime getRegisteredDatetime() {
        return this.registeredDatetime;
    }

    @Override
    public String toString() {
        // Builds a fixed-order description of all fields with null printed as "null"; some labels,
        // such as firstNameKatakana, phoneNumber and updatedDateTime, differ from the field names
        // and JSON keys.
        return "UserAddress{"
                + "id=" + id + ", "
                + "countryCode=" + countryCode + ", "
                + "lastName=" + lastName + ", "
                + "firstName=" + firstName + ", "
                + "firstNameKatakana=" + firstNameKana + ", "
                + "lastNameKatakana=" + lastNameKana + ", "
                + "middleName=" + middleName + ", "
                + "postalCode=" + postalCode + ", "
                + "region=" + region + ", "
                + "locality=" + locality + ", "
                + "streetAddress1=" + streetAddress1 + ", "
                + "streetAddress2=" + streetAddress2 + ", "
                + "phoneNumber=" + phone + ", "
                + "companyName=" + companyName + ", "
                + "companyType=" + companyType + ", "
                + "homeAddress=" + homeAddress + ", "
                + "defaultDeliveryAddress=" + defaultDeliveryAddress + ", "
                + "userMemo=" + userMemo + ", "
                + "updatedDateTime=" + updatedDatetime + ", "
                + "registeredDateTime=" + registeredDatetime
                + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only special content this bit
        // mask reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout and must stay in step with the argument
        // order in the Parcel constructor; writeValue tags each value with its type, which lets
        // readValue return null for null fields.
        dest.writeValue(id);
        dest.writeValue(countryCode);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKana);
        dest.writeValue(lastNameKana);
        dest.writeValue(middleName);
        dest.writeValue(postalCode);
        dest.writeValue(region);
        dest.writeValue(locality);
        dest.writeValue(streetAddress1);
        dest.writeValue(streetAddress2);
        dest.writeValue(phone);
        dest.writeValue(companyName);
        dest.writeValue(companyType);
        // The primitive flags are autoboxed to Boolean here, which is why the reading side casts
        // to Boolean before unboxing.
        dest.writeValue(homeAddress);
        dest.writeValue(defaultDeliveryAddress);
        dest.writeValue(userMemo);
        dest.writeValue(updatedDatetime);
        dest.writeValue(registeredDatetime);
    }

    @Override
    public boolean equals(Object o) {
        // Identity check skips the field-by-field comparison when an object is compared with
        // itself.
        if (o == this) {
            return true;
        }
        // Accepts any UserAddress, not only this class, and reads the other side through its
        // getters, so two implementations compare equal when all twenty values match; anything
        // else, including null, falls through to false.
        if (o instanceof UserAddress) {
            UserAddress that = (UserAddress) o;
            // Each clause treats two nulls as equal and calls equals only on a non-null field of
            // this object; the && chain stops at the first field that differs.
            return (this.id == null ? that.getId() == null : this.id.equals(that.getId()))
                 && (this.countryCode == null ? that.getCountryCode() == null : this.countryCode.equals(that.getCountryCode()))
                 && (this.lastName == null ? that.getLastName() == null : this.lastName.equals(that.getLastName()))
                 && (this.firstName == null ? that.getFirstName() == null : this.firstName.equals(that.getFirstName()))
                 && (this.firstNameKana == null ? that.getFirstNameKana() == null : this.firstNameKana.equals(that.getFirstNameKana()))
                 && (this.lastNameKana == null ? that.getLastNameKana() == null : this.lastNameKana.equals(that.getLastNameKana()))
                 && (this.middleName == null ? that.getMiddleName() == null : this.middleName.equals(that.getMiddleName()))
                 && (this.postalCode == null ? that.getPostalCode() == null : this.postalCode.equals(that.getPostalCode()))
                 && (this.region == null ? that.getRegion() == null : this.region.equals(that.getRegion()))
                 && (this.locality == null ? that.getLocality() == null : this.locality.equals(that.getLocality()))
                 && (this.streetAddress1 == null ? that.getStreetAddress1() == null : this.streetAddress1.equals(that.getStreetAddress1()))
                 && (this.streetAddress2 == null ? that.getStreetAddress2() == null : this.streetAddress2.equals(that.getStreetAddress2()))
                 && (this.phone == null ? that.getPhone() == null : this.phone.equals(that.getPhone()))
                 && (this.companyName == null ? that.getCompanyName() == null : this.companyName.equals(that.getCompanyName()))
                 && (this.companyType == null ? that.getCompanyType() == null : this.companyType.equals(that.getCompanyType()))
                 && (this.homeAddress == that.isHomeAddress())
                 && (this.defaultDeliveryAddress == that.isDefaultDeliveryAddress())
                 && (this.userMemo == null ? that.getUserMemo() == null : this.userMemo.equals(that.getUserMemo()))
                 && (this.updatedDatetime == null ? that.getUpdatedDatetime() == null : this.updatedDatetime.equals(that.getUpdatedDatetime()))
                 && (this.registeredDatetime == null ? that.getRegisteredDatetime() == null : this.registeredDatetime.equals(that.getRegisteredDatetime()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then
        // XORs in the field's hash, with int overflow wrapping silently; a null field adds 0. The
        // first step gives 1 * 1000003 = 1000003, and with an id of "a" (hash 97) the XOR yields
        // 999970.
        int h = 1;
        h *= 1000003;
        h ^= (this.id == null) ? 0 : this.id.hashCode();
        h *= 1000003;
        h ^= (this.countryCode == null) ? 0 : this.countryCode.hashCode();
        h *= 1000003;
        h ^= (this.lastName == null) ? 0 : this.lastName.hashCode();
        h *= 1000003;
        h ^= (this.firstName == null) ? 0 : this.firstName.hashCode();
        h *= 1000003;
        h ^= (this.firstNameKana == null) ? 0 : this.firstNameKana.hashCode();
        h *= 1000003;
        h ^= (this.lastNameKana == null) ? 0 : this.lastNameKana.hashCode();
        h *= 1000003;
        h ^= (this.middleName == null) ? 0 : this.middleName.hashCode();
        h *= 1000003;
        h ^= (this.postalCode == null) ? 0 : this.postalCode.hashCode();
        h *= 1000003;
        h ^= (this.region == null) ? 0 : this.region.hashCode();
        h *= 1000003;
        h ^= (this.locality == null) ? 0 : this.locality.hashCode();
        h *= 1000003;
        h ^= (this.streetAddress1 == null) ? 0 : this.streetAddress1.hashCode();
        h *= 1000003;
        h ^= (this.streetAddress2 == null) ? 0 : this.streetAddress2.hashCode();
        h *= 1000003;
        h ^= (this.phone == null) ? 0 : this.phone.hashCode();
        h *= 1000003;
        h ^= (this.companyName == null) ? 0 : this.companyName.hashCode();
        h *= 1000003;
        h ^= (this.companyType == null) ? 0 : this.companyType.hashCode();
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so a flag adds
        // the same bits it would as a boxed Boolean.
        h ^= this.homeAddress ? 1231 : 1237;
        h *= 1000003;
        h ^= this.defaultDeliveryAddress ? 1231 : 1237;
        h *= 1000003;
        h ^= (this.userMemo == null) ? 0 : this.userMemo.hashCode();
        h *= 1000003;
        h ^= (this.updatedDatetime == null) ? 0 : this.updatedDatetime.hashCode();
        h *= 1000003;
        h ^= (this.registeredDatetime == null) ? 0 : this.registeredDatetime.hashCode();
        // Fields equal under equals give equal results here because each one contributes through
        // its own hashCode in the same fixed order.
        return h;
    }

    static final class Builder extends UserAddress.Builder {
        private final BitSet set$ = new BitSet();
    }
}
