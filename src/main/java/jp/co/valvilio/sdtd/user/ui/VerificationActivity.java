/*
 * Asks the logged-in user to confirm their identity again, by a fingerprint dialog or by typing
 * their password, and finishes with RESULT_OK or RESULT_CANCELED. onCreate reads the current user
 * id and picks a path. The fingerprint path may first pass through a permission screen and an
 * account chooser, whose results come back through onActivityResult and the permissionGranted
 * flag. Otherwise the keyboard is shown for the password. At the same time the account holder's
 * name is loaded asynchronously, and the form stays hidden until it arrives. Each outcome is
 * reported to Analytics before the activity finishes.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.Manifest;
import android.accounts.Account;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.internal.Analytics;
import jp.co.valvilio.sdtd.user.internal.Utils;
import jp.co.valvilio.sdtd.user.member.NameInfo;
import jp.co.valvilio.sdtd.user.ui.internal.AccountHolderNameTask;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

public class VerificationActivity extends BaseLoginActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        FingerprintVerificationDialog.FingerprintVerificationCallback {

    /**
     * Request codes that tell the two startActivityForResult calls apart in onActivityResult; any
     * other code goes to the superclass.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_ACCOUNT_CHOOSER = 2;

    private View scrollView;
    private TextView nameView;
    private EditText passwordField;
    private CheckBox showPasswordCheckBox;

    /**
     * User id of the current login, read in onCreate. When it is null, the name lookup is skipped.
     */
    private String accountName;
    private AccountHolderNameTask.Callback nameCallback;
    private AccountHolderNameTask nameTask;
    /**
     * Set when the permission screen returns OK, and consumed once in onResumeFragments to start
     * the fingerprint step.
     */
    private boolean permissionGranted;

    /**
     * Progress is dismissed before finishing, so a spinner from the name lookup or the login is
     * not left showing.
     */
    private void finishWithResult(int resultCode) {
        dismissProgress();
        setResult(resultCode);
        finish();
    }

    /**
     * Does nothing when the input method service is unavailable.
     */
    private void setSoftInputVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (visible) {
                passwordField.requestFocus();
                imm.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
            }
        }
    }

    /**
     * If the account service already holds accountName, the fingerprint dialog opens directly.
     * Otherwise the account chooser is opened for that name, and onActivityResult re-checks the
     * account before showing the dialog.
     */
    private void cancelAuthTask() {
        final LoginManager lm = LoginManager.getInstance();
        if (lm.getAccountService().hasAccount(accountName)) {
            showFingerprintDialog();
        } else {
            final Account account = new Account(accountName, "jp.co.valvilio.sdtd.federated");
            startActivityForResult(UiUtils.newAccountChooserIntent(account, true),
                    REQUEST_ACCOUNT_CHOOSER);
        }
    }

    private void showFingerprintDialog() {
        final FingerprintVerificationDialog.Builder builder =
                new FingerprintVerificationDialog.Builder(this);
        // The dialog shows the same "message" extra that onCreate puts in messageView.
        builder.message = getIntent().getStringExtra("message");
        builder.build().show(getSupportFragmentManager(), "fingerprint");
    }

    @Override
    public final void onCancel() {
        Analytics.reportVerificationEnd(this, "canceled");
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    public final void onUsePassword() {
        passwordField.requestFocus();
        setSoftInputVisible(true);
    }

    @Override
    public final void onSuccess() {
        Analytics.reportVerificationEnd(this, "fingerprint");
        finishWithResult(RESULT_OK);
    }

    /**
     * Shows the error in a dialog without finishing, so the user can still confirm with the
     * password.
     */
    @Override
    public final void onError(Exception e) {
        Utils.showMessageDialog(this, LoginHelper.getErrorMessage(this, e));
    }

    /**
     * The superclass handles the login failure first, then the outcome is reported as "failed".
     */
    @Override
    public final void onFailure(Exception e) {
        super.onFailure(e);
        Analytics.reportVerificationEnd(this, "failed");
    }

    /**
     * The login result value is ignored; any success finishes the activity the same way.
     */
    @Override
    public final void onSuccess(Object result) {
        finishWithSuccess();
    }

    @Override
    public final void finishWithSuccess() {
        Analytics.reportVerificationEnd(this, "password");
        finishWithResult(RESULT_OK);
    }

    /* Activity overrides */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishIfLoggedOut();
        inflateContentStub(R.layout.user__verification_main_view);

        Analytics.reportVerificationStart(this);

        final Button confirmButton = findViewById(R.id.user__confirm);
        final TextView messageView = findViewById(R.id.user__message);
        final TextView forgotView = findViewById(R.id.user__forgot_userid_password);
        final TextView privacyView = findViewById(R.id.user__privacy_policy);
        final TextView helpView = findViewById(R.id.user__help);
        confirmButton.setOnClickListener(this);
        messageView.setText(getIntent().getStringExtra("message"));
        forgotView.setOnClickListener(this);
        // Each link is visible only when its intent extra is present; onClick reads the same extra
        // keys.
        forgotView.setVisibility(
                getIntent().hasExtra("passwordResetIntent") ? View.VISIBLE : View.GONE);
        privacyView.setOnClickListener(this);
        privacyView.setVisibility(
                getIntent().hasExtra("ppIntent") ? View.VISIBLE : View.GONE);
        helpView.setOnClickListener(this);
        helpView.setVisibility(
                getIntent().hasExtra("helpIntent") ? View.VISIBLE : View.GONE);

        scrollView = findViewById(R.id.user__scroll_view);
        nameView = findViewById(R.id.user__name);
        passwordField = findViewById(R.id.user__password);
        showPasswordCheckBox = findViewById(R.id.user__show_password);
        showPasswordCheckBox.setOnCheckedChangeListener(this);

        final LoginManager lm = LoginManager.getInstance();
        accountName = lm.getLoginService().getUserId();

        // Hidden until the name callback runs, so the form is never shown without the account
        // holder's name; with a null accountName it stays hidden.
        scrollView.setVisibility(View.GONE);

        // The fingerprint path is taken only on first creation, not on recreation, and only when
        // the service is enabled and the "fingerprintEnabled" extra is true (default false).
        if (savedInstanceState == null && lm.getFingerprintService().isEnabled() &&
                getIntent().getBooleanExtra("fingerprintEnabled", false)) {
            // When legacy accounts can be used but GET_ACCOUNTS is not granted, the permission
            // screen runs first, and its result arrives in onActivityResult.
            if (Utils.canUseLegacyAccounts(this) &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) !=
                            PackageManager.PERMISSION_GRANTED) {
                final AccountPermissionActivity.Builder builder =
                        new AccountPermissionActivity.Builder(this);
                builder.title = getTitle().toString();
                startActivityForResult(builder.build(), REQUEST_PERMISSION);
            } else {
                cancelAuthTask();
                setSoftInputVisible(false); // Fingerprint
            }
        } else {
            setSoftInputVisible(true); // Password enabled
        }

        if (accountName != null) {
            showProgress(R.string.user__progress_general);

            nameCallback = new AccountHolderNameTask.Callback() {
                @Override
                public void onResult(AccountInfo accountInfo) {
                    dismissProgress();
                    // A null accountInfo or NameInfo falls back to the raw accountName;
                    // getDisplayName also gets accountName as its fallback.
                    final NameInfo info =
                            accountInfo == null ? null : NameInfo.fromAccountInfo(accountInfo);
                    final String realName = info == null ? accountName :
                            info.getDisplayName(VerificationActivity.this, accountName);
                    // The formatted string is passed through Html.fromHtml, so any markup in the
                    // resource is rendered.
                    nameView.setText(Html.fromHtml(getString(R.string.user__verification_user,
                            realName)));
                    scrollView.setVisibility(View.VISIBLE);
                }
            };

            // The task is kept so that onDestroy can cancel it.
            nameTask = AccountHolderNameTask.start(accountName, nameCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nameTask != null) {
            // The task is cancelled with interruption allowed, and the reference is dropped.
            nameTask.cancel(true);
            nameTask = null;
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (permissionGranted) {
            // The flag is cleared first, so one grant starts the fingerprint step only once, even
            // if fragments resume again.
            permissionGranted = false;
            cancelAuthTask();
            setSoftInputVisible(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                if (resultCode != RESULT_OK) {
                    // A declined permission falls back to password entry and shows the keyboard.
                    setSoftInputVisible(true);
                } else {
                    permissionGranted = true;
                }
                break;
            }
            case REQUEST_ACCOUNT_CHOOSER: {
                // A cancelled chooser does nothing, so the password field stays available.
                if (resultCode == RESULT_OK) {
                    final LoginManager lm = LoginManager.getInstance();
                    if (lm.getAccountService().hasAccount(accountName)) {
                        showFingerprintDialog();
                    }
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /* View.OnClickListener implementation */

    @Override
    public void onClick(View v) {
        Intent intent = null;
        final Intent oldIntent = getIntent();
        final int id = v.getId();
        if (id == R.id.user__confirm) {
            // Unchecking the box fires onCheckedChanged, which masks the password again before
            // login.
            showPasswordCheckBox.setChecked(false);
            loginWithCredentials(accountName, passwordField.getText().toString());
        } else if (id == R.id.user__privacy_policy) {
            intent = oldIntent.getParcelableExtra("ppIntent");
        } else if (id == R.id.user__help) {
            intent = oldIntent.getParcelableExtra("helpIntent");
        } else if (id == R.id.user__forgot_userid_password) {
            intent = oldIntent.getParcelableExtra("passwordResetIntent");
        }

        // Unknown view ids or absent extras leave intent null, so nothing is launched.
        if (intent != null) {
            UiUtils.startActivitySafely(this, intent);
        }
    }

    /* CompoundButton.OnCheckedChangeListener implementation */

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.user__show_password) {
            // A null transformation shows plain text, and setSelection moves the cursor to the end
            // of the password.
            passwordField.setTransformationMethod(
                    isChecked ? null : new PasswordTransformationMethod());
            passwordField.setSelection(passwordField.getText().length());
        }
    }
}
