/*
 * Immutable reply for a name lookup with five string fields: last and first name, their kana
 * forms, and a middle name. Every field is required, so the constructor rejects null for any of
 * them, including the middle name, and equals and hashCode therefore use each field directly. The
 * @SerializedName keys name the JSON members. The Parcel pair writes and reads the fields in the
 * order lastName, firstName, firstNameKana, lastNameKana, middleName.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

/**
 * AutoParcelGson implementation for {@link GetNameResult}.
 */
final class AutoParcelGson_GetNameResult extends GetNameResult {
    public static final Parcelable.Creator<AutoParcelGson_GetNameResult> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetNameResult>() {
                @Override
                public final AutoParcelGson_GetNameResult createFromParcel(Parcel in) {
                    return new AutoParcelGson_GetNameResult(in);
                }

                @Override
                public final AutoParcelGson_GetNameResult[] newArray(int size) {
                    return new AutoParcelGson_GetNameResult[size];
                }
            };

    private static final ClassLoader CLASS_LOADER = AutoParcelGson_GetNameResult.class.getClassLoader();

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

    /**
     * Feeds the five strings to the main constructor by position, so the third and fourth values
     * land in firstNameKana and lastNameKana exactly as writeToParcel stored them.
     */
    private AutoParcelGson_GetNameResult(Parcel in) {
        this((String) in.readValue(CLASS_LOADER), (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER), (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER));
    }

    /**
     * The kana parameters come first-name then last-name, unlike the plain names, which come
     * last-name first. A caller that swaps them stores each name in the other's field without any
     * error.
     */
    private AutoParcelGson_GetNameResult(final String lastName, final String firstName, final String firstNameKatakana, final String lastNameKatakana, final String middleName) {
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (firstNameKatakana == null) {
            throw new NullPointerException("Null firstNameKatakana");
        }
        this.firstNameKana = firstNameKatakana;
        if (lastNameKatakana == null) {
            throw new NullPointerException("Null lastNameKatakana");
        }
        this.lastNameKana = lastNameKatakana;
        // A person without a middle name still needs a non-null value here, since null throws
        // NullPointerException("Null middleName").
        if (middleName == null) {
            throw new NullPointerException("Null middleName");
        }
        this.middleName = middleName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getLastName() {
        return lastName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getFirstName() {
        return firstName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getFirstNameKana() {
        return firstNameKana;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getLastNameKana() {
        return lastNameKana;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getMiddleName() {
        return middleName;
    }

    @Override
    public final String toString() {
        // The labels for the kana fields read firstNameKatakana and lastNameKatakana, after the
        // constructor parameters rather than the field names.
        return "GetNameResult{"
            + "lastName=" + lastName
            + ", firstName=" + firstName
            + ", firstNameKatakana=" + firstNameKana
            + ", lastNameKatakana=" + lastNameKana
            + ", middleName=" + middleName
            + "}";
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetNameResult) {
            final GetNameResult that = (GetNameResult) o;
            // Compares through the getters of any GetNameResult, so equality holds across
            // implementations with the same five strings; String.equals is case-sensitive.
            return this.lastName.equals(that.getLastName())
                && this.firstName.equals(that.getFirstName())
                && this.firstNameKana.equals(that.getFirstNameKana())
                && this.lastNameKana.equals(that.getLastNameKana())
                && this.middleName.equals(that.getMiddleName());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: with all five names "a" (hash 97), the first fold gives 1000003 XOR 97 =
        // 999970, and the next multiplication overflows and wraps, which hashing expects.
        int h = 1;
        h *= 1000003;
        h ^= lastName.hashCode();
        h *= 1000003;
        h ^= firstName.hashCode();
        h *= 1000003;
        h ^= firstNameKana.hashCode();
        h *= 1000003;
        h ^= lastNameKana.hashCode();
        h *= 1000003;
        h ^= middleName.hashCode();
        return h;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKana);
        dest.writeValue(lastNameKana);
        dest.writeValue(middleName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    static final class Builder extends GetNameResult.Builder {
        private final BitSet set = new BitSet();
    }

}
