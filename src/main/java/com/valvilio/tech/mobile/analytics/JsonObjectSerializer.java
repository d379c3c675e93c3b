package com.valvilio.tech.mobile.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Lets Gson write an org.json JSONObject (for example a "cp" built by the app) as the JSON object it
 * holds, instead of reflecting over its internal map.
 */
final class JsonObjectSerializer implements JsonSerializer<JSONObject> {

    @Override
    public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
        return JsonParser.parseString(src.toString());
    }
}
