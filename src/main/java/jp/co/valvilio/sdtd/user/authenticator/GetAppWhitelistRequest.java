package jp.co.valvilio.sdtd.user.authenticator;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.valvilio.api.core.BaseRequest;

/**
 * Fetches the package names of the apps allowed to read the federated accounts: a JSON array of
 * strings, from the host the authenticator logs in against.
 */
final class GetAppWhitelistRequest extends BaseRequest<List<String>> {

  GetAppWhitelistRequest(Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
    super(listener, errorListener);
    method = Request.Method.GET;
    setDomain("https://sso.example");
    setUrlPath("app_whitelist");
  }

  @Override
  public List<String> parseBody(String body) throws Exception {
    JsonElement tree = new JsonParser().parse(body);
    // Anything but an array is no whitelist; the caller keeps the last known one.
    if (!tree.isJsonArray()) {
      throw new IllegalStateException("Whitelist is not an array: " + body);
    }
    return new Gson().fromJson(tree, new TypeToken<List<String>>() {}.getType());
  }
}
