/*
 * Shows a fingerprint prompt as a dialog fragment and reports the outcome through
 * FingerprintVerificationCallback: success, error, cancel, or a switch to password entry. The
 * callback is set by Builder or, failing that, taken from the target fragment or host context at
 * attach time. Attaching also fetches the fingerprint service and the current user id.
 * Verification runs between onResume and onPause, and the service reports back through the
 * FingerprintListener methods. Help and failure events turn the status line red, and ErrorFeedback
 * restores the neutral touch prompt 1.5 seconds later on the main thread.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;

public class FingerprintVerificationDialog extends DialogFragment implements FingerprintService.FingerprintListener {

    /**
     * Implemented by the target fragment or host, or passed to Builder; each method is called just
     * before the dialog dismisses itself, except onCancel when it comes from the framework.
     */
    public interface FingerprintVerificationCallback {

        void onUsePassword();

        void onCancel();

        void onError(Exception e);

        void onSuccess();
    }

    /**
     * Resets the status line after an error display. The weak reference lets a posted reset do
     * nothing once the fragment is gone, and the single Runnable instance lets each new error
     * remove the pending reset before posting its own.
     */
    static class ErrorFeedback {

        final Handler handler = new Handler(Looper.getMainLooper());

        final WeakReference<FingerprintVerificationDialog> dialogRef;

        final Runnable resetTask;

        ErrorFeedback(final FingerprintVerificationDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
            this.resetTask = new Runnable() {
                @Override
                public void run() {
                    resetFeedback();
                }
            };
        }

        final void resetFeedback() {
            final FingerprintVerificationDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            // Removing the queued reset here means a direct call from onPause or onResume also
            // cancels one that is pending.
            handler.removeCallbacks(resetTask);
            dialog.setIconRes(R.drawable.user__fingerprint);
            dialog.setStatusTextRes(R.string.user__fingerprint_touch);
            dialog.setStatusColor(R.color.user__disabled);
        }
    }

    /**
     * User id passed to startVerification; when it is null, attachCallbacks cancels straight away.
     */
    private String accountKey;

    private FingerprintVerificationCallback callback;

    private ErrorFeedback errorFeedback;

    private FingerprintService fingerprintService;

    private TextView statusText;

    private void attachCallbacks(final Context context) {
        // A callback already set by Builder is kept. Otherwise the target fragment is tried before
        // the context, and if neither implements the interface an exception is thrown.
        if (callback == null) {
            if (getTargetFragment() instanceof FingerprintVerificationCallback) {
                callback = (FingerprintVerificationCallback) getTargetFragment();

            } else if (context instanceof FingerprintVerificationCallback) {
                callback = (FingerprintVerificationCallback) context;

            } else {
                throw new IllegalStateException("No callback defined");
            }
        }

        fingerprintService = LoginManager.getInstance().getFingerprintService();
        accountKey = LoginManager.getInstance().getLoginService().getUserId();
        // With no account or no usable fingerprint service, cancel at once and report onCancel.
        if(accountKey == null || !fingerprintService.isAvailable()) {
            cancelVerification();
        }
    }

    /**
     * Reports onCancel and then dismisses; used by the cancel button and by attachCallbacks when
     * verification cannot start.
     */
    private void cancelVerification() {
        callback.onCancel();
        dismiss();
    }

    /**
     * Puts the icon at the start of the status text and leaves the other three sides empty.
     */
    private void setIconRes(int resId) {
        statusText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    private void setStatusColor(int resId) {
        // getContext returns null once the fragment is detached, and a delayed reset can still
        // arrive then, so the colour change is skipped in that case.
        final Context context = getContext();
        if (context != null) {
            statusText.setTextColor(ContextCompat.getColor(context, resId));
        }
    }

    private void setStatusTextRes(int textResId) {
        statusText.setText(textResId);
    }

    @Override
    public final void onFingerprintRecognized() {
        // The success state is drawn, then the callback runs, then the dialog closes.
        setIconRes(R.drawable.user__fingerprint_success);
        setStatusColor(R.color.user__green);
        setStatusTextRes(R.string.user__fingerprint_recognized);
        callback.onSuccess();
        this.dismiss();
    }

    @Override
    public final void onFingerprintError(Exception exception) {
        // An error ends verification: the callback receives the exception and the dialog closes
        // without showing the red state.
        callback.onError(exception);
        this.dismiss();
    }

    @Override
    public final void onFingerprintHelp(String helpString) {
        final ErrorFeedback feedback = this.errorFeedback;
        final FingerprintVerificationDialog dialog = feedback.dialogRef.get();
        if (dialog != null) {
            dialog.setIconRes(R.drawable.user__fingerprint_error);
            dialog.setStatusColor(R.color.user__red);
            // The help string replaces the status text, while onFingerprintFailed keeps the
            // current text and changes only the icon and colour.
            dialog.statusText.setText(helpString);
            // Reset the error state after a short delay
            feedback.handler.removeCallbacks(feedback.resetTask);
            // Example: help at 0 ms and again at 1000 ms leave only the second reset queued, so
            // the neutral prompt returns at 2500 ms.
            feedback.handler.postDelayed(feedback.resetTask, 1500L);
        }
    }

    @Override
    public final void onFingerprintFailed() {
        final ErrorFeedback feedback = this.errorFeedback;
        setIconRes(R.drawable.user__fingerprint_error);
        setStatusColor(R.color.user__red);
        // Reset the error state after a short delay
        feedback.handler.removeCallbacks(feedback.resetTask);
        feedback.handler.postDelayed(feedback.resetTask, 1500L);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both onAttach overloads run attachCallbacks; an existing callback is kept, so a second
        // call only refreshes the service and the account id.
        attachCallbacks(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        attachCallbacks(context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A framework cancel is forwarded to the callback as well.
        this.callback.onCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ViewGroup container =
            (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    R.layout.user__fingerprint_dialog, null);
        final TextView message = (TextView) container.findViewById(R.id.user__message);
        // Falls back to the default message when the arguments have none, since Builder.build
        // stores only non-null texts.
        message.setText(getArguments().getCharSequence("message",
                getText(R.string.user__fingerprint_default_message)));

        statusText = (TextView) container.findViewById(R.id.user__fp_text);

        // Created after statusText is set, because every reset writes to statusText; onPause and
        // onResume rely on it existing.
        errorFeedback = new ErrorFeedback(this);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getCharSequence("title",
                        getText(R.string.user__fingerprint_title)))
                .setView(container)
                .setPositiveButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button is labelled cancel and reports onCancel,
                                // like every other cancel path.
                                cancelVerification();
                            }
                        }
                )
                .setNegativeButton(R.string.user__use_password,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing the password reports onUsePassword instead of onCancel,
                                // then closes the dialog.
                                callback.onUsePassword();
                                dismiss();
                            }
                        })
                .setCancelable(false)
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping here and restarting in onResume keeps verification to the time the dialog is in
        // the foreground; the reset clears any red state left behind.
        fingerprintService.stopVerification();
        errorFeedback.resetFeedback();
    }

    @Override
    public void onResume() {
        super.onResume();

        fingerprintService.startVerification(accountKey, this);
        errorFeedback.resetFeedback();
    }

    /**
     * Only the message and callback have setters. The callback is handed directly to the fragment
     * rather than stored in the arguments, so it is lost when the fragment is recreated, and
     * attachCallbacks then looks to the target fragment or context.
     */
    public static class Builder {

        private final Context context;

        CharSequence message;

        private FingerprintVerificationCallback callback;

        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public final Builder setCallback(FingerprintVerificationCallback callback) {
            this.callback = callback;
            return this;
        }

        public final FingerprintVerificationDialog build() {
            final Bundle bundle = new Bundle();

            if (title != null) {
                bundle.putCharSequence("title", title);
            }

            // Only non-null texts go into the arguments; onCreateDialog supplies defaults for any
            // missing key.
            if (message != null) {
                bundle.putCharSequence("message", message);
            }

            final FingerprintVerificationDialog dialog = new FingerprintVerificationDialog();
            dialog.setArguments(bundle);
            dialog.callback = this.callback;
            return dialog;
        }
    }
}
