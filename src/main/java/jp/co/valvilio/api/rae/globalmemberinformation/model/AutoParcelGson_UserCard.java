/*
 * Holds one payment card as an immutable value that Gson fills from JSON through the
 * SerializedName keys, and that Android passes between components as a Parcelable. The twelve
 * fields travel through writeToParcel and the Parcel constructor, reached via CREATOR, in one
 * fixed order, so both lists must change together. The UserCard getters map onto fields under
 * different names. equals and hashCode follow that getter mapping rather than the field list.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.ZonedDateTime;

final class AutoParcelGson_UserCard extends UserCard {
    /**
     * Public static field Android uses to rebuild cards from a Parcel; newArray returns an array
     * of the requested size with null slots.
     */
    public static final Parcelable.Creator<AutoParcelGson_UserCard> CREATOR = new Parcelable.Creator<AutoParcelGson_UserCard>() {
        @Override
        public AutoParcelGson_UserCard createFromParcel(Parcel parcel) {
            return new AutoParcelGson_UserCard(parcel);
        }

        @Override
        public AutoParcelGson_UserCard[] newArray(int size) {
            return new AutoParcelGson_UserCard[size];
        }
    };

    /**
     * Passed to readValue so classes such as CardStatusType and ZonedDateTime resolve with this
     * model's loader.
     */
    private static final ClassLoader classLoader =
            AutoParcelGson_UserCard.class.getClassLoader();

    /**
     * JSON keys differ from several field names: the cardToken value is returned by getId, brandCd
     * feeds brandCode and isPrimary feeds primary.
     */
    @SerializedName("cardToken")
    private final String cardToken;
    
    @SerializedName("countryCd")
    private final String countryCode;
    
    @SerializedName("brandCd")
    private final String brandCode;
    
    @SerializedName("cardHolderName")
    private final String cardHolderName;
    
    /**
     * Expiry year and month are boxed Integer, so either can be null; equals and hashCode handle
     * that case.
     */
    @SerializedName("expirationYear")
    private final Integer expirationYear;
    
    @SerializedName("expirationMonth")
    private final Integer expirationMonth;
    
    @SerializedName("maskedCardNumber")
    private final String maskedCardNumber;
    
    @SerializedName("status")
    private final CardStatusType status;
    
    /**
     * Primitive, so never null; the parcel stores it as a boxed Boolean.
     */
    @SerializedName("isPrimary")
    private final boolean primary;
    
    @SerializedName("billingAddressId")
    private final String billingAddressId;
    
    /**
     * These JSON keys end in DateTime with a capital T, unlike the Datetime spelling of the field
     * names.
     */
    @SerializedName("updatedDateTime")
    private final ZonedDateTime updatedDatetime;
    
    @SerializedName("registeredDateTime")
    private final ZonedDateTime registeredDatetime;

    // Reads the values in the same order as writeToParcel writes them
    private AutoParcelGson_UserCard(Parcel parcel) {
        // Casts follow the writeToParcel positions: the eighth value is the CardStatusType and the
        // ninth is the Boolean for primary, unboxed here, which is never null when written from
        // the primitive field.
        this((String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader),
                (Integer) parcel.readValue(classLoader), (Integer) parcel.readValue(classLoader),
                (String) parcel.readValue(classLoader), (CardStatusType) parcel.readValue(classLoader),
                ((Boolean) parcel.readValue(classLoader)).booleanValue(), (String) parcel.readValue(classLoader),
                (ZonedDateTime) parcel.readValue(classLoader), (ZonedDateTime) parcel.readValue(classLoader));
    }

    /**
     * Stores each argument without null checks, so every object field may be null.
     */
    private AutoParcelGson_UserCard(
            String cardToken,
            String countryCode,
            String brandCode,
            String cardHolderName,
            Integer expirationYear,
            Integer expirationMonth,
            String maskedCardNumber,
            CardStatusType status,
            boolean primary,
            String billingAddressId,
            ZonedDateTime updatedDatetime,
            ZonedDateTime registeredDatetime) {
        this.cardToken = cardToken;
        this.countryCode = countryCode;
        this.brandCode = brandCode;
        this.cardHolderName = cardHolderName;
        this.expirationYear = expirationYear;
        this.expirationMonth = expirationMonth;
        this.maskedCardNumber = maskedCardNumber;
        this.status = status;
        this.primary = primary;
        this.billingAddressId = billingAddressId;
        this.updatedDatetime = updatedDatetime;
        this.registeredDatetime = registeredDatetime;
    }

    /**
     * equals pairs each field with the getter that returns it; countryCode, which no getter
     * returns, is left out of equals and hashCode. A change to the getters has to be made in both
     * places.
     */
    @Override
    public String getId() {
        return this.cardToken;
    }

    @Override
    public String getNumber() {
        return this.maskedCardNumber;
    }

    @Override
    public String getHolderName() {
        return this.cardHolderName;
    }

    @Override
    public String getBrand() {
        return this.brandCode;
    }

    @Override
    public Integer getExpiryMonth() {
        return this.expirationMonth;
    }

    @Override
    public Integer getExpiryYear() {
        return this.expirationYear;
    }

    /**
     * Returns maskedCardNumber, the same field getNumber returns, so equals compares that field
     * against both getNumber and getToken of the other card.
     */
    @Override
    public String getToken() {
        return this.maskedCardNumber;
    }

    @Override
    public CardStatusType getStatus() {
        return this.status;
    }

    @Override
    public boolean isDefault() {
        // Reports the primary flag, read from the JSON isPrimary key.
        return this.primary;
    }

    @Override
    public String getType() {
        // Returns billingAddressId, and equals compares that field through getType.
        return this.billingAddressId;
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
        // Lists all twelve fields in declaration order, with null printed as "null" and primary
        // labelled primaryCard.
        return "UserCard{"
                + "cardToken=" + cardToken + ", "
                + "countryCode=" + countryCode + ", "
                + "brandCode=" + brandCode + ", "
                + "cardHolderName=" + cardHolderName + ", "
                + "expirationYear=" + expirationYear + ", "
                + "expirationMonth=" + expirationMonth + ", "
                + "maskedCardNumber=" + maskedCardNumber + ", "
                + "status=" + status + ", "
                + "primaryCard=" + primary + ", "
                + "billingAddressId=" + billingAddressId + ", "
                + "updatedDateTime=" + updatedDatetime + ", "
                + "registeredDateTime=" + registeredDatetime
                + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the parcel layout; the order must match the Parcel constructor's argument order,
        // and writeValue tags each value's type so null fields read back as null.
        dest.writeValue(cardToken);
        dest.writeValue(countryCode);
        dest.writeValue(brandCode);
        dest.writeValue(cardHolderName);
        dest.writeValue(expirationYear);
        dest.writeValue(expirationMonth);
        dest.writeValue(maskedCardNumber);
        dest.writeValue(status);
        // The primitive is autoboxed to Boolean, matching the Boolean cast on the reading side.
        dest.writeValue(primary);
        dest.writeValue(billingAddressId);
        dest.writeValue(updatedDatetime);
        dest.writeValue(registeredDatetime);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any UserCard and reads the other side only through getters, returning false for
        // null or other types; each clause treats two nulls as equal.
        if (o instanceof UserCard) {
            UserCard that = (UserCard) o;
            // Clauses run in getter order and the && chain stops at the first mismatch.
            return (this.cardToken == null ? that.getId() == null : this.cardToken.equals(that.getId()))
                 && (this.maskedCardNumber == null ? that.getNumber() == null : this.maskedCardNumber.equals(that.getNumber()))
                 && (this.brandCode == null ? that.getBrand() == null : this.brandCode.equals(that.getBrand()))
                 && (this.cardHolderName == null ? that.getHolderName() == null : this.cardHolderName.equals(that.getHolderName()))
                 && (this.expirationYear == null ? that.getExpiryYear() == null : this.expirationYear.equals(that.getExpiryYear()))
                 && (this.expirationMonth == null ? that.getExpiryMonth() == null : this.expirationMonth.equals(that.getExpiryMonth()))
                 && (this.maskedCardNumber == null ? that.getToken() == null : this.maskedCardNumber.equals(that.getToken()))
                 && (this.status == null ? that.getStatus() == null : this.status.equals(that.getStatus()))
                 && (this.primary == that.isDefault())
                 && (this.billingAddressId == null ? that.getType() == null : this.billingAddressId.equals(that.getType()))
                 && (this.updatedDatetime == null ? that.getUpdatedDatetime() == null : this.updatedDatetime.equals(that.getUpdatedDatetime()))
                 && (this.registeredDatetime == null ? that.getRegisteredDatetime() == null : this.registeredDatetime.equals(that.getRegisteredDatetime()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This follows the same multiply-and-XOR scheme as the other models, over the twelve
        // getters' values, so their order affects the result. A null value contributes 0.
        int h = 1;
        // With cardToken "a" (hash 97) the first round gives 1 * 1000003 = 1000003, XOR 97 =
        // 999970, which the next round multiplies by 1000003 with int wraparound.
        h *= 1000003;
        h ^= (this.cardToken == null) ? 0 : this.cardToken.hashCode();
        h *= 1000003;
        h ^= (this.maskedCardNumber == null) ? 0 : this.maskedCardNumber.hashCode();
        h *= 1000003;
        h ^= (this.brandCode == null) ? 0 : this.brandCode.hashCode();
        h *= 1000003;
        h ^= (this.cardHolderName == null) ? 0 : this.cardHolderName.hashCode();
        h *= 1000003;
        h ^= (this.expirationYear == null) ? 0 : this.expirationYear.hashCode();
        h *= 1000003;
        h ^= (this.expirationMonth == null) ? 0 : this.expirationMonth.hashCode();
        h *= 1000003;
        h ^= (this.maskedCardNumber == null) ? 0 : this.maskedCardNumber.hashCode();
        h *= 1000003;
        h ^= (this.status == null) ? 0 : this.status.hashCode();
        h *= 1000003;
        // 1231 and 1237 match Boolean.hashCode for true and false.
        h ^= this.primary ? 1231 : 1237;
        h *= 1000003;
        h ^= (this.billingAddressId == null) ? 0 : this.billingAddressId.hashCode();
        h *= 1000003;
        h ^= (this.updatedDatetime == null) ? 0 : this.updatedDatetime.hashCode();
        h *= 1000003;
        h ^= (this.registeredDatetime == null) ? 0 : this.registeredDatetime.hashCode();
        return h;
    }

    static final class Builder extends UserCard.Builder {
        private final BitSet set$ = new BitSet();
    }
}
