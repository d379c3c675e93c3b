package com.valvilio.tech.mobile.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The last registration request, kept in a cache file so auto register and auto unregister can
 * repeat it after a restart.
 */
public class RegistrationModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String accessToken;
    private final String pnpClientIdentifier;
    private final String pnpClientSecret;
    private final String userIdentifier;
    private final String deviceToken;
    // A HashMap copy, so the model stays serializable whatever map the caller passed.
    private final HashMap<String, Object> options;

    public RegistrationModel(String accessToken, String pnpClientIdentifier, String pnpClientSecret,
                             String userIdentifier, String deviceToken, Map<String, Object> options) {
        this.accessToken = accessToken;
        this.pnpClientIdentifier = pnpClientIdentifier;
        this.pnpClientSecret = pnpClientSecret;
        this.userIdentifier = userIdentifier;
        this.deviceToken = deviceToken;
        this.options = options == null ? null : new HashMap<>(options);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPnpClientIdentifier() {
        return pnpClientIdentifier;
    }

    public String getPnpClientSecret() {
        return pnpClientSecret;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    /** The token and the secret are logged masked. */
    @Override
    public String toString() {
        return "RegistrationModel(accessToken=***, pnpClientIdentifier=" + pnpClientIdentifier
                + ", pnpClientSecret=***, userIdentifier=" + userIdentifier
                + ", deviceToken=" + deviceToken + ", options=" + options + ")";
    }
}
