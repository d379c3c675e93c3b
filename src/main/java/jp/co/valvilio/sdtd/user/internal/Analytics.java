package jp.co.valvilio.sdtd.user.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.sdtd.analytics.EventBroadcaster;

/**
 * The SDK's own events (errors, login failures, verification, credentials found), handed to the
 * analytics SDK through {@link EventBroadcaster}.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void reportError(Context context, String where, Map<String, Object> extras, Throwable error) {
        Map<String, Object> data = new HashMap<>();
        if (extras != null)
            data.putAll(extras);
        data.put("where", where);
        if (error != null)
            data.put("error", error.toString());
        EventBroadcaster.broadcastEvent(context, "_rem_user_error", data);
    }

    public static void reportLoginFailure(Context context, String method, Exception error) {
        Map<String, Object> data = new HashMap<>();
        data.put("method", method);
        data.put("error", String.valueOf(error));
        EventBroadcaster.broadcastEvent(context, "_rem_user_login_failure", data);
    }

    public static void reportVerificationStart(Context context) {
        EventBroadcaster.broadcastEvent(context, "_rem_user_verification_start", null);
    }

    /** result: how it ended (password, fingerprint, failed, canceled). */
    public static void reportVerificationEnd(Context context, String result) {
        Map<String, Object> data = new HashMap<>();
        data.put("result", result);
        EventBroadcaster.broadcastEvent(context, "_rem_user_verification_end", data);
    }

    /** source: where a stored credential was found (device account, smart lock). */
    public static void reportSsoCredentialFound(Context context, String source) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", source);
        EventBroadcaster.broadcastEvent(context, "_rem_sso_credential_found", data);
    }

    /** The ways of signing in this device offers, and whether a federated account is on it. */
    public static void reportCredentialStrategies(Context context) {
        Map<String, Object> data = new HashMap<>();
        data.put("flags", getDeviceFlags(context));
        Account[] accounts = new Account[0];
        try {
            accounts = AccountManager.get(context).getAccountsByType("jp.co.valvilio.sdtd.federated");
        } catch (SecurityException e) {
            // Without the accounts permission no federated account is visible.
        }
        data.put("federated_accounts", accounts.length);
        EventBroadcaster.broadcastEvent(context, "_rem_user_credential_strategies", data);
    }

    /** Features of the device that sign-in can use: screen lock, fingerprint. */
    public static List<String> getDeviceFlags(Context context) {
        List<String> flags = new ArrayList<>();
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && keyguard.isKeyguardSecure())
            flags.add("screen_lock");
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            flags.add("fingerprint_hardware");
            if (FingerprintManagerCompat.from(context).hasEnrolledFingerprints())
                flags.add("fingerprint_enrolled");
        }
        return flags;
    }
}
