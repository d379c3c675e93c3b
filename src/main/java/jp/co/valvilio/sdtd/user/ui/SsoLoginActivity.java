/*
 * Login screen that looks for a known account, shows a "log in as" welcome for it, and otherwise
 * hands off to the password login screen. It looks for the account in a set order: the system
 * account chooser (Android O and later, first launch only), then an account fetch through
 * LoginHelper, then a saved Smart Lock credential. Results come back through LoadAccountCallback,
 * SmartLockCredentialRequestCallback and onActivityResult. These share the userId, userName, Smart
 * Lock flag and credential fields, which survive recreation through the saved instance state.
 * Every path that finds no account, or that fails, ends in startPasswordLogin. Its result goes
 * back to this activity's caller, except result code 100, which starts a new account fetch.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.sdtd.user.AuthIntentException;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.account.AccountForbiddenOperationException;
import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.account.AccountNotFoundException;
import jp.co.valvilio.sdtd.user.account.AccountPermissionMissingException;
import jp.co.valvilio.sdtd.user.internal.Analytics;
import jp.co.valvilio.sdtd.user.internal.Utils;
import jp.co.valvilio.sdtd.user.member.NameInfo;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

public class SsoLoginActivity extends BaseLoginActivity {

    private static final int REQUEST_CODE_ACCOUNT_PERMISSION = 1;
    private static final int REQUEST_CODE_ACCOUNT_GET_CHOOSE_ACCOUNT = 2;
    private static final int REQUEST_CODE_PASSWORD_LOGIN = 3;
    private static final int REQUEST_CODE_SMART_LOCK_CREDENTIAL_GET_HINT = 4;
    private static final int GOOGLE_API_CLIENT_AUTO_MANAGE_ID = 99992;

    private static final String KEY_SMART_LOCK_REQUESTING = "isSmartLockRequesting";
    private static final String KEY_SMART_LOCK_RESOLVING = "isSmartLockResolving";
    private static final String KEY_CREDENTIAL = "smartLockCredential";
    private static final String KEY_ACCOUNT_ID = "userId";
    private static final String KEY_ACCOUNT_NAME = "userName";

    private static final String EXTRA_HELP_INTENT = "helpIntent";
    private static final String EXTRA_PP_INTENT = "ppIntent";
    private static final String EXTRA_PASSWORD_INPUT_LOGIN_INTENT = "passwordInputLoginIntent";

    private static final String EVENT_PP_CLICK_AT_SSOLOGIN =
            "com.valvilio.esd.sdk.events.user.login.privacypolicy_at_ssologin";
    private static final String EVENT_HELP_CLICK_AT_SSOLOGIN =
            "com.valvilio.esd.sdk.events.user.login.help_at_ssologin";

    /**
     * The running account fetch. cancelLoadAccounts cancels it and nulls it, so at most one fetch
     * is tracked at a time.
     */
    private AsyncTask<Void, Void, List<AccountInfo>> loadAccountTask;
    /**
     * Set in onCreate and cleared as soon as the chooser is launched, so this instance shows the
     * chooser at most once.
     */
    private boolean useAccountChooser;
    private GoogleApiClient googleApiClient;

    private String userId;
    private NameInfo userName;
    private boolean isSmartLockRequesting;
    private boolean isSmartLockResolving;
    /**
     * True in onCreate only when a Google API client was created. It is cleared once a Smart Lock
     * request starts or an account is picked in the chooser, so this instance tries Smart Lock at
     * most once. It is not saved and is recomputed on recreation.
     */
    private boolean smartLockAvailable;
    private Credential smartLockCredential;

    /**
     * Receives the account list from LoginHelper.fetchAccounts. It holds the activity weakly, so a
     * pending fetch does not keep a destroyed activity alive, and a result that arrives after the
     * activity is collected is dropped.
     */
    static class LoadAccountCallback implements LoginHelper.AuthCallback {

        private final WeakReference<SsoLoginActivity> activityRef;

        LoadAccountCallback(SsoLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(Object result) {
            // The result is treated as a list of AccountInfo.
            final List<?> authResults = (List<?>) result;
            final SsoLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Clears the task reference and dismisses the progress shown by cancelAuthTask before
            // the result is used.
            activity.cancelLoadAccounts();
            AccountInfo accountInfo = null;
            if (!authResults.isEmpty()) {
                // Without a preferred userId the first account wins. Otherwise only an exact
                // userId match is taken. For example, userId "b" with accounts [a, b] picks b,
                // while accounts [a] pick nothing, so userId is cleared below.
                if (activity.userId == null) {
                    accountInfo = (AccountInfo) authResults.get(0);
                } else {
                    for (Object obj : authResults) {
                        AccountInfo info = (AccountInfo) obj;
                        if (info.userId.equals(activity.userId)) {
                            accountInfo = info;
                            break;
                        }
                    }
                }
            }
            if (accountInfo != null) {
                Analytics.reportSsoCredentialFound(
                        activity,
                        "device");
            }
            if (accountInfo == null) {
                activity.userId = null;
                activity.userName = null;
            } else {
                activity.userId = accountInfo.userId;
                activity.userName = NameInfo.fromAccountInfo(accountInfo);
            }
            // With userName null, this hides the main view while the next step runs.
            activity.updateWelcome();
            if (activity.userId == null) {
                if (activity.smartLockAvailable) {
                    activity.requestSmartLockCredential();
                } else {
                    activity.startPasswordLogin("", false);
                }
            }
        }

        @Override
        public final void onFailure(Exception e) {
            SsoLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.cancelLoadAccounts();
            // Auth-intent and forbidden-operation errors go to the shared handler. A missing
            // permission opens AccountPermissionActivity, whose result is handled under
            // REQUEST_CODE_ACCOUNT_PERMISSION.
            if (e instanceof AuthIntentException
                    || e instanceof AccountForbiddenOperationException) {
                LoginHelper.handleAuthError(activity, e);
            } else if (e instanceof AccountPermissionMissingException) {
                // Try to request for permission.
                AccountPermissionActivity.Builder builder =
                        new AccountPermissionActivity.Builder(activity);
                //noinspection ConstantConditions
                builder.title = activity.getTitle().toString();
                activity.startActivityForResult(
                        builder.build(),
                        REQUEST_CODE_ACCOUNT_PERMISSION);
                // Turns off the transition animation for the permission screen.
                activity.overridePendingTransition(0, 0);
            } else {
                // Any other error: go straight to the login screen.
                activity.startPasswordLogin("", false);
            }
        }
    }

    static class SmartLockCredentialRequestCallback
            implements ResultCallback<CredentialRequestResult> {
        private final WeakReference<SsoLoginActivity> activityRef;

        SmartLockCredentialRequestCallback(SsoLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * On success the credential is applied. On RESOLUTION_REQUIRED with a resolution, the
         * Smart Lock picker is launched and applyCredential is deferred to onActivityResult. Any
         * other failure, or a failed launch, applies null, which leads to password login.
         */
        @Override
        public void onResult(@NonNull CredentialRequestResult result) {
            SsoLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Credential credential;
            Status status = result.getStatus();
            if (status.isSuccess()) {
                credential = result.getCredential();
            } else {
                credential = null;

                if (status.getStatusCode()
                        == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    if (status.hasResolution()) {
                        try {
                            // Prompt the user to choose a saved credential
                            status.startResolutionForResult(
                                    activity,
                                    REQUEST_CODE_SMART_LOCK_CREDENTIAL_GET_HINT);
                            // Saved in onSaveInstanceState, so a recreated activity does not start
                            // a second lookup while the picker is open.
                            activity.isSmartLockResolving = true;
                            return;
                        } catch (IntentSender.SendIntentException ignored) {
                            credential = null;
                        }
                    }
                }
            }

            activity.applyCredential(credential);
        }
    }

    // region Builder

    /**
     * Builder for {@link SsoLoginActivity}.
     */
    public static class Builder {
        /**
         * Used to read the default URL strings.
         */
        public final Context context;

        /**
         * The Intent to start when help button is clicked.
         * <p>
         * <em>Default:</em> {@code null}
         *
         * @see #helpDefaultIntent
         */
        public Intent helpIntent;

        /**
         * The default help Intent, a view intent with the URL from
         * {@link R.string#user__help_default_url}.
         *
         * @see #helpIntent
         */
        public Intent helpDefaultIntent;

        /**
         * The Intent to start when privacy policy button is clicked.
         * <p>
         * <em>Default:</em> Default URL resource
         * @see R.string#user__privacy_policy_default_url
         */
        public Intent privacyPolicyIntent;

        /** Started in place of the password login screen, with its extras, when set. */
        public Intent passwordInputLoginIntent;


        /**
         * The privacy policy and help defaults are view intents built from string resources, or
         * null when a string is missing. helpIntent and passwordInputLoginIntent stay null.
         */
        public Builder(Context context) {
            this.context = context;

            privacyPolicyIntent = UiUtils.createUrlIntent(
                    this.context.getText(R.string.user__privacy_policy_default_url));
            helpDefaultIntent = UiUtils.createUrlIntent(
                    this.context.getText(R.string.user__help_default_url));
        }




    }

    // endregion

    private void setTextById(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private static void removeOnGlobalLayoutListener(ViewTreeObserver observer,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Before Jelly Bean the removal method has the older name removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeGlobalOnLayoutListener(listener);
        } else {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Clears both Smart Lock flags on every path. A null credential falls back to password login.
     * The name comes from the given and family names when both are set, else from the display
     * name, else from the user ID alone.
     */
    private void applyCredential(Credential credential) {
        dismissProgress();
        isSmartLockRequesting = false;
        isSmartLockResolving = false;
        // Kept in a field so the login button prefers it and onSaveInstanceState preserves it.
        smartLockCredential = credential;
        if (smartLockCredential != null) {
            // The credential id becomes userId, and the login button later presets it in password
            // login.
            userId = smartLockCredential.getId();
            if (smartLockCredential.getGivenName() != null && smartLockCredential.getFamilyName() != null) {
                userName = new NameInfo(
                        smartLockCredential.getGivenName(),
                        smartLockCredential.getFamilyName());
            } else if (smartLockCredential.getName() == null) {
                // Name is null. Use user ID.
                userName = new NameInfo(userId, null);
            } else {
                userName = new NameInfo(smartLockCredential.getName(), null);
            }
            updateWelcome();
            Analytics.reportSsoCredentialFound(
                    this,
                    "smart-lock");
        } else {
            startPasswordLogin("", false);
        }
    }

    /**
     * Builds the PasswordLoginActivity intent. The help and privacy policy intents from this
     * activity's launch extras are forwarded only when present; otherwise the builder's own values
     * stay.
     */
    private void startPasswordLogin(String presetName, boolean showPermissionRequiredInfo) {
        Intent helpIntent = getIntent().getParcelableExtra(EXTRA_HELP_INTENT);
        Intent ppIntent = getIntent().getParcelableExtra(EXTRA_PP_INTENT);

        PasswordLoginActivity.Builder builder = new PasswordLoginActivity.Builder(this);
        if (helpIntent != null) {
            builder.helpIntent = helpIntent;
        }
        if (ppIntent != null) {
            builder.privacyPolicyIntent = ppIntent;
        }
        // A null presetName leaves the builder's userId unchanged, while "" sets it to empty.
        if (presetName != null) {
            builder.userId = presetName;
        }
        builder.showPermissionRequiredInfo = showPermissionRequiredInfo;
        Intent loginIntent = builder.build();

        // If passwordInputLoginIntent is given, start it instead, with the login extras
        // merged under its own extras.
        Intent changedIntent = getIntent().getParcelableExtra(EXTRA_PASSWORD_INPUT_LOGIN_INTENT);
        Bundle oldLoginExtras = loginIntent.getExtras();
        if (changedIntent != null) {
            // The substitute intent's extras are put on top of the login extras, so its values win
            // on shared keys. For example, login {userId:"x"} plus substitute {userId:"y"} gives
            // "y". If the login intent has no extras, the substitute is started as it is.
            if (oldLoginExtras != null) {
                Bundle newLoginExtras = changedIntent.getExtras();
                if (newLoginExtras != null) {
                    oldLoginExtras.putAll(newLoginExtras);
                }
                changedIntent.putExtras(oldLoginExtras);
            }
            loginIntent = changedIntent;
        }
        // The result arrives under REQUEST_CODE_PASSWORD_LOGIN.
        startActivityForResult(loginIntent, REQUEST_CODE_PASSWORD_LOGIN);
    }

    /**
     * Stops any running fetch, then shows progress and starts a new account fetch whose result
     * goes to LoadAccountCallback.
     */
    private void cancelAuthTask() {
        cancelLoadAccounts();
        showProgress(R.string.user__progress_general);
        loadAccountTask = LoginHelper.fetchAccounts(new LoadAccountCallback(SsoLoginActivity.this));
    }

    /**
     * Nulling the reference makes repeated calls harmless. Progress is dismissed even when no task
     * was running.
     */
    private void cancelLoadAccounts() {
        if (loadAccountTask != null) {
            loadAccountTask.cancel(true);
            loadAccountTask = null;
        }
        dismissProgress();
    }

    private void updateWelcome() {
        boolean hasUser = userName != null;
        if (hasUser) {
            // The name is HTML-encoded before Html.fromHtml, so markup characters in a name show
            // as text.
            final String displayName = userName.getDisplayName(SsoLoginActivity.this, userId);
            setTextById(R.id.user__welcome,
                    Html.fromHtml(getString(R.string.user__welcome_user,
                            TextUtils.htmlEncode(displayName))));
            setTextById(R.id.user__login_other_account_label,
                    getString(R.string.user__login_other_account_label, displayName));
            setTextById(R.id.user__login,
                    getString(R.string.user__login_as, displayName));

            // The button's width is 0 until layout, so the fitting waits for the next global
            // layout. The listener removes itself on its first call, so each updateWelcome fits
            // the text once.
            findViewById(R.id.user__login)
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            removeOnGlobalLayoutListener(
                                    findViewById(R.id.user__login).getViewTreeObserver(),
                                    this);

                            // Shorten the name until "login as" fits on the button.
                            Button button = (Button) findViewById(R.id.user__login);
                            TextPaint paint = button.getPaint();
                            float width = paint.measureText(button.getText().toString());
                            float buttonWidth = button.getWidth() -
                                    button.getPaddingLeft() - button.getPaddingRight();
                            if (width >= buttonWidth) {
                                // Drops one character per pass and re-measures "log in as" with an
                                // ellipsis appended, until the text fits or the name is empty. For
                                // example, "Alexander" is tried as "Alexande…", then "Alexand…",
                                // and so on. At count 0 the button shows only "…" after the label
                                // text.
                                int count = displayName.length();
                                String shortName = displayName;
                                while (width >= buttonWidth && count != 0) {
                                    shortName = shortName.substring(0, --count);
                                    width = paint.measureText(getString(
                                            R.string.user__login_as,
                                            shortName + "\u2026"));
                                }
                                button.setText(getString(
                                        R.string.user__login_as,
                                        shortName + "\u2026"));
                            }
                        }
                    });
        }
        setTextById(R.id.user__privacy_policy_notice, Utils.getPrivacyPolicyNotice(this));
        // The main view is shown only once a user is known and stays hidden while lookups run.
        findViewById(R.id.user__main_view).setVisibility(
                hasUser ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests a saved credential from Smart Lock.
     */
    private void requestSmartLockCredential() {
        // Cleared before the request, so a failure here cannot lead to a second Smart Lock
        // attempt.
        smartLockAvailable = false;
        CredentialRequest.Builder builder = new CredentialRequest.Builder();
        builder.setPasswordLoginSupported(true);
        CredentialRequest credentialRequest = builder.build();

        showProgress(R.string.user__progress_general);
        try {
            PendingResult<CredentialRequestResult> pendingResult =
                    Auth.CredentialsApi.request(googleApiClient, credentialRequest);
            // The callback runs when a result arrives or when the 15-second wait ends.
            pendingResult.setResultCallback(
                    new SmartLockCredentialRequestCallback(this),
                    15L,
                    TimeUnit.SECONDS);
            isSmartLockRequesting = true;
        } catch (Exception e) {
            // Any exception while requesting falls back to password login.
            dismissProgress();
            startPasswordLogin("", false);
        }
    }

    // region Override Methods

    @Override
    public final void onFailure(Exception e) {
        // Account-not-found, not-logged-in and auth-failure errors reopen password login with the
        // current userId preset. Other errors go to the base class.
        dismissProgress();
        if (e instanceof AuthFailureError
                || e instanceof AccountNotFoundException
                || e instanceof NotLoggedInException) {
            startPasswordLogin(userId, false);
        } else {
            super.onFailure(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ACCOUNT_PERMISSION:
                // On success the accounts are fetched again. Otherwise password login opens, with
                // the permission notice shown only for result code 100.
                if (resultCode == Activity.RESULT_OK) {
                    cancelAuthTask();
                } else {
                    startPasswordLogin(
                            "",
                            resultCode == 100);
                }
                break;
            case REQUEST_CODE_ACCOUNT_GET_CHOOSE_ACCOUNT:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen account name becomes the preferred userId, so the fetch selects
                    // that account, and Smart Lock is turned off. Result codes other than OK and
                    // CANCELED do nothing.
                    userId = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    smartLockAvailable = false;
                    cancelAuthTask();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (smartLockAvailable) {
                        requestSmartLockCredential();
                    } else {
                        startPasswordLogin("", false);
                    }
                }
                break;
            case REQUEST_CODE_PASSWORD_LOGIN:
                // Result code 100 restarts the account fetch. Any other code is passed back to the
                // caller, and this screen closes.
                if (resultCode == 100) {
                    cancelAuthTask();
                } else {
                    dismissProgress();

                    // Pass the result back to the caller.
                    setResult(resultCode);
                    finish();
                }
                break;
            case REQUEST_CODE_SMART_LOCK_CREDENTIAL_GET_HINT:
                // Both flags are cleared here as well as in applyCredential. A cancelled picker
                // applies null, which leads to password login.
                isSmartLockRequesting = false;
                isSmartLockResolving = false;
                if (resultCode == Activity.RESULT_OK) {
                    applyCredential(data.<Credential>getParcelableExtra(Credential.EXTRA_KEY));
                } else {
                    applyCredential(null);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    // endregion

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the welcome text and re-runs the button fitting for the new width.
        updateWelcome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useAccountChooser = UiUtils.isOreoOrLater();

        googleApiClient =
                UiUtils.createGoogleApiClient(this, GOOGLE_API_CLIENT_AUTO_MANAGE_ID);
        // A null client means Smart Lock is unavailable.
        smartLockAvailable = googleApiClient != null;
        // Restores the lookup state, so the check further down skips starting a new lookup after
        // recreation.
        if (savedInstanceState != null) {
            isSmartLockRequesting = savedInstanceState.getBoolean(KEY_SMART_LOCK_REQUESTING);
            isSmartLockResolving = savedInstanceState.getBoolean(KEY_SMART_LOCK_RESOLVING);
            smartLockCredential = savedInstanceState.getParcelable(KEY_CREDENTIAL);
            userId = savedInstanceState.getString(KEY_ACCOUNT_ID);
            userName = savedInstanceState.getParcelable(KEY_ACCOUNT_NAME);
        }

        setTitle(R.string.user__login);
        inflateContentStub(R.layout.user__ssologin_main_view);

        findViewById(R.id.user__login_other_account).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPasswordLogin("", false);
                    }
                });
        TextView ppTextView = (TextView) findViewById(R.id.user__privacy_policy);
        ppTextView.setVisibility(
                getIntent().hasExtra(EXTRA_PP_INTENT) ? View.VISIBLE : View.GONE);
        ppTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.startActivitySafely(
                        SsoLoginActivity.this,
                        (Intent) getIntent().getParcelableExtra(EXTRA_PP_INTENT));
                sendLocalBroadcast(EVENT_PP_CLICK_AT_SSOLOGIN);
            }
        });
        TextView helpTextView = (TextView) findViewById(R.id.user__help);
        helpTextView.setVisibility(
                getIntent().hasExtra(EXTRA_HELP_INTENT) ? View.VISIBLE : View.GONE);
        helpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.startActivitySafely(
                        SsoLoginActivity.this,
                        (Intent) getIntent().getParcelableExtra(EXTRA_HELP_INTENT));
                sendLocalBroadcast(EVENT_HELP_CLICK_AT_SSOLOGIN);

            }
        });
        // A Smart Lock credential opens password login with its id preset. A device account logs
        // in by name. With neither, a plain password login opens.
        findViewById(R.id.user__login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Smart Lock credential takes priority over a device account. Its id is preset in
                // password login.
                if (smartLockCredential != null) {
                    startPasswordLogin(
                            smartLockCredential.getId(),
                            false);
                } else if (userId == null) {
                    startPasswordLogin("", false);
                } else {
                    loginWithUsername(userId);
                }
            }
        });

        updateWelcome();
        // A known user, a Smart Lock request in progress, an open picker or a held credential all
        // mean a lookup already ran or is running, so none is started.
        boolean startView = userId != null || isSmartLockRequesting || isSmartLockResolving
                || smartLockCredential != null;
        if (!startView) {
            if (useAccountChooser) {
                useAccountChooser = false;
                startActivityForResult(
                        UiUtils.newAccountChooserIntent(null, false),
                        REQUEST_CODE_ACCOUNT_GET_CHOOSE_ACCOUNT);
            } else {
                cancelAuthTask();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending fetch so its callback does not act on a destroyed screen.
        cancelLoadAccounts();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // smartLockAvailable is left out because onCreate recomputes it.
        outState.putBoolean(KEY_SMART_LOCK_REQUESTING, isSmartLockRequesting);
        outState.putBoolean(KEY_SMART_LOCK_RESOLVING, isSmartLockResolving);
        outState.putParcelable(KEY_CREDENTIAL, smartLockCredential);
        outState.putString(KEY_ACCOUNT_ID, userId);
        outState.putParcelable(KEY_ACCOUNT_NAME, userName);
    }
}
