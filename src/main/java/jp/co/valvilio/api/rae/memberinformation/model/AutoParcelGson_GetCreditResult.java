/*
 * Holds four required strings under the JSON keys cardName, cardNumber, cardExp and cardOwner,
 * exposed through matching getters. All four are stored as given, with no parsing or format check;
 * cardExp stays a plain string. equals, hashCode and the Parcel round trip cover the fields in the
 * same order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetCreditResult extends GetCreditResult {

    @SerializedName("cardName")
    private final String cardName;
    @SerializedName("cardNumber")
    private final String cardNumber;
    @SerializedName("cardExp")
    private final String cardExp;
    @SerializedName("cardOwner")
    private final String cardOwner;

    /**
     * Throws NullPointerException at the first null argument in declaration order. Empty strings
     * pass.
     */
    private AutoParcelGson_GetCreditResult(
            String cardName,
            String cardNumber,
            String cardExp,
            String cardOwner) {
        if (cardName == null) {
            throw new NullPointerException("Null cardName");
        }
        this.cardName = cardName;
        if (cardNumber == null) {
            throw new NullPointerException("Null cardNumber");
        }
        this.cardNumber = cardNumber;
        if (cardExp == null) {
            throw new NullPointerException("Null cardExp");
        }
        this.cardExp = cardExp;
        if (cardOwner == null) {
            throw new NullPointerException("Null cardOwner");
        }
        this.cardOwner = cardOwner;
    }

    @Override
    public String getCardName() {
        return cardName;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public String getCardExp() {
        return cardExp;
    }

    @Override
    public String getCardOwner() {
        return cardOwner;
    }

    @Override
    public String toString() {
        return "GetCreditResult{"
                + "cardName=" + cardName + ", "
                + "cardNumber=" + cardNumber + ", "
                + "cardExp=" + cardExp + ", "
                + "cardOwner=" + cardOwner
                + "}";
    }

    /**
     * Compares against any GetCreditResult through its getters and stops at the first differing
     * field.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetCreditResult) {
            GetCreditResult that = (GetCreditResult) o;
            return (this.cardName.equals(that.getCardName()))
                    && (this.cardNumber.equals(that.getCardNumber()))
                    && (this.cardExp.equals(that.getCardExp()))
                    && (this.cardOwner.equals(that.getCardOwner()));
        }
        return false;
    }

    /**
     * Same multiply-by-1000003 then XOR fold over the four strings. The order of fields affects
     * the result, so reordering them changes every hash.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.cardName.hashCode();
        h *= 1000003;
        h ^= this.cardNumber.hashCode();
        h *= 1000003;
        h ^= this.cardExp.hashCode();
        h *= 1000003;
        h ^= this.cardOwner.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest
        .writeValue(cardName);
        dest
        .writeValue(cardNumber);
        dest
        .writeValue(cardExp);
        dest
        .writeValue(cardOwner);
    }

    public static final Parcelable.Creator<AutoParcelGson_GetCreditResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetCreditResult>() {
        @Override
        public AutoParcelGson_GetCreditResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetCreditResult(in);
        }

        @Override
        public AutoParcelGson_GetCreditResult[] newArray(int size) {
            return new AutoParcelGson_GetCreditResult[size];
        }
    };

    /**
     * Passed to readValue so classes resolve through this class's own loader.
     */
    private static final ClassLoader classLoader = AutoParcelGson_GetCreditResult.class.getClassLoader();

    /**
     * Reads the four strings in write order. A parcel from a different layout fails the String
     * cast or the null checks.
     */
    private AutoParcelGson_GetCreditResult(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

    static final class Builder extends GetCreditResult.Builder {
        private final BitSet bitSet = new BitSet();
    }

}
