/*
 * Registers and unregisters this device with a push backend over HTTP, and reads or writes its
 * deny-type filters, using the Firebase messaging token as the device identity. Each public
 * operation does its blocking work inside PushUtil.runAsync: the first lambda calls the server,
 * the second receives its result and the third any exception. Each call builds a PnpClient from
 * the current token plus the caller's access token, then checks the JSON reply. SharedPreferences
 * hold the last registered token and user ID, two once-flags and the latest fetched cookie.
 * registerPush skips the network when the stored pair matches, and unregisterPush clears that
 * pair.
 */
package com.valvilio.tech.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valvilio.tech.mobile.push.api.GetDenyTypeRequest;
import com.valvilio.tech.mobile.push.api.PnpClient;
import com.valvilio.tech.mobile.push.api.RegisterDeviceRequest;
import com.valvilio.tech.mobile.push.api.RequestUtils;
import com.valvilio.tech.mobile.push.api.SetDenyTypeRequest;
import com.valvilio.tech.mobile.push.api.UnregisterDeviceRequest;
import com.valvilio.tech.mobile.push.model.FilterType;
import com.valvilio.tech.mobile.push.model.GetDenyTypeResult;
import com.valvilio.tech.mobile.push.model.RegisterDeviceParam;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Every public method returns a Future and reports to optional listeners; any listener may be null
 * and is then skipped.
 */
class PushManagerImpl extends PushManager {
    /**
     * The token and user ID keys record the last successful registration. The two once-flags hold
     * "yes" or are removed, and the cookie key holds the latest fetched cookie value, which is
     * sent as the registration target.
     */
    private static final String FCM_LAST_REGISTERED_TOKEN = "fcm.last_registered_token";
    private static final String FCM_LAST_REGISTERED_USER_ID = "fcm.last_registered_user_id";
    private static final String FCM_DID_REGISTER_ONCE = "fcm.did_register_once";
    private static final String FCM_DID_UNREGISTER_ONCE = "fcm.did_unregister_once";
    private static final String RAT_LAST_REGISTERED_RP_COOKIE = "rat.last_registered_rp_cookie";

    /**
     * The tag is the parent class's simple name, not this subclass's.
     */
    final Logger logger = new Logger(PushManager.class.getSimpleName());

    private final FirebaseInstanceId firebaseInstanceId;
    private final String senderId;
    private final String domain;
    private final String clientSecret;
    private final PushDeviceTarget deviceTarget;
    private final SharedPreferences preferences;

    final String clientId;
    final OkHttpClient httpClient;
    final String deviceDescription;

    @SuppressWarnings("WeakerAccess")
    PushManagerImpl(final Context context, final String clientId, final String clientSecret,
                    final String domain, final String senderId) {
        // The preferences file is named after the package plus ".push" and is private to the app.
        // A Firebase app is created on every construction.
        this(FirebaseInstanceId.getInstance(createFirebaseApp(context, senderId)),
                context.getSharedPreferences(context.getPackageName() + ".push", Context.MODE_PRIVATE),
                clientId, clientSecret, domain, senderId, new PushDeviceTarget(context));
    }

    /**
     * With no Firebase app in the process, this initializes the default app from the sender ID,
     * the package name and a literal API key. Otherwise it creates a separately named app.
     */
    private static FirebaseApp createFirebaseApp(final Context context, final String senderId) {
        final FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        builder.setGcmSenderId(senderId);
        if (FirebaseApp.getApps(context).isEmpty()) {
            builder.setApplicationId(context.getPackageName()).setApiKey("none");
            return FirebaseApp.initializeApp(context, builder.build());
        }

        // Reuse the options of the first existing app for a separately named app
        final FirebaseOptions options = FirebaseApp.getApps(context).get(0).getOptions();
        // setApplicationId returns the same builder, so copiedBuilder and builder are one object
        // and the later build() sees every setter.
        final FirebaseOptions.Builder copiedBuilder = builder.setApplicationId(options.getApplicationId());
        copiedBuilder.setProjectId(options.getProjectId());
        copiedBuilder.setApiKey(options.getApiKey());
        return FirebaseApp.initializeApp(context, builder.build(), "RAKUTEN_PUSH_SDK");
    }

    /**
     * @param instanceId     FCM instance
     * @param preferences    preferences
     * @param clientId       client ID
     * @param clientSecret   client secret
     * @param domain         domain
     * @param senderId       FCM sender ID
     * @param deviceTarget   device target
     */
    private PushManagerImpl(final FirebaseInstanceId instanceId, final SharedPreferences preferences,
                    final String clientId, final String clientSecret,
                    final String domain, final String senderId, final PushDeviceTarget deviceTarget) {

        // Build.MODEL can be empty on some devices, so a fallback keeps deviceDescription
        // non-empty.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "Unknown";
        }

        final String manufacturer = Build.MANUFACTURER;
        // The quoted pattern must match the whole model ignoring case, so the manufacturer is
        // prefixed unless the model equals it. For example, "Google" with "Pixel 3" gives "Google
        // Pixel 3", while "SAMSUNG" with "samsung" stays "samsung".
        if (!TextUtils.isEmpty(manufacturer)
                && !Pattern.compile(Pattern.quote(manufacturer), Pattern.CASE_INSENSITIVE).matcher(model).matches()) {
            model = manufacturer + " " + model;
        }
        this.deviceDescription = model;

        this.firebaseInstanceId = instanceId;
        this.preferences = preferences;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.domain = domain;
        this.senderId = senderId;
        this.deviceTarget = deviceTarget;
        // Each instance owns its own OkHttpClient, shared by all requests it makes.
        this.httpClient = new OkHttpClient.Builder().build();

        // The check runs before the cookie is stored. A registration is then re-sent only when the
        // stored user and token match the current ones and no cookie was stored before.
        deviceTarget.cookieFetchListener = cookie -> PushUtil.runAsync(() -> {
            final boolean hadNoCookie = getPreference(RAT_LAST_REGISTERED_RP_COOKIE) == null;
            saveString(RAT_LAST_REGISTERED_RP_COOKIE, cookie);

            if (isSameRegistration(getPreference(FCM_LAST_REGISTERED_USER_ID), getFcmToken(),
                    getPreference(FCM_LAST_REGISTERED_TOKEN))
                    && hadNoCookie) {
                registerPush(getFcmToken(), null, null, null);
            }
            return null;
        }, result -> logger.debug(null, "Successfully checked device registration"),
                e -> logger.error(e, "Error while checking registration"));
        // The listener must be assigned first, because this callback reaches it through the field.
        // A null cookie is ignored, and the failure callback does nothing.
        deviceTarget.cookieFetcher.fetchCookie(cookie -> {
                    if (cookie != null) {
                        deviceTarget.cookieFetchListener.onRpCookieFetched(cookie.getValue());
                    }
                }, () -> { });

        logger.debug(null, "Instantiated");
    }

    /**
     * Only the access token and user ID may be null; a missing HTTP client, domain, client ID,
     * secret or token throws IllegalArgumentException before any request is sent.
     */
    private PnpClient createClient(final OkHttpClient httpClient, final String fcmToken,
                                   final String accessToken, final String userId) {
        final PnpClient.Builder builder = PnpClient.builder();
        builder.httpClient = httpClient;
        builder.baseUrl = this.domain;
        builder.clientId = this.clientId;
        builder.clientSecret = this.clientSecret;
        builder.deviceId = fcmToken;
        builder.accessToken = accessToken;
        builder.userId = userId;
        if (builder.httpClient == null) {
            throw new IllegalArgumentException("OkHttpClient not set");
        }
        if (builder.baseUrl == null) {
            throw new IllegalArgumentException("Domain not set");
        }
        if (builder.clientId == null) {
            throw new IllegalArgumentException("Client-Id not set");
        }
        if (builder.clientSecret == null) {
            throw new IllegalArgumentException("Client-Secret not set");
        }
        if (builder.deviceId == null) {
            throw new IllegalArgumentException("Device-Id not set");
        }
        return new PnpClient(builder);
    }

    private String generateDeviceId(final String token) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            final byte[] bytes = messageDigest.digest((this.clientId + "@android:" + token).getBytes(Charset.defaultCharset()));
            return Base64.encodeToString(bytes, Base64.NO_PADDING + Base64.NO_WRAP + Base64.URL_SAFE);
        } catch (NoSuchAlgorithmException ignored) {
            return null;
        }
    }

    final void saveString(final String key, final String value) {
        // apply() writes asynchronously, but later getPreference calls on the same object already
        // see the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * TextUtils.equals treats two nulls as equal. A call with no user ID therefore matches a
     * stored null user, but a first registration still fails this check because the stored token
     * is null while the current token is not.
     */
    private boolean isSameRegistration(final String userId, final String token, final String lastRegisteredToken) {
        return TextUtils.equals(userId, getPreference(FCM_LAST_REGISTERED_USER_ID))
                && TextUtils.equals(lastRegisteredToken, token);
    }

    final String getFcmToken() throws IOException {
        // This asks Firebase for a token scoped to the sender ID and may block on the network or
        // throw IOException. Every call here runs inside a runAsync task.
        return firebaseInstanceId.getToken(senderId, "FCM");
    }

    final String getPreference(final String key) {
        return preferences.getString(key, null);
    }


    @Override
    @SuppressWarnings("SameParameterValue")
    public final Future<String> registerPush(final String accessToken,
                                                      final String userId,
                                                      final PushRegistrationListener listener,
                                                      final PushErrorListener errorListener) {
        logger.debug(null, "Registering for push notifications");

        // The early return below still reaches the success callback, so the preferences are
        // rewritten and the listener is notified even when no request is sent.
        return PushUtil.runAsync(() -> {
            final String fcmToken = getFcmToken();
            final String lastRegisteredToken = getPreference(FCM_LAST_REGISTERED_TOKEN);

            if (isSameRegistration(userId, fcmToken, lastRegisteredToken)) {
                logger.debug(null, "Device is already registered, so no further action is required");
                return fcmToken;
            }

            final RegisterDeviceParam.Builder deviceParam = RegisterDeviceParam.builder();
            deviceParam.deviceName = this.deviceDescription;
            // The target is built from the last stored cookie and may carry none if no cookie has
            // been fetched yet.
            deviceParam.target = PushDeviceTarget.buildTarget(null, getPreference(RAT_LAST_REGISTERED_RP_COOKIE));
            // The previous token is sent only in hashed form, so the server can relate the new
            // registration to the old one.
            if (lastRegisteredToken != null) {
                deviceParam.oldDeviceId = generateDeviceId(lastRegisteredToken);
            }

            final PnpClient client = createClient(this.httpClient, fcmToken, accessToken, userId);
            final RegisterDeviceParam param = new RegisterDeviceParam(deviceParam.deviceName, deviceParam.target,
                    deviceParam.oldDeviceId);
            final Response response = client.execute(new RegisterDeviceRequest(client, param));
            // A body that is not JSON throws JSONException. Either that or a reported error fails
            // the task, so nothing below or in the success callback records the registration.
            RequestUtils.checkResponseError(new JSONObject(response.body().string()));

            logger.debug(null, "Successfully registered for push notifications");
            return fcmToken;

        }, registrationToken -> {
            // Remember the registered token and user ID so later registrations can be compared
            saveString(FCM_LAST_REGISTERED_TOKEN, registrationToken);
            // A null userId removes the stored key, because putString with null acts like remove.
            saveString(FCM_LAST_REGISTERED_USER_ID, userId);
            saveString(FCM_DID_REGISTER_ONCE, "yes");

            if (listener != null) {
                listener.onPushRegistration(registrationToken);
            }
        }, e -> {
            logger.error(e, "Failed to register for push notifications.");
            if (errorListener != null) {
                errorListener.onPushError(e);
            }
        });
    }

    @Override
    public final Future<Void> setDenyType(final String accessToken,
                                                       final Map<String, FilterType> filterTypes,
                                                       final SetDenyTypeListener listener,
                                                       final PushErrorListener errorListener) {
        return PushUtil.runAsync(() -> {
            logger.debug(null, "Setting deny types.");

            // Deny types are tied to the current token and to the user ID stored at the last
            // registration, not to one passed in.
            final PnpClient client = createClient(this.httpClient, getFcmToken(), accessToken,
                    getPreference(FCM_LAST_REGISTERED_USER_ID));
            final Response response = client.execute(new SetDenyTypeRequest(client, filterTypes));
            RequestUtils.checkResponseError(new JSONObject(response.body().string()));
            return null;

        }, result -> {
            logger.debug(null, "Successfully set deny types.");
            if (listener != null) {
                listener.onSetDenyType();
            }
        }, e -> {
            logger.error(e, "Failed to set deny types.");
            if (errorListener != null) {
                errorListener.onPushError(e);
            }
        });
    }

    @Override
    public final Future<Map<String, FilterType>> getDenyType(final String accessToken,
                                                                               final GetDenyTypeListener listener,
                                                                               final PushErrorListener errorListener) {

        return PushUtil.runAsync(() -> {
            logger.debug(null, "Getting deny types.");
            final PnpClient client = createClient(this.httpClient, getFcmToken(), accessToken,
                    getPreference(FCM_LAST_REGISTERED_USER_ID));
            final Response response = client.execute(new GetDenyTypeRequest(client));
            final JSONObject jsonResult = new JSONObject(response.body().string());
            RequestUtils.checkResponseError(jsonResult);
            // The parsed map becomes the Future's value and is also passed to the listener.
            return new GetDenyTypeResult(jsonResult).filterTypes;
        }, filterTypes -> {
            logger.debug(null, "Successfully get push types.");
            if (listener != null) {
                listener.onGetDenyType(filterTypes);
            }
        }, e -> {
            logger.error(e, "Failed to get push types.");
            if (errorListener != null) {
                errorListener.onPushError(e);
            }
        });

    }

    @Override
    public final Future<Void> unregisterPush(final String accessToken,
                                                         final PushUnregistrationListener listener,
                                                         final PushErrorListener errorListener) {
        logger.debug(null, "Un-registering for push notifications");

        return PushUtil.runAsync(() -> {
            final String fcmToken = getFcmToken();

            // A device that has never been unregistered and has no stored token is in an unknown
            // state. Treating the current token as registered makes the server call run once in
            // that case.
            String lastRegisteredToken = getPreference(FCM_LAST_REGISTERED_TOKEN);
            if (getPreference(FCM_DID_UNREGISTER_ONCE) == null && lastRegisteredToken == null) {
                logger.debug(null, "Current registration state is unknown: forcing unregistration…");
                lastRegisteredToken = fcmToken;
            }
            // The server is contacted only when the current token matches the stored one. If
            // Firebase has issued a new token since registration, the call is skipped and the
            // state is still cleared below.
            if (TextUtils.equals(fcmToken, lastRegisteredToken)) {
                logger.debug(null, "Unregistering FCM token " + fcmToken);

                // The user ID is deliberately null here, so the request identifies the device only
                // by token.
                final PnpClient client = createClient(this.httpClient, fcmToken, accessToken, null);
                final Response response = client.execute(new UnregisterDeviceRequest(client));
                final JSONObject jsonResult = new JSONObject(response.body().string());
                // A 400 status code is not treated as an error here
                if (jsonResult.optInt("statusCode") != 400) {
                    RequestUtils.checkResponseError(jsonResult);
                }
                logger.debug(null, "Successfully unregistered");
            } else {
                logger.debug(null, "Not registered");
            }
            return null;

        }, result -> {
            // At this point the device is not registered
            saveString(FCM_LAST_REGISTERED_TOKEN, null);
            saveString(FCM_LAST_REGISTERED_USER_ID, null);
            // Setting this flag stops later calls with no stored token from forcing an
            // unregistration again.
            saveString(FCM_DID_UNREGISTER_ONCE, "yes");
            saveString(FCM_DID_REGISTER_ONCE, null);

            if (listener != null) {
                listener.onPushUnregistration();
            }
        }, e -> {
            logger.error(e, "Failed to unregister.");
            if (errorListener != null) {
                errorListener.onPushError(e);
            }
        });
    }
}
