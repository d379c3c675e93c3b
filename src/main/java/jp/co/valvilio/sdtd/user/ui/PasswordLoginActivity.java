/*
 * Runs a user ID and password login screen and, after a successful login, can save the credentials
 * with Smart Lock before closing. The view controller reports taps to UserInteractions, which
 * forwards them to the activity, and the activity calls loginWithCredentials. finishWithSuccess
 * looks up the account holder's name, builds a Credential and saves it with a 15 second timeout.
 * SmartLockSaveCredentialCallback either ends the login or starts a confirmation screen with
 * request code 2, which onActivityResult then closes. Builder packs the options into intent extras
 * that onCreate reads.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.internal.PasswordLoginUserInteractions;
import jp.co.valvilio.sdtd.user.internal.PasswordLoginViewController;
import jp.co.valvilio.sdtd.user.internal.Utils;
import jp.co.valvilio.sdtd.user.member.NameInfo;
import jp.co.valvilio.sdtd.user.ui.internal.AccountHolderNameTask;

/**
 * Activity for password-based login.
 */
public class PasswordLoginActivity extends BaseLoginActivity {
    private static final String className = PasswordLoginActivity.class.getCanonicalName();
    private PasswordLoginViewController viewController;
    private UserInteractions userInteractions;
    private AccountHolderNameTask nameTask;
    private AccountHolderNameTask.Callback nameTaskCallback;
    /**
     * Stays null when autofill is supported, and a null client makes finishWithSuccess skip the
     * credential save entirely.
     */
    private GoogleApiClient smartLockClient;
    /**
     * Shared end of every successful path: no Smart Lock client, a save that throws, the save
     * callback, and request code 2 returning.
     */
    private void completeLogin() {
        dismissProgress();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onSuccess(Object response) {
        // The response object is ignored; all success handling goes through finishWithSuccess.
        finishWithSuccess();
    }

    @Override
    public final void finishWithSuccess() {
        if (smartLockClient != null) {
            // User ID and password are read back from the view controller at success time, not
            // taken from the loginWithCredentials arguments.
            final String userId = this.viewController.userId;
            final Credential.Builder builder = new Credential.Builder(userId);
            builder.setPassword(this.viewController.password);
            // The name lookup runs before the save so the stored credential can carry a display
            // name; if it yields no AccountInfo, the credential is saved without one.
            nameTaskCallback = new AccountHolderNameTask.Callback() {
                @Override
                public final void onResult(AccountInfo accountInfo) {
                    if (accountInfo != null) {
                        NameInfo nameInfo = NameInfo.fromAccountInfo(accountInfo);
                        // A name is set only when at least one of first or last name exists, and
                        // userId is passed to getDisplayName alongside them.
                        if (nameInfo.firstName != null || nameInfo.lastName != null) {
                            builder.setName(nameInfo.getDisplayName(PasswordLoginActivity.this, userId));
                        }
                    }

                    // If starting the save throws, login still completes without storing anything,
                    // so a Smart Lock failure never blocks the user.
                    try {
                        Auth.CredentialsApi.save(smartLockClient, builder.build()).setResultCallback(
                                new SmartLockSaveCredentialCallback(PasswordLoginActivity.this),
                                15, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        completeLogin();
                    }
                }
            };
            // Kept in a field so onDestroy can cancel a lookup that has not finished.
            nameTask = AccountHolderNameTask.start(userId, nameTaskCallback);
        } else {
            completeLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes back from the app settings screen opened by the Snackbar action. It
        // always finishes with result code 100, whatever resultCode says. Code 2 is the Smart Lock
        // confirmation, and any outcome, including the user declining, completes the login.
        switch (requestCode) {
            case 1:
                setResult(100);
                finish();
                break;
            case 2:
                completeLogin();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Utils.isAutofillSupported(this)) {
            // 99991 is passed as is to UiUtils.createGoogleApiClient.
            smartLockClient = UiUtils.createGoogleApiClient(this, 99991);
        }
        Intent activityIntent = getIntent();

        // The links follow only whether each extra is present, not its value; Builder puts these
        // three only when its matching field is non-null.
        boolean showForgotCredentials = activityIntent.hasExtra("passwordResetIntent");
        boolean showPrivacyPolicyLink = activityIntent.hasExtra("ppIntent");
        boolean showHelpLink = activityIntent.hasExtra("helpIntent");
        this.userInteractions = new UserInteractions(this);
        this.viewController = new PasswordLoginViewController(this, userInteractions,
                showForgotCredentials, showPrivacyPolicyLink, showHelpLink);

        // Prefill and the permission notice run only on first creation, so a recreated activity
        // keeps the user's restored input and does not show the Snackbar again.
        if (savedInstanceState == null) {
            String userId = this.getIntent().getStringExtra("userId");
            EditText userIdField = this.viewController.userIdField;
            EditText passwordField = this.viewController.passwordField;

            // With a prefilled user ID, focus jumps straight to the password field; an empty or
            // missing ID leaves the fields alone.
            if (!TextUtils.isEmpty(userId)) {
                userIdField.setText(userId);
                passwordField.requestFocus();
            }

            if (getIntent().getBooleanExtra("showPermissionRequiredInfo", false)) {
                // The user has denied a permission - show settings
                Utils.hideKeyboard(this, userIdField, passwordField);
                // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the notice stays until the user
                // acts on it or dismisses it.
                Snackbar.make(findViewById(jp.co.valvilio.sdtd.user.R.id.user__root_layout),
                        jp.co.valvilio.sdtd.user.R.string.user__permission_message_denied,
                        -2)
                        .setAction(jp.co.valvilio.sdtd.user.R.string.user__permission_settings,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent appDetailsIntent =
                                                new Intent(
                                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        appDetailsIntent.setData(Uri.fromParts(
                                                "package",
                                                getApplicationInfo().packageName,
                                                null));

                                        // Started for a result so that returning from settings
                                        // lands in the request code 1 branch.
                                        startActivityForResult(appDetailsIntent, 1);
                                    }
                                })
                        .show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending name lookup so its callback cannot go on to save credentials for a
        // destroyed activity.
        if (this.nameTask != null) {
            this.nameTask.cancel(true);
            this.nameTask = null;
        }
        this.viewController = null;
        this.userInteractions = null;
    }

    /**
     * Holds the activity only weakly so the view controller's listener does not keep a destroyed
     * activity alive; each callback does nothing once the activity has been collected.
     */
    static class UserInteractions implements PasswordLoginUserInteractions {
        private final WeakReference<PasswordLoginActivity> activityRef;

        UserInteractions(PasswordLoginActivity activity) {
            this.activityRef = new WeakReference<PasswordLoginActivity>(activity);
        }

        @Override
        public final void onLogin(String userId, String password) {
            PasswordLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.loginWithCredentials(userId, password);
            }
        }

        @Override
        public final void onForgotCredentials() {
            PasswordLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login.forgot_password");
                UiUtils.startActivitySafely(
                        activity,
                        (Intent) activity.getIntent().getParcelableExtra(
                                "passwordResetIntent"));
            }
        }

        @Override
        public final void onHelp() {
            PasswordLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login.help_at_login");
                UiUtils.startActivitySafely(
                        activity,
                        (Intent) activity.getIntent().getParcelableExtra(
                                "helpIntent"));
            }
        }

        @Override
        public final void onPrivacyPolicy() {
            PasswordLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login.privacypolicy_at_login");
                UiUtils.startActivitySafely(
                        activity,
                        (Intent) activity.getIntent().getParcelableExtra(
                                "ppIntent"));
            }
        }

        @Override
        public final void onRegister() {
            PasswordLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login.register");
                UiUtils.startActivitySafely(
                        activity,
                        (Intent) activity.getIntent().getParcelableExtra(
                                "registrationIntent"));
            }
        }
    }

    /**
     * Handles the Smart Lock save result, holding the activity weakly for the same reason as
     * UserInteractions.
     */
    static class SmartLockSaveCredentialCallback implements ResultCallback {
        private final WeakReference<PasswordLoginActivity> activityRef;

        SmartLockSaveCredentialCallback(PasswordLoginActivity activity) {
            activityRef = new WeakReference<PasswordLoginActivity>(activity);
        }

        @Override
        public void onResult(Result result) {
            final Status status = (Status) result;
            PasswordLoginActivity activity = this.activityRef.get();
            if (activity != null) {
                // When the user must confirm the save, the resolution screen is started with
                // request code 2 and completion waits for onActivityResult. On any other status,
                // or if starting it fails, login completes at once.
                if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED
                        && status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, 2);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                    }
                }

                // Not reached when the activity is already gone, so a late result after
                // destruction does nothing.
                activity.completeLogin();
            }
        }
    }

    /**
     * Builds the launch intent for this activity. userId, privacyPolicyIntent, helpIntent and
     * showPermissionRequiredInfo are package-private and set directly by same-package code.
     */
    public static class Builder {

        private final Context context;

        String userId;
        private Intent registrationIntent;
        Intent privacyPolicyIntent;
        Intent helpIntent;
        private Intent passwordResetIntent;
        boolean showPermissionRequiredInfo;

        /**
         * Privacy policy, help and password reset default to URL intents from string resources, so
         * those links show unless a field is later set to null.
         */
        public Builder(Context context) {
            this.context = context;
            this.privacyPolicyIntent =
                    UiUtils.createUrlIntent(this.context.getText(
                            jp.co.valvilio.sdtd.user.R.string.user__privacy_policy_default_url));

            this.helpIntent = UiUtils.createUrlIntent(this.context.getText(
                    jp.co.valvilio.sdtd.user.R.string.user__help_default_url));

            this.passwordResetIntent =
                    UiUtils.createUrlIntent(this.context.getText(
                            jp.co.valvilio.sdtd.user.R.string.user__forgot_password_default_url));
        }

        public final Intent build() {
            Intent intent = new Intent(this.context, PasswordLoginActivity.class);

            if (this.userId != null) {
                intent.putExtra("userId", this.userId);
            }

            if (this.passwordResetIntent != null) {
                intent.putExtra("passwordResetIntent", this.passwordResetIntent);
            }

            // Unlike the other links, registration is always written, and its default URL is
            // resolved only here at build time.
            intent.putExtra("registrationIntent",
                    (this.registrationIntent != null) ? this.registrationIntent :
                            UiUtils.createUrlIntent(this.context.getText(
                                    jp.co.valvilio.sdtd.user.R.string.user__register_default_url)));

            if (this.privacyPolicyIntent != null) {
                intent.putExtra("ppIntent",
                        this.privacyPolicyIntent);
            }

            if (this.helpIntent != null) {
                intent.putExtra("helpIntent", this.helpIntent);
            }

            // Always written, so onCreate reads false unless the flag was set.
            intent.putExtra("showPermissionRequiredInfo",
                    this.showPermissionRequiredInfo);

            return intent;
        }
    }
}
