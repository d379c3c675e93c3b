/*
 * Builds an authorized GET request for a member's name and turns the reply into a GetNameResult.
 * The reply is first parsed as a JSON object and checked for a server error pair, so an error
 * reply throws instead of producing a result. Otherwise Gson, extended with the AutoParcelGson
 * adapter factory, maps the object onto GetNameResult.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult;

/**
 * Request fetching the member's name.
 */
class GetNameRequest extends GlobalMemberInformationBaseRequest<GetNameResult> {

    private static final String REST_URI = "engine/api/GlobalMemberInformation/GetName/20140819";

    public GetNameRequest(GlobalMemberInformationClient client,
            Response.Listener<GetNameResult> listener, Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        method = Method.GET;
        setUrlPath(REST_URI);
    }

    @Override
    public final GetNameResult parseBody(String stringData) throws Exception {
        final JsonObject response = new JsonParser().parse(stringData).getAsJsonObject();
        RequestUtils.checkError(response);
        return new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory()).create()
                .fromJson(response, GetNameResult.class);
    }
}
