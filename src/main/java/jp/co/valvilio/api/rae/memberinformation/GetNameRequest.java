/*
 * Builds the GET request for the MemberInformation GetName endpoint and turns its JSON body into a
 * GetNameResult. The body must be a JSON object. If its error fields mark a failure,
 * RequestUtils.checkForErrors throws before any mapping happens.
 */
package jp.co.valvilio.api.rae.memberinformation;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;

final class GetNameRequest extends MemberInformationBaseRequest<GetNameResult> {
    GetNameRequest(MemberInformationClient client,
                   Response.Listener<GetNameResult> listener,
                   Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        method = Method.GET;
        setUrlPath("engine/api/MemberInformation/GetName/20110901");
    }

    @Override
    public final GetNameResult parseBody(String json) throws Exception {
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        RequestUtils.checkForErrors(jsonObject);
        // A new Gson is built on every parse. The factory lets it create the abstract
        // GetNameResult type.
        Gson gson = new GsonBuilder().
                registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory()).create();
        return gson.fromJson(jsonObject, GetNameResult.class);
    }
}
