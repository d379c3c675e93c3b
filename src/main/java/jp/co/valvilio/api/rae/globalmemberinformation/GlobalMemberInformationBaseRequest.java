/*
 * Shared base for this package's requests: it copies the client's domain and token onto each
 * request when the request is built, and wraps server-reported errors in
 * GlobalMemberInformationException. Both failure paths end as exceptions that carry the server
 * code, this request and the raw response: a failed reply handled in parseNetworkError, and a
 * failed body parse in parseResponse.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;

abstract class GlobalMemberInformationBaseRequest<T> extends BaseRequest<T> {

    public GlobalMemberInformationBaseRequest(GlobalMemberInformationClient client,
                                              Response.Listener<T> listener,
                                              Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setDomain(client.domain);
        // The token is read only once, here, so setting client.accessToken later does not change
        // requests already built. With no token the header is removed rather than sent as "OAuth2
        // null".
        if (client.accessToken != null) {
            setHeader("Authorization", "OAuth2 " + client.accessToken);
        } else {
            removeHeader("Authorization");
        }
    }

    @Override
    public final VolleyError parseNetworkError(VolleyError error) {
        // Only a reply with a body is inspected. For example, a body
        // {"error":"invalid_token","error_description":"expired"} yields an exception with code
        // invalid_token. A non-JSON body, or JSON without both keys, returns the original error
        // unchanged.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                final String response = new String(
                        error.networkResponse.data, getCharset(error.networkResponse).name());
                final JsonObject errorObject = new JsonParser().parse(response).getAsJsonObject();
                RequestUtils.checkError(errorObject);
            } catch (GlobalMemberInformationException e) {
                return new GlobalMemberInformationException(
                        e.code,
                        e.getMessage(),
                        this,
                        error.networkResponse,
                        e
                );
            } catch (Exception e) {
                // the error body could not be parsed; the original error is returned
                getClass().getSimpleName();
                new StringBuilder("Error while parsing error: ").append(e.toString());
            }
        }
        return error;
    }

    @Override
    public final T parseResponse(NetworkResponse response)
            throws Exception {
        try {
            return super.parseResponse(response);
        } catch (GlobalMemberInformationException e) {
            throw new GlobalMemberInformationException(e.code, e.getMessage(),
                    this, response, e);
        }
    }
}
