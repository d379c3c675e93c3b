package jp.co.valvilio.sdtd.user.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.internal.Utils;
import jp.co.valvilio.sdtd.user.ui.internal.WeakAuthCallback;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

/**
 * Base for login screens; owns one non-cancelable progress dialog and tracks at most one auth
 * task.
 */
public abstract class BaseLoginActivity extends BaseActivity implements LoginHelper.AuthCallback {

    private ProgressDialog progressDialog;

    private AsyncTask<Void, Void, Void> authTask;


    // Asynchronous authentication

    /**
     * Start an auth task, with a loading indicator
     */
    private void startAuthTask(final int id, final AsyncTask<Void, Void, Void> task) {
        // The previous task is cancelled before the new one replaces it, so only one is ever
        // tracked.
        cancelAuthTask();
        showProgress(id);
        authTask = task;
    }

    /**
     * Cancel any running auth task and dismiss its loading indicator
     */
    private void cancelAuthTask() {
        if (authTask != null) {
            // cancel(true) may interrupt the worker; the field is cleared so a later cancel does
            // nothing.
            authTask.cancel(true);
            authTask = null;
        }
        dismissProgress();
    }

    @Override
    public void onFailure(Exception exception) {
        // Hide progress first so the error handling is not covered by the non-cancelable dialog.
        dismissProgress();
        new StringBuilder("AuthException: ").append(exception.getMessage());
        LoginHelper.handleAuthError(this, exception);
    }

    @Override
    public void onSuccess(Object result) {
        finishWithSuccess();
    }

    // Activity helpers

    /**
     * Looks up login services to perform a login and handles errors using the provided callback.
     */
    protected final void loginWithUsername(String username) {
        // Null or empty input shows an error dialog and starts no task.
        if (TextUtils.isEmpty(username)) {
            Utils.showErrorDialog(this, R.string.user__error_missing_username);
            return;
        }
        final AsyncTask<Void, Void, Void> task =
                LoginHelper.signOut(username, null, new WeakAuthCallback(this));
        startAuthTask(R.string.user__progress_login, task);
    }

    protected final void loginWithCredentials(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            Utils.showErrorDialog(this, R.string.user__error_missing_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Utils.showErrorDialog(this, R.string.user__error_missing_password);
            return;
        }
        final AsyncTask<Void, Void, Void> task =
                LoginHelper.signOut(username, password, new WeakAuthCallback(this));
        startAuthTask(R.string.user__progress_login, task);
    }

    /**
     * Shows a {@link ProgressDialog} set with the given id as message.
     * The dialog will have {@code cancelable} set to {@code false}
     *
     * @throws  NullPointerException
     *          If the {@code progressDialog} is {@code null}.
     */
    protected final void showProgress(final int id) {
        // progressDialog is created in onCreate; calling this earlier throws NullPointerException.
        progressDialog.setMessage(getString(id));
        progressDialog.show();
    }

    protected final void sendLocalBroadcast(final String action) {
        final Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Finishes the activity with result {@code RESULT_CANCELED} if not logged-in.
     */
    protected final void finishIfLoggedOut() {
        if (!LoginManager.getInstance().getLoginService().isLoggedIn()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Marks this Activity as completed successfully.
     */
    public void finishWithSuccess() {
        dismissProgress();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Dismisses the progress dialog if it's currently shown.
     *
     * @throws  NullPointerException
     *          If the {@code progressDialog} is {@code null}.
     */
    protected final void dismissProgress() {
        // Also reached from onDestroy through cancelAuthTask, so it must accept a dialog that is
        // not showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Instance life-cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        // Not cancelable: only success, failure or cancelAuthTask hides it, never the back key.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        // Cancel before super.onDestroy so the task and progress window are released while the
        // activity is still valid.
        cancelAuthTask();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button counts as a cancel.
            case android.R.id.home:
                // Handle top-left action bar button
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
