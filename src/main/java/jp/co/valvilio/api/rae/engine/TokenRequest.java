/*
 * Builds the POST that asks the engine for an access token and parses the reply into a
 * TokenResult. The constructor always sends the client credentials, the grant type and the joined
 * scopes, then adds the fields the chosen grant type needs. It throws IllegalArgumentException
 * when a required field is missing. Password grants also send a JSON block of device details and
 * an Accept-Language header built from the device locales.
 */
package jp.co.valvilio.api.rae.engine;

import android.location.Location;
import android.os.Build;
import android.util.Base64;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.valvilio.api.rae.engine.model.GrantType;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;
import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

final class TokenRequest extends EngineBaseRequest<TokenResult> {
    TokenRequest(EngineClient engineClient, TokenParam tokenParam, Response.Listener<TokenResult> tokenResultListener, Response.ErrorListener errorListener) {
        super(engineClient, tokenResultListener, errorListener);
        this.method = Method.POST;
        setUrlPath("engine/token");
        setParam("client_id", engineClient.clientId);
        setParam("client_secret", engineClient.clientSecret);
        // Sent for every grant type, so client-credentials requests carry only these four
        // parameters.
        setParam("grant_type", tokenParam.getGrantType().getValue());
        setParam("scope", RequestUtils.join(tokenParam.getScopes()));
        // Set by the cases that break out of the switch and sent by the single setParam after it;
        // the cases that return have already added everything they need.
        String value, name;
        switch (tokenParam.getGrantType()) {
            case PASSWORD:
                if (tokenParam.getUsername() == null || tokenParam.getPassword() == null)
                    throw new IllegalArgumentException("Username/Password must be set");
                setParam("username", tokenParam.getUsername());
                setParam("password", tokenParam.getPassword());
                if (tokenParam.getServiceId() != null)
                    setParam("service_id", tokenParam.getServiceId());
                // Device tracking data is added only for password grants; addTrackingParameters
                // rejects any other type.
                addTrackingParameters(tokenParam);
                return;
            case GLOBAL_ID:
                if (tokenParam.getUsername() == null || tokenParam.getPassword() == null)
                    throw new IllegalArgumentException("Username/Password must be set");
                // Global ID logins use this path in place of the engine/token set above.
                setUrlPath("engine/gtoken");
                setParam("username", tokenParam.getUsername());
                setParam("password", tokenParam.getPassword());
                if (tokenParam.getMallId() != null)
                    setParam("mall_id", tokenParam.getMallId());
                // The login route is the only field here sent through the shared setParam at the
                // end; without it the case returns.
                if (tokenParam.getLoginRoute() != null) {
                    value = tokenParam.getLoginRoute();
                    name = "login_route";
                    break;
                }
                return;
            case CLIENT_CREDENTIALS:
                return;
            case AUTHORIZATION_CODE:
                if (tokenParam.getAuthorizationCode() == null)
                    throw new IllegalArgumentException("Authorization-Code must be set");
                value = tokenParam.getAuthorizationCode();
                name = "code";
                break;
            case REFRESH_TOKEN:
                if (tokenParam.getRefreshToken() == null)
                    throw new IllegalArgumentException("Refresh-Token must be set");
                value = tokenParam.getRefreshToken();
                name = "refresh_token";
                break;
            default:
                throw new AssertionError("Unknown GrantType: " +
                        tokenParam.getGrantType());
        }
        setParam(name, value);
    }

    private void addTrackingParameters(TokenParam tokenParam) {
        if (tokenParam.getGrantType() != GrantType.PASSWORD)
            throw new IllegalArgumentException();
        Map<String, Object> trackingParameters = new HashMap<>();
        // The caller's privacy policy version is used when given, otherwise a fixed fallback.
        trackingParameters.put("pp_version", (tokenParam.getPrivacyPolicyVersion() != null) ? tokenParam.getPrivacyPolicyVersion() : "20170213");
        trackingParameters.put("device_model_identifier", DeviceInformation.getManufacturerAndModel());
        trackingParameters.put("device_fp", DeviceInformation.getFingerprint());
        trackingParameters.put("time_zone", DeviceInformation.getTimeZoneOffset());
        trackingParameters.put("application_identifier", DeviceInformation.getApplication().getPackageName());
        String value = DeviceInformation.getDeviceType();
        // For example, device type X on release 13 gives "Android X/13"; with no device type it
        // gives "Android/13".
        trackingParameters.put("os_info", ((value == null) ? "Android" : "Android ".concat(String.valueOf(value))) + "/" + Build.VERSION.RELEASE);
        value = DeviceInformation.getDeviceName();
        // Device and carrier names are sent as Base64 of their UTF-8 bytes; like network type and
        // location, they are left out when null.
        if (value != null)
            trackingParameters.put("device_name", Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), 11));
        Location location = DeviceInformation.getLocation();
        if (location != null) {
            trackingParameters.put("longitude", Double.valueOf(location.getLongitude()));
            trackingParameters.put("latitude", Double.valueOf(location.getLatitude()));
        }
        value = DeviceInformation.getCarrierName();
        if (value != null)
            trackingParameters.put("carrier_name", Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), 11));
        value = DeviceInformation.getNetworkType();
        if (value != null)
            trackingParameters.put("network_type", value);
        // All collected fields travel as one JSON string in the tracking_parameters form field.
        setParam("tracking_parameters", (new GsonBuilder())
                .create()
                .toJson(trackingParameters));
        // Locales are weighted 1.0, 0.9, ... and the list stops once the weight drops to 0.5.
        StringBuilder stringBuilder = new StringBuilder();
        // With float steps the weights print as 1.0, 0.9, 0.79999995, 0.6999999 and 0.5999999; the
        // next value falls below 0.5, so at most five locales are sent.
        float weight = 1.0F;
        boolean first = true;
        Iterator<String> iterator = DeviceInformation.getLocales().iterator();
        while (true) {
            if (iterator.hasNext()) {
                String locale = iterator.next();
                // first becomes false only after a locale is written, so the separator goes
                // between entries only.
                if (!first)
                    stringBuilder.append(", ");
                stringBuilder.append(locale)
                        .append(";q=")
                        .append(weight);
                weight -= 0.1F;
                if (weight > 0.5D) {
                    first = false;
                    continue;
                }
            }
            // Reached when the locales run out or the weight limit is hit; with no locales the
            // header is an empty string.
            setHeader("Accept-Language", stringBuilder.toString());
            return;
        }
    }

    /**
     * Error bodies become EngineException before any token field is read;
     * EngineBaseRequest.parseResponse rebuilds any EngineException that reaches it with this
     * request and the response.
     */
    public final TokenResult parseBody(String response) throws Exception {
        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
        RequestUtils.checkError(jsonObject);
        return (new GsonBuilder())
                .registerTypeAdapter(TokenResult.class, new RequestUtils.TokenResultDeserializer())
                .create()
                .fromJson(jsonObject, TokenResult.class);
    }
}
