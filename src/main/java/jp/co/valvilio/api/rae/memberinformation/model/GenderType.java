/*
 * Maps gender codes to three constants: Gson reads the JSON strings "-1", "0" and "1", while the
 * two static lookups turn letters, digit strings or ints into a constant and fall back to UNKNOWN.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

public enum GenderType {
    @SerializedName("-1")
    UNKNOWN(-1),
    @SerializedName("0")
    MALE(0),
    @SerializedName("1")
    FEMALE(1);

    private final int value;

    GenderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GenderType toGenderType(String strValue) {
        // Case-sensitive: "m" gives UNKNOWN, and a null strValue throws NullPointerException.
        if (strValue.equals("M") || strValue.equals("0")) {
            return MALE;
        } else if (strValue.equals("F") || strValue.equals("1")) {
            return FEMALE;
        } else {
            return UNKNOWN;
        }
    }

    public static GenderType valueOf(int value) {
        for (GenderType type : values()) {
            if (type.value == value) {
                return type;
            }
        }

        return UNKNOWN;
    }
}
