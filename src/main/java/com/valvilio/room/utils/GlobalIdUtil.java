/*
 * Tests whether an id's decimal form starts with "1100" or "1700"; a null id gives false.
 */
package com.valvilio.room.utils;

public class GlobalIdUtil {
    public static boolean hasPrefix1100(Long globalId) {
        return hasPrefix(globalId, "1100");
    }

    public static boolean hasPrefix1700(Long globalId) {
        return hasPrefix(globalId, "1700");
    }

    private static boolean hasPrefix(Long globalId, String prefix) {
        if (globalId == null) {
            return false;
        }
        // Example: 1100123 gives "1100123", which has the prefix; 110 and any negative id, whose
        // text starts with "-", do not.
        String idString = Long.toString(globalId.longValue());
        if (idString == null || !idString.startsWith(prefix)) {
            return false;
        }
        return true;
    }
}
