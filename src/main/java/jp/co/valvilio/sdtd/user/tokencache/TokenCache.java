package jp.co.valvilio.sdtd.user.tokencache;

import java.util.List;

/**
 * Interface for the Token Cache service.
 */
public interface TokenCache {
    /**
     * Get all tokens in the cache.
     *
     * @return a list of all existing {@link TokenData}
     */
    List<TokenData> getAllTokens();

    /**
     * Get the {@link TokenData} for the specified token id.
     * @param tokenId the token id
     * @return the {@link TokenData}
     */
    TokenData getToken(String tokenId);

    /**
     * Save the specified token to the cache.
     *
     * @param tokenData the token to save
     */
    void saveToken(TokenData tokenData);

    /**
     * Clear the token cache.
     */
    void clear();

    /**
     * Remove a single token from the cache.
     *
     * @param tokenId the unique identifier of the token
     */
    void removeToken(String tokenId);
}
