/*
 * Stores TokenData entries in an encrypted key-value store named token_cache, keyed by token id.
 * Each value is a JSON array of three strings: token, tokenData and validUntil in decimal.
 * saveToken writes that array and getToken reads it back in the same order, so the two must stay
 * in step.
 */
package jp.co.valvilio.sdtd.user.tokencache;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import jp.co.valvilio.sdtd.user.internal.EncryptedDataStore;
import jp.co.valvilio.sdtd.user.internal.Logger;

final class EncryptedTokenCache implements TokenCache {
    private static final Logger log = new Logger("TokenCache");
    /**
     * Gson needs this Type to deserialize the stored JSON into a generic List<String>.
     */
    private static final Type listType = new TypeToken<List<String>>(){}.getType();

    private final EncryptedDataStore dataStore;

    EncryptedTokenCache(Context context) {
        dataStore = new EncryptedDataStore(context, "token_cache");
    }

    @Override
    public final List<TokenData> getAllTokens() {
        Set<String> keys = dataStore.getAll();
        List<TokenData> values = new ArrayList<>(keys.size());
        for (String key : keys) {
            // Entries that getToken cannot parse come back as null and are left out, so the result
            // may hold fewer items than there are keys.
            if (getToken(key) != null) {
                values.add(getToken(key));
            }
        }
        return values;
    }

    @Override
    public final TokenData getToken(String tokenId) {
        String json = dataStore.get(tokenId);
        List<String> list = null;
        if (json != null) {
            try {
                list = new Gson().fromJson(json, listType);
                // Elements are read in the order saveToken wrote them. An array with fewer than
                // three elements makes next() throw, and extra elements are ignored.
                ListIterator<String> li = list.listIterator();
                return new TokenData(
                        tokenId,
                        li.next(),
                        li.next(),
                        Long.valueOf(li.next()));
            } catch (Exception ex) {
                log.log(Log.ERROR, "Invalid token found with id:", tokenId, ex);
                return null;
            }
        } else {
            log.log(Log.DEBUG, "No token found with id:", tokenId);
            return null;
        }
    }

    @Override
    public final void saveToken(TokenData tokenData) {
        // validUntil is stored as its decimal string, so 1500 becomes "1500", and Long.valueOf
        // reverses this on read.
        final String json = new Gson().toJson(Arrays.asList(tokenData.token,
                tokenData.tokenData,
                ((Long) tokenData.validUntil).toString()));
        dataStore.put(tokenData.tokenId, json);
    }

    @Override
    public final void clear() {
        dataStore.prefs.edit().clear().apply();
    }

    @Override
    public final void removeToken(String tokenId) {
        dataStore.put(tokenId, null);
    }
}
