package jp.co.valvilio.sdtd.user.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Client settings of the SDK's own token requests (the internal Japan and global id providers and
 * the federated authenticator).
 */
public final class SsoSettings {
    /** Client secret sent with "YOUR_CLIENT_ID"; both are placeholders for the app's credentials. */
    public static final String ENTRY_POINT = "YOUR_CLIENT_SECRET";

    /** What the SDK itself calls with a token: the easy id and the member name lookups. */
    public static final Set<String> SCOPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "idinformation_get_encrypted_easy_id",
            "memberinformation_get_name",
            "globalmemberinformation_get_name")));

    private SsoSettings() {
    }
}
