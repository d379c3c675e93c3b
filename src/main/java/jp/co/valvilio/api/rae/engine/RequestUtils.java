/*
 * Helpers shared by the engine requests. They convert scope sets to and from comma-separated text,
 * turn error bodies into EngineException, and map a token reply to a TokenResult.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.api.rae.engine.model.TokenResult;

final class RequestUtils {
    /**
     * Trims each scope and separates them with commas. For example, {" read ", "write"} gives
     * "read,write" or "write,read", since the order follows the set's iteration; an empty set
     * gives an empty string.
     */
    static String join(Set<String> paramSet) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String param : paramSet) {
            if (stringBuilder.length() != 0)
                stringBuilder.append(",");
            stringBuilder.append(param.trim());
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike join, this does not trim. Duplicates collapse and trailing empty pieces are dropped,
     * so "a,a," gives {"a"}, while an empty string gives a set holding one empty string.
     */
    static Set<String> split(String joined) {
        return new HashSet<String>(
                Arrays.asList(
                        joined.split(",")));
    }

    /**
     * An error is raised only when both keys are present; a body carrying just one of them passes.
     */
    static void checkError(JsonObject jsonObject) throws VolleyError {
        if (jsonObject.has("error")
                && jsonObject.has("error_description")) {
            String code = jsonObject.get("error").getAsString();
            String desc = jsonObject.get("error_description").getAsString();
            throw new EngineException(code, desc);
        }
    }

    static class TokenResultDeserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // access_token, refresh_token, token_type, expires_in and scope must all be present,
            // since get returns null for a missing key; only is_first_time is optional and
            // defaults to false.
            JsonObject jsonObject = json.getAsJsonObject();
            return TokenResult.createBuilder()
                    .setAccessToken(
                            jsonObject.get("access_token").getAsString())
                    .setRefreshToken(
                            jsonObject.get("refresh_token").getAsString())
                    .setTokenType(
                            jsonObject.get("token_type").getAsString())
                    .setExpiresIn(
                            jsonObject.get("expires_in").getAsInt())
                    .setScopes(
                            RequestUtils.split(
                                    jsonObject.get("scope").getAsString()))
                    .setFirstTime(
                            jsonObject.has("is_first_time")
                                    ? jsonObject.get("is_first_time").getAsBoolean()
                                    : false)
                    .build();
        }
    }
}
