/*
 * Performs the GET call for GetEncryptedEasyId and turns the JSON body into a
 * GetEncryptedEasyIdResult. The base constructor sets the domain and the OAuth2 header, and this
 * constructor then adds the method and the path. parseBody checks for an error body before mapping
 * anything.
 */
package jp.co.valvilio.api.rae.idinformation;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;

/**
* Request for the GetEncryptedEasyId RAE API.
*/
final class GetEncryptedEasyIdRequest extends IdInformationBaseRequest<GetEncryptedEasyIdResult> {

    GetEncryptedEasyIdRequest(IdInformationClient client,
                              Response.Listener<GetEncryptedEasyIdResult> successListener,
                              Response.ErrorListener errorListener) {
        super(client, successListener, errorListener);
        // Set after super so that it overrides whatever the base request sets by default.
        this.method = Request.Method.GET;

        setUrlPath("engine/api/IdInformation/GetEncryptedEasyId/20140617");
    }

    @Override
    public final GetEncryptedEasyIdResult parseBody(String body) throws Exception {
        // Throws when the body is not a JSON object, and that exception propagates out of
        // parseBody.
        final JsonObject responseTree = new JsonParser().parse(body).getAsJsonObject();
        // Must run before mapping, so an error body becomes an IdInformationException instead of a
        // half-empty result.
        RequestUtils.throwIfError(responseTree);

        // The factory lets Gson construct the @AutoParcelGson model types. A new Gson instance is
        // built on each parse.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                .create()
                .fromJson(responseTree, GetEncryptedEasyIdResult.class);
    }
}
