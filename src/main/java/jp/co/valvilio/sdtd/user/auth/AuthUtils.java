package jp.co.valvilio.sdtd.user.auth;

import java.util.Set;
import java.util.TreeSet;

/**
 * Helpers of the auth providers.
 */
final class AuthUtils {
    private AuthUtils() {
    }

    /**
     * Sorted and comma-joined, so equal sets give the same text whatever their iteration order
     * (it is part of a provider's description, a token cache key).
     */
    static String join(Set<String> items) {
        StringBuilder builder = new StringBuilder();
        for (String item : new TreeSet<>(items)) {
            if (builder.length() != 0)
                builder.append(",");
            builder.append(item);
        }
        return builder.toString();
    }
}
