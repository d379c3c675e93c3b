/*
 * Asks for the GET_ACCOUNTS permission and returns the outcome as an activity result: RESULT_OK
 * when granted, RESULT_CANCELED when denied, and 100 when the denial is stored as permanent.
 * onCreate checks the current grant and a stored denial flag. It then either shows a
 * non-cancelable dialog whose button sends the request, or sends the request directly. The request
 * uses code 1, which onRequestPermissionsResult matches in order to update the stored flag and
 * finish. A flag kept in the saved state stops the request from being sent again after the
 * activity is recreated.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import jp.co.valvilio.sdtd.user.R;

/**
 * The activity that is shown to request GET_ACCOUNTS permission.
 */
public class AccountPermissionActivity extends BaseLoginActivity {

    /**
     * Bundle key under which onSaveInstanceState stores permissionRequested and onCreate reads it
     * back.
     */
    private static final String KEY_PERMISSION_REQUESTED = "permissionRequested";

    /**
     * Preference key for the flag written after every denial; while it is true and the permission
     * is missing, onCreate finishes with 100 without asking.
     */
    private static final String PREF_DENIED_PERMANENTLY = "deniedPermanently";

    /**
     * Stores whether the permission has been requested or not.
     */
    private boolean permissionRequested;

    /**
     * Rationale dialog built in onCreate; kept so onDestroy can dismiss it.
     */
    private Dialog mDialog;

    /**
     * Private preferences file holding the denial flag across launches; opened in onCreate, so the
     * helpers that read it must not run before that.
     */
    private SharedPreferences mPrefs;

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so a later
     * read in this process sees the new flag.
     */
    private void saveDeniedPermanently(boolean deniedPermanently) {
        mPrefs.edit().putBoolean(PREF_DENIED_PERMANENTLY, deniedPermanently).apply();
    }

    /**
     * The result is set before finish so the caller's onActivityResult receives this code.
     */
    private void finishWithResult(int result) {
        setResult(result);
        finish();
    }

    /**
     * Requests GET_ACCOUNTS permission.
     */
    final void requestAccountsPermission() {
        // Set first so onSaveInstanceState records it and a recreated activity does not send a
        // second request.
        permissionRequested = true;
        // Request code 1 is the value onRequestPermissionsResult switches on; changing one
        // requires changing the other.
        ActivityCompat.requestPermissions(this,
                new String[] { Manifest.permission.GET_ACCOUNTS }, 1);
    }

    /**
     * Returns true if GET_ACCOUNTS permission was denied and user checked the "Never ask again" checkbox.
     */
    private boolean isPermanentlyDenied() {
        // The stored flag only counts while the permission is missing, so a grant made later in
        // system settings overrides a stale true value.
        return !hasAccountsPermission() && mPrefs.getBoolean(PREF_DENIED_PERMANENTLY, false);
    }

    /**
     * Returns true if GET_ACCOUNTS permission is granted.
     */
    private boolean hasAccountsPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user__permission_activity);

        mPrefs = getSharedPreferences("jp.co.valvilio.sdtd.user.permission", Context.MODE_PRIVATE);

        // This is the extra that Builder.build adds when its title is set; without it the default
        // permission title is used.
        final CharSequence title = getIntent().getCharSequenceExtra("title");
        if (title != null) {
            setTitle(title);
        } else {
            setTitle(R.string.user__permission_title);
        }

        if (savedInstanceState != null) {
            // Restored so that after recreation onCreate skips both the rationale dialog and a
            // repeat request.
            permissionRequested = savedInstanceState.getBoolean(KEY_PERMISSION_REQUESTED, false);
        }

        if (hasAccountsPermission()) { // We already have the permission granted
            finishWithResult(Activity.RESULT_OK);
            return;
        }

        if (isPermanentlyDenied()) { // User checked the "Never ask again" checkbox
            finishWithResult(100);
            return;
        }

        // Show an explanation first if the permission has not been requested yet and
        // the system does not ask for a rationale.
        final boolean proceed = !hasAccountsPermission() && !permissionRequested && !isPermanentlyDenied() &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS);

        // Example: on a first launch with no grant, no stored flag and no rationale wanted,
        // proceed is true, so the dialog appears and the request waits for its button. If the
        // system does want a rationale, proceed is false and the request is sent directly below.
        if (proceed) {
            if (mDialog != null) {
                mDialog.dismiss();
            }

            mDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.user__permission_title)
                    .setMessage(R.string.user__permission_message_rationale)
                    .setPositiveButton(R.string.user__permission_continue,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        requestAccountsPermission();
                                                    }
                                                })
                    .setCancelable(false)
                    .create();
            // The dialog cannot be cancelled and its only button sends the request, so the flow
            // continues in onRequestPermissionsResult.
            mDialog.show();

            // Returns so the direct request below is not also sent while the dialog is waiting.
            return;
        }

        // Reached when a rationale is wanted or a request is already pending; in the second case
        // nothing is sent and the pending result is awaited.
        if (!permissionRequested) {
            requestAccountsPermission();
        }
    }

    @Override
    public void onDestroy() {
        if (mDialog != null) {
            // Any dismiss listener is cleared first, so dismissing during teardown triggers no
            // callback.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Callback for handling request permission results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array is treated as a denial and goes to the else branch.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    finishWithResult(Activity.RESULT_OK);
                } else {
                    // If the system would still show a rationale, the saved flag is false and the
                    // result is RESULT_CANCELED; if it would not, the flag is true and the result
                    // is 100.
                    final boolean deniedPermanently = !ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.GET_ACCOUNTS);

                    // Save the preference if the GET_ACCOUNTS permission request was denied
                    // permanently.
                    saveDeniedPermanently(deniedPermanently);

                    finishWithResult(deniedPermanently ?
                            100 : RESULT_CANCELED);
                }

                break;
            default:
                // Other request codes are passed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The flag survives recreation this way and is read back in onCreate.
        savedInstanceState.putBoolean(KEY_PERMISSION_REQUESTED, permissionRequested);
    }

    /**
     * Builds the Intent that starts this activity, adding the "title" extra only when title is
     * non-null.
     */
    public static class Builder {

        private final Context context;

        /**
         * This field is package-private with no setter; while it stays null, onCreate shows the
         * default title.
         */
        CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public final Intent build() {
            final Intent intent = new Intent(context, AccountPermissionActivity.class);

            if (title != null) {
                intent.putExtra("title", title);
            }

            return intent;
        }

    }

}
