/*
 * Builds an authorized POST that sends the client's mall id as a parameter with a JSON content
 * type. A reply is accepted only if it has no error pair and its result member is true. A false
 * result fails with an exception whose code is empty; on success the listener receives null, since
 * no payload is returned.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RegisterTermsAndConditionsRequest
        extends GlobalMemberInformationBaseRequest<Object> {

    public RegisterTermsAndConditionsRequest(GlobalMemberInformationClient client,
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        method = Method.POST;
        setUrlPath("engine/api/GlobalMemberInformation/CreateRegsystem");
        setHeader("Content-Type", "application/json");
        // mallId goes into the JSON body as a parameter, not as a header
        setParam("mallId", (Object) client.mallId);
    }

    @Override
    public final Object parseBody(String stringData) throws Exception {
        final JsonObject response = new JsonParser().parse(stringData).getAsJsonObject();
        RequestUtils.checkError(response);
        if (!response.get("result").getAsBoolean()) {
            throw new GlobalMemberInformationException("", "Result is false.");
        }
        return null;
    }
}
