/*
 * Builds the confirmation dialog from the fragment arguments "title", "message", "appName" and
 * "removeAccount", with defaults chosen by removeAccount and the app's label, and runs the logout
 * itself. After the dialog is shown, the positive button gets a new listener so a tap does not
 * close the dialog. That tap starts LoginHelper.setAutoLogin with a weak callback, and onSuccess
 * or onFailure hide the progress indicator. The progress dialog exists only between onStart and
 * onStop, and onStop also cancels any running task.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.ui.internal.WeakAuthCallback;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

/**
 * Asks the user to confirm logging out of the app or removing the account.
 */
@Deprecated
public class LogoutDialog extends DialogFragment implements LoginHelper.AuthCallback {

    /**
     * Has no build method; LogoutActivity copies its fields into the argument keys itself.
     */
    @Deprecated
    public static class Builder {

        private final Context context;

        CharSequence title;

        CharSequence message;

        CharSequence appName;

        boolean removeAccount = false;

        public Builder(Context context) {
            this.context = context;
        }

    }

    interface OnLogoutListener {

    }

    AsyncTask<Void, Void, Void> logoutTask;

    OnLogoutListener listener;

    ProgressDialog progressDialog = null;

    /**
     * Returns early when a listener is already set. The target fragment is preferred over the
     * context, and if neither implements OnLogoutListener the listener stays null without error.
     */
    private void attachListener(Context context) {
        if (listener != null) {
            return;
        }

        if (getTargetFragment() instanceof OnLogoutListener) {
            listener = (OnLogoutListener) getTargetFragment();

        } else if (context instanceof OnLogoutListener) {
            listener = (OnLogoutListener) context;

        }
    }

    /**
     * Uses hide rather than dismiss, so the same ProgressDialog can be shown again on a retry;
     * onStop dismisses it.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressDialog.show();
        } else {
            progressDialog.hide();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        setProgressVisible(false);
        new StringBuilder("AuthException: ").append(exception.getMessage());
        // The error is handed to LoginHelper with the host activity and the dialog stays open, so
        // the user can try again.
        LoginHelper.handleAuthError(this.getActivity(), exception);
    }

    @Override
    public final void onSuccess(Object result) {
        setProgressVisible(false);
        // The dialog closes only when the logout task succeeds.
        this.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final boolean removeAccount = getArguments().getBoolean("removeAccount");
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final CharSequence title = getArguments().getCharSequence("title");
        if (title != null) {
            builder.setTitle(title);
        } else {
            // The default title depends on whether the account is being removed or only the app is
            // being logged out of.
            builder.setTitle(removeAccount ?
                    R.string.user__logout_rakuten_title : R.string.user__logout_app_title);
        }

        final CharSequence message = getArguments().getCharSequence("message");
        if (message != null) {
            builder.setMessage(message);

        } else {
            if (removeAccount) {
                builder.setMessage(R.string.user__logout_rakuten_message);
            } else {
                CharSequence appName = getArguments().getCharSequence("appName");
                if (appName == null) {
                    // With no app name in the arguments, the application's label from its manifest
                    // is used in the message.
                    final ApplicationInfo info = activity.getApplicationInfo();
                    final PackageManager pm = activity.getPackageManager();
                    appName = info.loadLabel(pm);
                }
                builder.setMessage(getString(R.string.user__logout_app_message, appName));
            }
        }

        // Both buttons get null listeners here. An AlertDialog button still dismisses the dialog
        // when tapped, so the positive button is rebound on its view in onShow to keep the dialog
        // open while the task runs.
        builder.setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.user__logout, null)
                .setCancelable(false);
        // The fragment and the dialog are both non-cancelable, and outside touches are ignored as
        // well.
        setCancelable(false);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the view only once the dialog has been shown, which is why the
                // rebinding happens in this listener.
                final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A repeated tap cancels the previous task before starting a new one, so
                        // logoutTask tracks one task at most.
                        if (logoutTask != null) {
                            logoutTask.cancel(true);
                        }
                        setProgressVisible(true);
                        logoutTask = LoginHelper.setAutoLogin(removeAccount,
                                new WeakAuthCallback(LogoutDialog.this));
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Created on every start and dropped in onStop, so setProgressVisible is only valid
        // between the two.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.user__progress_logout));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling when the dialog stops means a task never outlives the visible dialog and its
        // progress indicator.
        if (logoutTask != null) {
            logoutTask.cancel(true);
        }
        logoutTask = null;

        progressDialog.dismiss();
        progressDialog = null;
    }
}
