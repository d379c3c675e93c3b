/*
 * A mutable, serializable holder for an OAuth-style token response. It keeps the access and
 * refresh tokens, the expiry as both a duration and a date, the scopes, and any extra parameters
 * as string pairs.
 */
package com.valvilio.baas.sdk.rae;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Model class to instantiate access token to be used.
 */
public class AccessToken implements Serializable {
    public String accessToken;
    public String refreshToken;
    public long expiresIn;
    public Date expiresAt;
    public String state;
    public String tokenType;
    public String idToken;
    public Scopes scopes;
    /**
     * Starts as an empty HashMap, so the getter returns a non-null map unless this public field is
     * reassigned.
     */
    public Map<String, String> additionalParameters = new HashMap<>();

    /**
     * Returns the field itself, not a copy, so changes made through the result alter this token.
     */
    public final Map<String, String> getAdditionalParameters() {
        return additionalParameters;
    }
}
