package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Succeeds only when the body has no error fields and its "result" flag is true. On success the
 * listener receives null.
 */
public class RegisterTermsAndConditionsRequest
        extends GlobalMemberInformationBaseRequest<Object> {

    public RegisterTermsAndConditionsRequest(GlobalMemberInformationClient client,
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        k = 1;
        d("engine/api/GlobalMemberInformation/CreateRegsystem");
        a("Content-Type", "application/json");
        // the Object cast selects the parameter overload instead of the header one
        a("mallId", (Object) client.mallId);
    }

    @Override
    public final Object f(String stringData) throws Exception {
        final JsonObject response = new JsonParser().a(stringData).g();
        RequestUtils.checkError(response);
        // A body without error fields still fails unless "result" is true. The exception raised
        // then has an empty code.
        if (!response.b("result").f()) {
            throw new GlobalMemberInformationException("", "Result is false.");
        }
        return null;
    }
}
