/*
 * Shared base for MemberInformation requests. It targets the client's domain and sends the
 * client's access token as an OAuth2 Authorization header. It turns API error bodies into a
 * MemberInformationException carrying this request and the network response. Both a failed HTTP
 * response and a successful one whose body reports an error end in that same exception type.
 */
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;

abstract class MemberInformationBaseRequest<T> extends BaseRequest<T> {

    MemberInformationBaseRequest(MemberInformationClient client,
                                 Response.Listener<T> listener,
                                 Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setDomain(client.domain);
        // The token is copied into the header here, so changing client.accessToken later affects
        // only requests created afterward.
        setHeader("Authorization", "OAuth2 " + client.accessToken);
    }

    @Override
    public final VolleyError parseNetworkError(VolleyError volleyError) {
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                String body = new String(volleyError.networkResponse.data,
                        getCharset(volleyError.networkResponse).name());
                // Returns the original error if the body has no error fields, is not JSON, or is
                // not a JSON object.
                RequestUtils.checkForErrors(new JsonParser().parse(body).getAsJsonObject());
            } catch (MemberInformationException ex) {
                MemberInformationException pointApiException =
                        new MemberInformationException(ex.code, ex.getMessage(), this,
                                volleyError.networkResponse, ex);
                return pointApiException;
            } catch (Exception ex) {
                // the error body could not be parsed; the original error is returned
            }
        }

        return volleyError;
    }

    @Override
    public final T parseResponse(NetworkResponse response) throws Exception {
        try {
            return super.parseResponse(response);
        } catch (MemberInformationException e) {
            // The exception is rebuilt with this request and response attached, keeping the
            // original as cause. Other exceptions pass through unchanged.
            throw new MemberInformationException(e.code, e.getMessage(), this, response, e);
        }
    }
}
