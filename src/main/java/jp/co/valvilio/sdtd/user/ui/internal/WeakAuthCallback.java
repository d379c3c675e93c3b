/*
 * Passes onSuccess and onFailure on to an AuthCallback that is held only by a weak reference, so
 * this wrapper does not keep it alive. Once the callback has been garbage-collected, results are
 * silently dropped.
 */
package jp.co.valvilio.sdtd.user.ui.internal;

import java.lang.ref.WeakReference;

import jp.co.valvilio.sdtd.user.util.LoginHelper.AuthCallback;

public final class WeakAuthCallback implements AuthCallback<Void> {

    private final WeakReference<AuthCallback<Void>> callbackRef;

    public WeakAuthCallback(AuthCallback<Void> callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onFailure(Exception e) {
        final AuthCallback<Void> callback = callbackRef.get();
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        final AuthCallback<Void> callback = callbackRef.get();
        if (callback != null) {
            callback.onSuccess(aVoid);
        }
    }
}
