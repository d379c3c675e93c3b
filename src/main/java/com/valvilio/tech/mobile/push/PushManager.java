package com.valvilio.tech.mobile.push;

import com.valvilio.tech.mobile.push.model.FilterType;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * Push notification registration with PNP. Every call runs in the background; its listeners are
 * called on the main thread, and the returned Future lets the caller cancel before they are.
 */
public abstract class PushManager {

    /**
     * Set by the app to hear of failures the SDK meets in the background (auto register and
     * unregister, the registration cache), where no listener of a call is there to tell.
     */
    public static kotlin.jvm.functions.Function1<PnpException, kotlin.Unit> errorCallback;

    /**
     * Registers this device's FCM token with PNP for the given user.
     */
    public abstract Future<String> registerPush(String accessToken, String userId,
                                                PushRegistrationListener listener,
                                                PushErrorListener errorListener);

    /**
     * Sends the whole map of push types with, for each, whether it is denied or accepted.
     */
    public abstract Future<Void> setDenyType(String accessToken, Map<String, FilterType> filterTypes,
                                             SetDenyTypeListener listener,
                                             PushErrorListener errorListener);

    public abstract Future<Map<String, FilterType>> getDenyType(String accessToken,
                                                                GetDenyTypeListener listener,
                                                                PushErrorListener errorListener);

    public abstract Future<Void> unregisterPush(String accessToken,
                                                PushUnregistrationListener listener,
                                                PushErrorListener errorListener);

    public interface PushRegistrationListener {
        void onPushRegistration(String registrationToken);
    }

    public interface PushUnregistrationListener {
        void onPushUnregistration();
    }

    public interface SetDenyTypeListener {
        void onSetDenyType();
    }

    public interface GetDenyTypeListener {
        void onGetDenyType(Map<String, FilterType> filterTypes);
    }

    public interface PushErrorListener {
        void onPushError(Exception e);
    }

    /**
     * The internal pair PushUtil.runAsync reports to; the public listeners above wrap them.
     */
    interface SuccessListener<T> {
        void onSuccess(T result);
    }

    interface ErrorListener {
        void onError(Exception e);
    }

    /**
     * A background failure as given to {@link #errorCallback}: what failed, with its cause.
     */
    public static class PnpException extends Exception {
        public PnpException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
