package jp.co.valvilio.api.rae.idinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;

/**
 * Abstract request for the IdInformation API.
 *
 * @param <T> the type of response.
 */
abstract class IdInformationBaseRequest<T> extends BaseRequest<T> {

    /**
     * The domain and Authorization header are copied from the client here. Changing
     * client.accessToken later affects only requests built afterwards.
     */
    IdInformationBaseRequest(IdInformationClient client,
                             com.android.volley.Response.Listener<T> successListener,
                             com.android.volley.Response.ErrorListener errorListener) {
        super(successListener, errorListener);

        setDomain(client.domain);
        // A null token yields the literal header text "OAuth2 null".
        setHeader("Authorization", "OAuth2 " + client.accessToken);
    }

    @Override
    public final VolleyError parseNetworkError(final VolleyError error) {
        // If there's something in the payload, look for a human-friendly error.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // Decodes the body using the charset from the response's headers.
                String responseString = new String(error.networkResponse.data, getCharset(error.networkResponse).name());
                JsonObject resultTree = new JsonParser().parse(responseString).getAsJsonObject();
                // This throws only when both error keys are present. Otherwise control falls
                // through and the original error is returned.
                RequestUtils.throwIfError(resultTree);
            } catch (final IdInformationException e) {
                // The response is an idinformation-specific error.
                // Clone it with an additional reference to this request.
                return new IdInformationException(e.code, e.getMessage(),
                        this, error.networkResponse, e);
            } catch (final Exception e) {
                // If parsing the error throws, ignore it and return the original error.
                this.getClass().getSimpleName();
                new StringBuilder("Error while parsing error: ").append(e.toString());
            }
        }

        // Reached when there is no body, no recognised error, or the body could not be parsed.
        return error;
    }

    @Override
    public final T parseResponse(NetworkResponse response) throws Exception {
        try {
            // An IdInformationException from parsing is rethrown carrying this request and
            // response. Other exceptions propagate unchanged.
            return super.parseResponse(response);
        } catch (final IdInformationException e) {
            // Clone the exception, adding this request and the response.
            throw new IdInformationException(e.code, e.getMessage(),
                    this, response, e);
        }
    }

}
