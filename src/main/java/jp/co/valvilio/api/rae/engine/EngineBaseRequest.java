/*
 * Base for requests to the engine service: each request is pointed at the client's domain, and
 * engine error bodies become EngineException. Error bodies from failed calls are parsed as JSON
 * and checked for error fields. Exceptions raised while parsing successful responses are rebuilt
 * so they also carry this request and the raw response. Both overrides are final, so subclasses
 * supply only their URL, parameters and body parsing.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;

abstract class EngineBaseRequest<T> extends BaseRequest<T> {
    EngineBaseRequest(EngineClient client, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setDomain(client.domain);
    }

    @Override
    public final VolleyError parseNetworkError(VolleyError volleyError) {
        // With no response body there is nothing to inspect, so the original error is returned
        // unchanged.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                String s = new String(
                        volleyError.networkResponse.data,
                        getCharset(volleyError.networkResponse).name()
                );

                // Throws only when the body has both error and error_description; a JSON object
                // without them falls through, and the original error is returned.
                RequestUtils.checkError(
                        new JsonParser().parse(s).getAsJsonObject()
                );
            } catch (EngineException e) {
                // The code and message come from the server body, and the caught exception becomes
                // the cause.
                return new EngineException(
                        e.code, e.getMessage(),
                        this,
                        volleyError.networkResponse,
                        e
                );
            } catch (Exception e) {
                // Reached for bodies that are not a JSON object or cannot be decoded; the original
                // error is still returned below.
                getClass().getSimpleName();
                new StringBuilder("Error while parsing error: ").append(e.toString());
            }
        }

        return volleyError;
    }

    @Override
    public final T parseResponse(NetworkResponse networkResponse) throws Exception {
        try {
            return super.parseResponse(networkResponse);
        } catch (EngineException e) {
            // Rebuilt with this request and the response, so the error listener receives both
            // along with the server's code.
            throw new EngineException(
                    e.code, e.getMessage(),
                    this,
                    networkResponse,
                    e
            );
        }
    }
}
