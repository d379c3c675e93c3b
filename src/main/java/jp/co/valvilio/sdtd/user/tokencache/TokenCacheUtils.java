package jp.co.valvilio.sdtd.user.tokencache;

import android.content.Context;

/**
 * Utilities for working with the Token Cache API.
 * @deprecated This has been deprecated.
 */
@Deprecated
public class TokenCacheUtils {

    /**
     * Create a new TokenCache for the specified {@link Context}.
     *
     * @param context the {@link Context}
     * @return the {@link TokenCache}
     * @deprecated This has been deprecated.
     */
    public static TokenCache create(Context context) {
        // Every call creates a new cache backed by the same "token_cache" encrypted store.
        return new EncryptedTokenCache(context);
    }
}
