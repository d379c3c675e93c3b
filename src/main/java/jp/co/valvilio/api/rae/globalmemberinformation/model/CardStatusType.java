package jp.co.valvilio.api.rae.globalmemberinformation.model;

import com.google.gson.annotations.SerializedName;

/**
 * Legacy card status type
 */
@Deprecated
@SuppressWarnings("ImmutableEnumChecker")
public enum CardStatusType {
    @SerializedName("0")
    VALID(0),
    @SerializedName("1")
    INVALID(1);

    private final int value;

    CardStatusType(final int value) { this.value = value; }

    /**
     * Parses a number to a card status type.
     *
     * @param byValue the number
     * @return the matching status type, or INVALID if none matches
     */
    public static CardStatusType valueOf(final int byValue) {
        // A number with no match, such as 7, yields INVALID instead of throwing. The built-in
        // valueOf(String) still throws on an unknown name.
        for (final CardStatusType cardStatusType : CardStatusType.values()) {
            if (cardStatusType.getValue() == byValue) return cardStatusType;
        }

        return INVALID;
    }

    /**
     * Gets the corresponding integer value.
     *
     * @return the integer representation
     */
    public final int getValue() {
        return value;
    }

}
