package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

/**
 * Declaration order runs from NONE up to DIAMOND, and max and RankTransition use it as the rank
 * order. A new rank must be inserted in its proper position.
 */
public enum RankType {
    @SerializedName("0")
    NONE(0),
    @SerializedName("1")
    REGULAR(1),
    @SerializedName("2")
    SILVER(2),
    @SerializedName("3")
    GOLD(3),
    @SerializedName("4")
    PLATINUM(4),
    @SerializedName("5")
    DIAMOND(5),
    ;

    private final int value;

    RankType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes with no matching constant map to NONE.
     */
    public static RankType valueOf(int value) {
        for (RankType rankType : RankType.values()) {
            if (rankType.value == value) {
                return rankType;
            }
        }

        return NONE;
    }

    /**
     * Return the higher level rank from the given varargs.
     *
     * @param rankTypes An array of RankType's which will be evaulated to determine which is higher.
     * @return The highest {@link RankType}
     */
    public static RankType max(RankType... rankTypes) {
        // Starts at NONE, so a call with no arguments returns NONE and a null element throws.
        // Example: max(SILVER, GOLD) returns GOLD.
        RankType max = NONE;
        for (RankType rank : rankTypes) {
            if (max.ordinal() < rank.ordinal()) {
                max = rank;
            }
        }
        return max;
    }
}
