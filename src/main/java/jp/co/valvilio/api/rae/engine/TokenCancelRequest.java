/*
 * Revokes an access token by posting it, with the client's ID and secret, to the engine's
 * token_cancel path. The reply body is ignored, so the success listener receives null.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.Response;

public final class TokenCancelRequest extends EngineBaseRequest<Void> {
    public TokenCancelRequest(EngineClient engineClient, String accessToken, Response.Listener<Void> stringResponse, Response.ErrorListener errorListener) {
        super(engineClient, stringResponse, errorListener);
        this.method = Method.POST;
        setUrlPath("engine/token_cancel");
        setParam("client_id", engineClient.clientId);
        setParam("client_secret", engineClient.clientSecret);
        setParam("access_token", accessToken);
    }

    public final Void parseBody(String response) throws Exception {
        return null;
    }
}
