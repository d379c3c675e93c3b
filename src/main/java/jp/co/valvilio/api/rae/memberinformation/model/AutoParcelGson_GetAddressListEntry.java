/*
 * Holds one immutable address-book contact of twenty-five values and moves it between JSON and
 * Android Parcels. Gson maps the fields through their @SerializedName keys. writeToParcel and the
 * Parcel constructor carry the same values in one fixed order, and the constructor feeds them back
 * through the main constructor, so its null checks run again on every unparcelled copy. equals and
 * hashCode use every field. birthday and lastUseDate are the only reference fields allowed to be
 * null.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

/**
 * Final and package-private, so outside callers see it as GetAddressListEntry. Its equals accepts
 * any GetAddressListEntry, not only this class.
 */
final class AutoParcelGson_GetAddressListEntry extends GetAddressListEntry {

    @SerializedName("contactId")
    private final int contactId;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("firstNameKana")
    private final String firstNameKana;
    @SerializedName("lastNameKana")
    private final String lastNameKana;
    @SerializedName("gender")
    private final GenderType gender;
    /**
     * May be null: the constructor stores it unchecked, and equals, hashCode and the Parcel path
     * all accept null here.
     */
    @SerializedName("birthday")
    private final org.threeten.bp.LocalDate birthday;
    @SerializedName("relationId")
    private final String relationId;
    @SerializedName("nationality")
    private final String nationality;
    @SerializedName("organization")
    private final String organization;
    @SerializedName("jobTitle")
    private final String jobTitle;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("zip")
    private final String zip;
    @SerializedName("stateCode")
    private final String stateCode;
    @SerializedName("state")
    private final String state;
    @SerializedName("city")
    private final String city;
    @SerializedName("street")
    private final String street;
    @SerializedName("tel")
    private final String tel;
    @SerializedName("fax")
    private final String fax;
    @SerializedName("mobileTel")
    private final String mobileTel;
    @SerializedName("email")
    private final String email;
    @SerializedName("mobileEmail")
    private final String mobileEmail;
    @SerializedName("memo")
    private final String memo;
    /**
     * contactId and usageCount are primitives, so they can never be null. The Parcel path boxes
     * them to Integer and unboxes them on read.
     */
    @SerializedName("usageCount")
    private final int usageCount;
    /**
     * Second nullable field besides birthday, handled the same way in equals, hashCode and
     * parcelling.
     */
    @SerializedName("lastUseDate")
    private final org.threeten.bp.ZonedDateTime lastUseDate;

    /**
     * Checks every reference argument except birthday and lastUseDate, in declaration order, and
     * throws NullPointerException at the first null. For example, an entry with both zip and memo
     * null reports only zip, because the zip check comes first. No field is assigned from a
     * half-checked call that would survive, since the exception aborts construction.
     */
    private AutoParcelGson_GetAddressListEntry(
            int contactId,
            String firstName,
            String lastName,
            String firstNameKana,
            String lastNameKana,
            GenderType gender,
            org.threeten.bp.LocalDate birthday,
            String relationId,
            String nationality,
            String organization,
            String jobTitle,
            String countryCode,
            String zip,
            String stateCode,
            String state,
            String city,
            String street,
            String tel,
            String fax,
            String mobileTel,
            String email,
            String mobileEmail,
            String memo,
            int usageCount,
            org.threeten.bp.ZonedDateTime lastUseDate) {
        this.contactId = contactId;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        // The messages for the kana, tel, fax, mobileTel and email checks use the labels
        // firstNameKatakana, lastNameKatakana, telephoneNumber, faxNumber, mobileNumber and
        // emailAddress, not the parameter names. Search for those labels when tracing a failure.
        if (firstNameKana == null) {
            throw new NullPointerException("Null firstNameKatakana");
        }
        this.firstNameKana = firstNameKana;
        if (lastNameKana == null) {
            throw new NullPointerException("Null lastNameKatakana");
        }
        this.lastNameKana = lastNameKana;
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        // birthday is stored without a check, so an entry without a birth date is valid.
        this.birthday = birthday;
        if (relationId == null) {
            throw new NullPointerException("Null relationId");
        }
        this.relationId = relationId;
        if (nationality == null) {
            throw new NullPointerException("Null nationality");
        }
        this.nationality = nationality;
        if (organization == null) {
            throw new NullPointerException("Null organization");
        }
        this.organization = organization;
        if (jobTitle == null) {
            throw new NullPointerException("Null jobTitle");
        }
        this.jobTitle = jobTitle;
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
        if (zip == null) {
            throw new NullPointerException("Null zip");
        }
        this.zip = zip;
        if (stateCode == null) {
            throw new NullPointerException("Null stateCode");
        }
        this.stateCode = stateCode;
        if (state == null) {
            throw new NullPointerException("Null state");
        }
        this.state = state;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (street == null) {
            throw new NullPointerException("Null street");
        }
        this.street = street;
        if (tel == null) {
            throw new NullPointerException("Null telephoneNumber");
        }
        this.tel = tel;
        if (fax == null) {
            throw new NullPointerException("Null faxNumber");
        }
        this.fax = fax;
        if (mobileTel == null) {
            throw new NullPointerException("Null mobileNumber");
        }
        this.mobileTel = mobileTel;
        if (email == null) {
            throw new NullPointerException("Null emailAddress");
        }
        this.email = email;
        if (mobileEmail == null) {
            throw new NullPointerException("Null mobileEmail");
        }
        this.mobileEmail = mobileEmail;
        if (memo == null) {
            throw new NullPointerException("Null memo");
        }
        this.memo = memo;
        this.usageCount = usageCount;
        // lastUseDate is also stored unchecked; usageCount can hold any int, including zero or
        // negative values.
        this.lastUseDate = lastUseDate;
    }

    @Override
    public int getContactId() {
        return contactId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getFirstNameKana() {
        return firstNameKana;
    }

    @Override
    public String getLastNameKana() {
        return lastNameKana;
    }

    @Override
    public GenderType getGender() {
        return gender;
    }

    @Override
    public org.threeten.bp.LocalDate getBirthday() {
        return birthday;
    }

    @Override
    public String getRelationId() {
        return relationId;
    }

    @Override
    public String getNationality() {
        return nationality;
    }

    @Override
    public String getOrganization() {
        return organization;
    }

    @Override
    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public String getStateCode() {
        return stateCode;
    }

    @Override
    public String getState() {
        return state;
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
    public String getTel() {
        return tel;
    }

    @Override
    public String getFax() {
        return fax;
    }

    @Override
    public String getMobileTel() {
        return mobileTel;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getMobileEmail() {
        return mobileEmail;
    }

    @Override
    public String getMemo() {
        return memo;
    }

    @Override
    public int getUsageCount() {
        return usageCount;
    }

    @Override
    public org.threeten.bp.ZonedDateTime getLastUseDate() {
        return lastUseDate;
    }

    /**
     * Prints every field, nulls as "null". It uses the same alternative labels as the null-check
     * messages for the kana, tel, fax, mobileTel and email fields, so log output won't match the
     * JSON keys.
     */
    @Override
    public String toString() {
        return "GetAddressListEntry{"
                + "contactId=" + contactId + ", "
                + "firstName=" + firstName + ", "
                + "lastName=" + lastName + ", "
                + "firstNameKatakana=" + firstNameKana + ", "
                + "lastNameKatakana=" + lastNameKana + ", "
                + "gender=" + gender + ", "
                + "birthday=" + birthday + ", "
                + "relationId=" + relationId + ", "
                + "nationality=" + nationality + ", "
                + "organization=" + organization + ", "
                + "jobTitle=" + jobTitle + ", "
                + "countryCode=" + countryCode + ", "
                + "zip=" + zip + ", "
                + "stateCode=" + stateCode + ", "
                + "state=" + state + ", "
                + "city=" + city + ", "
                + "street=" + street + ", "
                + "telephoneNumber=" + tel + ", "
                + "faxNumber=" + fax + ", "
                + "mobileNumber=" + mobileTel + ", "
                + "emailAddress=" + email + ", "
                + "mobileEmail=" + mobileEmail + ", "
                + "memo=" + memo + ", "
                + "usageCount=" + usageCount + ", "
                + "lastUseDate=" + lastUseDate
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetAddressListEntry) {
            GetAddressListEntry that = (GetAddressListEntry) o;
            // Compares through the other object's getters, so an entry of a different
            // GetAddressListEntry subclass with the same values is equal. The && chain stops at
            // the first mismatch. String.equals returns false when the other getter returns null,
            // so only the two nullable fields need the explicit null test.
            return (this.contactId == that.getContactId())
                    && (this.firstName.equals(that.getFirstName()))
                    && (this.lastName.equals(that.getLastName()))
                    && (this.firstNameKana.equals(that.getFirstNameKana()))
                    && (this.lastNameKana.equals(that.getLastNameKana()))
                    && (this.gender.equals(that.getGender()))
                    && ((this.birthday == null) ? (that.getBirthday() == null) : this.birthday.equals(that.getBirthday()))
                    && (this.relationId.equals(that.getRelationId()))
                    && (this.nationality.equals(that.getNationality()))
                    && (this.organization.equals(that.getOrganization()))
                    && (this.jobTitle.equals(that.getJobTitle()))
                    && (this.countryCode.equals(that.getCountryCode()))
                    && (this.zip.equals(that.getZip()))
                    && (this.stateCode.equals(that.getStateCode()))
                    && (this.state.equals(that.getState()))
                    && (this.city.equals(that.getCity()))
                    && (this.street.equals(that.getStreet()))
                    && (this.tel.equals(that.getTel()))
                    && (this.fax.equals(that.getFax()))
                    && (this.mobileTel.equals(that.getMobileTel()))
                    && (this.email.equals(that.getEmail()))
                    && (this.mobileEmail.equals(that.getMobileEmail()))
                    && (this.memo.equals(that.getMemo()))
                    && (this.usageCount == that.getUsageCount())
                    && ((this.lastUseDate == null) ? (that.getLastUseDate() == null) : this.lastUseDate.equals(that.getLastUseDate()));
        }
        return false;
    }

    /**
     * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
     * the field's hash. int overflow simply wraps. For example, contactId 5 gives 1000003 ^ 5 =
     * 1000006 after the first field. Because a multiply separates each XOR, the same values in
     * different fields give different results. It covers exactly the fields equals compares, so
     * equal entries of this class hash alike.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.contactId;
        h *= 1000003;
        h ^= this.firstName.hashCode();
        h *= 1000003;
        h ^= this.lastName.hashCode();
        h *= 1000003;
        h ^= this.firstNameKana.hashCode();
        h *= 1000003;
        h ^= this.lastNameKana.hashCode();
        h *= 1000003;
        h ^= this.gender.hashCode();
        h *= 1000003;
        // A null birthday contributes 0, matching equals, which treats two null birthdays as
        // equal.
        h ^= (birthday == null) ? 0 : this.birthday.hashCode();
        h *= 1000003;
        h ^= this.relationId.hashCode();
        h *= 1000003;
        h ^= this.nationality.hashCode();
        h *= 1000003;
        h ^= this.organization.hashCode();
        h *= 1000003;
        h ^= this.jobTitle.hashCode();
        h *= 1000003;
        h ^= this.countryCode.hashCode();
        h *= 1000003;
        h ^= this.zip.hashCode();
        h *= 1000003;
        h ^= this.stateCode.hashCode();
        h *= 1000003;
        h ^= this.state.hashCode();
        h *= 1000003;
        h ^= this.city.hashCode();
        h *= 1000003;
        h ^= this.street.hashCode();
        h *= 1000003;
        h ^= this.tel.hashCode();
        h *= 1000003;
        h ^= this.fax.hashCode();
        h *= 1000003;
        h ^= this.mobileTel.hashCode();
        h *= 1000003;
        h ^= this.email.hashCode();
        h *= 1000003;
        h ^= this.mobileEmail.hashCode();
        h *= 1000003;
        h ^= this.memo.hashCode();
        h *= 1000003;
        h ^= this.usageCount;
        h *= 1000003;
        // Same null-to-0 rule for lastUseDate.
        h ^= (lastUseDate == null) ? 0 : this.lastUseDate.hashCode();
        return h;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a type tag before each value: the two ints are boxed to Integer, and a
     * null birthday or lastUseDate is written as a null tag. This order is the exact order the
     * Parcel constructor reads back. Adding, removing or moving a field needs the same change in
     * both places. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest
        .writeValue(contactId);
        dest
        .writeValue(firstName);
        dest
        .writeValue(lastName);
        dest
        .writeValue(firstNameKana);
        dest
        .writeValue(lastNameKana);
        dest
        .writeValue(gender);
        dest
        .writeValue(birthday);
        dest
        .writeValue(relationId);
        dest
        .writeValue(nationality);
        dest
        .writeValue(organization);
        dest
        .writeValue(jobTitle);
        dest
        .writeValue(countryCode);
        dest
        .writeValue(zip);
        dest
        .writeValue(stateCode);
        dest
        .writeValue(state);
        dest
        .writeValue(city);
        dest
        .writeValue(street);
        dest
        .writeValue(tel);
        dest
        .writeValue(fax);
        dest
        .writeValue(mobileTel);
        dest
        .writeValue(email);
        dest
        .writeValue(mobileEmail);
        dest
        .writeValue(memo);
        dest
        .writeValue(usageCount);
        dest
        .writeValue(lastUseDate);
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the private Parcel constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetAddressListEntry> CREATOR = new Parcelable.Creator<AutoParcelGson_GetAddressListEntry>() {
        @Override
        public AutoParcelGson_GetAddressListEntry createFromParcel(Parcel in) {
            return new AutoParcelGson_GetAddressListEntry(in);
        }

        @Override
        public AutoParcelGson_GetAddressListEntry[] newArray(int size) {
            return new AutoParcelGson_GetAddressListEntry[size];
        }
    };

    /**
     * Passed to every readValue so the Parcel can resolve this application's classes, such as
     * GenderType and the threeten date types, instead of only platform classes. It is fetched
     * once, when the class initializes.
     */
    private static final ClassLoader classLoader = AutoParcelGson_GetAddressListEntry.class.getClassLoader();

    /**
     * Reads the twenty-five values in the order writeToParcel wrote them, casts each one, and
     * passes them through the main constructor so the null checks apply again. The two Integer
     * reads are unboxed with intValue. A parcel with a different layout fails with
     * ClassCastException, or with NullPointerException from unboxing or the checks.
     */
    private AutoParcelGson_GetAddressListEntry(Parcel in) {
        this(
                ((Integer) in.readValue(classLoader)).intValue(),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (GenderType) in.readValue(classLoader),
                (org.threeten.bp.LocalDate) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                ((Integer) in.readValue(classLoader)).intValue(),
                (org.threeten.bp.ZonedDateTime) in.readValue(classLoader)
        );
    }

    static final class Builder extends GetAddressListEntry.Builder {
        private final BitSet bitSet = new BitSet();
    }

}
