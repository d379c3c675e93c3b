/*
 * Static helpers for the login screens: building account-chooser and URL intents, creating the
 * Smart Lock Google API client, checking the Android version, and starting an activity with a
 * toast when no app can handle it.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.internal.Utils;

/* package */final class UiUtils {

    static Intent newAccountChooserIntent(Account accountToPreSelect, boolean canAddAccount) {
        // The allowed-account list holds the preselected account only when one is given and
        // canAddAccount is true. Otherwise it is null, so no single account is enforced.
        ArrayList<Account> allowableAccounts = null;
        if (accountToPreSelect != null && canAddAccount) {
            allowableAccounts = new ArrayList<Account>(1);
            allowableAccounts.add(accountToPreSelect);
        }

        // The chooser is limited to the one account type and does not always prompt.
        return AccountManager.newChooseAccountIntent(
                accountToPreSelect,
                allowableAccounts,
                new String[]{"jp.co.valvilio.sdtd.federated"},
                false,
                null,
                null,
                null,
                null);
    }

    static Intent createUrlIntent(CharSequence urlString) {
        // A missing URL string yields a null intent rather than an exception.
        if (urlString == null) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(urlString.toString()));
    }

    static GoogleApiClient createGoogleApiClient(
            final FragmentActivity activity,
            int autoManageId) {
        // Returns null when Smart Lock is unavailable, and callers treat null as "no Smart Lock".
        if (!Utils.isSmartLockAvailable(activity)) {
            return null;
        }

        // Auto-manage ties the client's connection to the activity's lifecycle. The id
        // distinguishes auto-managed clients within one activity.
        return new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, autoManageId, null /* OnConnectionFailedListener */)
                .addApiIfAvailable(Auth.CREDENTIALS_API)
                .build();
    }

    static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Returns false and shows a short error toast when no activity can handle the intent.
     */
    static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.user__error_other), Toast
                    .LENGTH_SHORT).show();
            return false;
        }
    }
}
