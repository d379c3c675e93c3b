package jp.co.valvilio.api.rae.engine.model;

/**
 * The OAuth2 grant a token request uses; getValue is the grant_type parameter sent.
 */
public enum GrantType {
    PASSWORD("password"),
    // Sent to the global token path (engine/gtoken) with a global member's user id and password.
    GLOBAL_ID("global_id"),
    CLIENT_CREDENTIALS("client_credentials"),
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token");

    private final String value;

    GrantType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
