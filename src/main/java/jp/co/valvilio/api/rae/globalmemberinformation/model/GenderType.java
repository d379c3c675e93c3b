package jp.co.valvilio.api.rae.globalmemberinformation.model;

import com.google.gson.annotations.SerializedName;

/**
 * The possible gender types
 */
@Deprecated
@SuppressWarnings("ImmutableEnumChecker")
public enum GenderType {
    /**
     * Gson maps the JSON values "-1", "0" and "1" to these constants.
     */
    @SerializedName("-1")
    UNKNOWN(-1),
    @SerializedName("0")
    MALE(0),
    @SerializedName("1")
    FEMALE(1);

    private final int value;

    GenderType(final int value) { this.value = value; }

    /**
     * Gets the corresponding integer value.
     *
     * @return the integer representation
     */
    public final int getValue() {
        return value;
    }

    /**
     * Parses a number to a gender.
     *
     * @param byValue the number
     * @return the gender type value, or UNKNOWN if none matches
     */
    public static GenderType valueOf(final int byValue) {
        // A number with no match, such as 5, yields UNKNOWN. Only the built-in valueOf(String)
        // throws on an unknown name.
        for (final GenderType genderType : GenderType.values()) {
            if (genderType.getValue() == byValue) return genderType;
        }

        return UNKNOWN;
    }
}
