/*
 * Collects helpers for the login screens: a privacy policy notice built from an HTML string
 * resource, error dialogs, and keyboard hiding. It also holds checks for what the device and app
 * support, such as autofill, SmartLock through Google Play services, and legacy account access.
 * The autofill check is chosen once at class load from the SDK level. canUseLegacyAccounts
 * combines the SDK level, the GET_ACCOUNTS permission and a probe of the account manager.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.privacypolicy.PrivacyPolicy;

// This class is intended for internal use only.
public final class Utils {
    /**
     * Lets the API 26 autofill call live in one class that is instantiated only on Android O and
     * later.
     */
    interface AutofillDetectorBase {
        boolean isAutofillAvailable(Context context);
    }

    static class AutofillDetector implements AutofillDetectorBase {
        @TargetApi(Build.VERSION_CODES.O)
        private AutofillDetector() {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.O)
        public final boolean isAutofillAvailable(Context context) {
            // getSystemService may return null, which counts as unavailable just like a disabled
            // manager.
            AutofillManager manager = context.getSystemService(AutofillManager.class);
            return manager != null && manager.isEnabled();
        }
    }

    static class AutofillDetectorUnavailable implements AutofillDetectorBase {
        private AutofillDetectorUnavailable() {
        }

        @Override
        public final boolean isAutofillAvailable(Context context) {
            return false;
        }
    }

    /**
     * Matches exactly eight digits whose year starts with 2, capturing year, month and day; other
     * version strings are shown unchanged.
     */
    private static final Pattern compactDatePattern = Pattern.compile("^(2[0-9]{3})([0-9]{2})([0-9]{2})$");

    private static boolean testOverride = false;
    /**
     * Picked once when Utils is loaded; older devices get the implementation that always reports
     * false.
     */
    private static final AutofillDetectorBase autofillDetector = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new AutofillDetector() : new AutofillDetectorUnavailable();

    public static Spanned getPrivacyPolicyNotice(Context context) {
        String datePart = PrivacyPolicy.getPrivacyPolicyVersion();
        Matcher matcher = compactDatePattern.matcher(datePart);
        if (matcher.matches()) {
            // Calendar months are zero-based, so the captured month is reduced by one before the
            // date is formatted in the device's long date style.
            Calendar calendar = new GregorianCalendar(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) - 1, Integer.parseInt(matcher.group(3)));
            datePart = DateFormat.getLongDateFormat(context).format(calendar.getTime());
        }

        // Masking with 0xFFFFFF drops the alpha byte, so an opaque 0xFF888888 becomes the hex
        // string 888888 passed into the notice text.
        int grayColor = context.getResources().getColor(R.color.user__stroke_gray) & 0xFFFFFF;
        String hexColor = Integer.toHexString(grayColor);

        return Html.fromHtml(context.getString(R.string.user__privacy_policy_notice, hexColor, datePart));
    }

    /**
     * Shows the given string resource in the same error-titled dialog that showMessageDialog
     * builds.
     */
    public static void showErrorDialog(Context ctx, @StringRes int messageTextId) {
        showMessageDialog(ctx, ctx.getText(messageTextId));
    }

    public static void showMessageDialog(Context context, CharSequence message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.user__error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();

        dialog.show();
    }

    public static void hideKeyboard(Context context, View... views) {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            // Each view's own window token is used; if the input method service is missing,
            // nothing happens.
            for (View view : views) {
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Swaps the flag under the class lock and returns the old value, so a caller can restore it
     * afterwards.
     */
    public static synchronized boolean setTestOverride(boolean on) {
        boolean prev = testOverride;
        testOverride = on;
        return prev;
    }

    /**
     * Returns true below Android O when the GET_ACCOUNTS permission is not granted and the
     * account manager cannot be accessed.
     *
     * @param context Any Android application context.
     * @return True if the legacy account conditions hold; otherwise false.
     */
    public static boolean canUseLegacyAccounts(Context context) {
        boolean preOreo = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
        boolean unauthorizedAccounts = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.GET_ACCOUNTS
        ) == PackageManager.PERMISSION_GRANTED;
        // unauthorizedAccounts is true when the permission is granted, so its negation requires
        // the permission to be denied. On O and later, preOreo already makes the result false.
        return preOreo && !unauthorizedAccounts && !isAccountManagerAccessible(context);
    }

    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA
            );
        } catch (PackageManager.NameNotFoundException mnfe) {
            // A missing package is reported as null instead of an exception; callers must check
            // for it.
            appInfo = null;
        }

        return appInfo;
    }

    /**
     * Returns whether or not the SmartLock AutoSave / AutoFill support is available for the current
     * build of the consuming app.
     *
     * @param context Any Android application context.
     * @return True if SmartLock is supported; otherwise false.
     */
    public static boolean isSmartLockAvailable(Context context) {
        ApplicationInfo appInfo = getApplicationInfo(context);
        final boolean disabledManually;
        // Missing application info or metadata counts as not disabled, leaving the decision to
        // Play services availability.
        if (appInfo != null && appInfo.metaData != null) {
            disabledManually = appInfo.metaData.getBoolean(
                    "legacy.user.builtin-smartlock-integration-disabled",
                    false
            );
        } else {
            disabledManually = false;
        }

        // Only ConnectionResult.SUCCESS counts; any other Play services status yields false.
        return !disabledManually
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Returns whether or not the Android Autofill service is available for the current build of the
     * consuming app.
     *
     * @param context Any Android context.
     * @return True if autofill is enabled; otherwise false.
     */
    public static boolean isAutofillSupported(Context context) {
        return autofillDetector.isAutofillAvailable(context);
    }

    private static boolean isAccountManagerAccessible(Context context) {
        // From O on, no probe is made and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        } else {
            try {
                Account defaultAccount = new Account("test", "jp.co.valvilio.sdtd.federated");
                // The returned token is ignored; the call only tests whether a SecurityException
                // is thrown for this account type.
                AccountManager.get(context).peekAuthToken(defaultAccount, "token");
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
    }
}
