/*
 * Builds the password login screen inside an Activity and turns its widget events into calls on a
 * PasswordLoginUserInteractions listener. The constructor installs the base layout, inflates the
 * login view into its stub, hides optional links, and registers itself as click and checkbox
 * listener. On a click it clears focus and the keyboard, copies the typed credentials into public
 * fields for the login button, then dispatches by view id. The activity and the listener are both
 * held only weakly, so events arriving after either has been collected are dropped.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.valvilio.sdtd.user.R;

// This class is intended for internal use only.
public class PasswordLoginViewController implements View.OnClickListener, CheckBox.OnCheckedChangeListener {
    /**
     * Weak references keep this controller from holding the listener or activity reachable; each
     * click re-reads them and returns early if either is gone.
     */
    private WeakReference<PasswordLoginUserInteractions> interactionsRef;
    private WeakReference<Activity> activityRef;

    public EditText userIdField, passwordField;
    private CheckBox showPasswordCheckBox;
    /**
     * Public copies of the entered credentials, filled only when the login button is clicked and
     * null until then.
     */
    public String userId;
    public String password;

    public PasswordLoginViewController(Activity activity, PasswordLoginUserInteractions interactions) {
        this(activity, interactions, true, true, true);
    }

    public PasswordLoginViewController(Activity activity, PasswordLoginUserInteractions interactions, boolean showForgot, boolean showPrivacyPolicy, boolean showHelp) {
        interactionsRef = new WeakReference<>(interactions);
        activityRef = new WeakReference<>(activity);

        // Set the base layout first, then inflate the main view into its stub.
        activity.setContentView(R.layout.user__base_activity);
        // The stub can only be found after setContentView above has installed the base layout, so
        // these steps must run in this order.
        ViewStub stub = activity.findViewById(R.id.user__main_view_stub);
        stub.setLayoutResource(R.layout.user__passwordlogin_main_view);
        stub.inflate();
        activity.setTitle(R.string.user__login);

        Button loginBtn = activity.findViewById(R.id.user__login);
        Button registerBtn = activity.findViewById(R.id.user__register);
        TextView notice = activity.findViewById(R.id.user__privacy_policy_notice);
        TextView forgot = activity.findViewById(R.id.user__forgot_userid_password);
        TextView privacy = activity.findViewById(R.id.user__privacy_policy);
        TextView help = activity.findViewById(R.id.user__help);

        // Hidden links keep their click listeners; they just cannot be tapped while GONE.
        if (!showForgot) {
            forgot.setVisibility(View.GONE);
        }
        if (!showPrivacyPolicy) {
            privacy.setVisibility(View.GONE);
        }
        if (!showHelp) {
            help.setVisibility(View.GONE);
        }

        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        forgot.setOnClickListener(this);
        privacy.setOnClickListener(this);
        help.setOnClickListener(this);

        notice.setText(Utils.getPrivacyPolicyNotice(activity));

        userIdField = activity.findViewById(R.id.user__userid);
        passwordField = activity.findViewById(R.id.user__password);
        showPasswordCheckBox = activity.findViewById(R.id.user__show_password);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null transformation shows the password as plain text, and a new
        // PasswordTransformationMethod masks it again; the cursor is then placed at the end of the
        // text.
        if (buttonView.getId() == R.id.user__show_password) {
            passwordField.setTransformationMethod(
                isChecked ? null : new PasswordTransformationMethod()
            );
            passwordField.setSelection(passwordField.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = activityRef.get();
        if (activity == null) return;

        if (activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }

        Utils.hideKeyboard(activity, v);

        // Read the credentials from the input fields when logging in.
        if (v.getId() == R.id.user__login) {
            // If the box was checked, unchecking it fires onCheckedChanged, which re-masks the
            // password field before the values are read and passed on.
            showPasswordCheckBox.setChecked(false);
            userId = userIdField.getText().toString();
            password = passwordField.getText().toString();
        }

        // The credentials are stored before this check, so they stay in the public fields even
        // when the listener has been collected and nothing is dispatched.
        PasswordLoginUserInteractions interactions = interactionsRef.get();
        if (interactions == null) return;

        if (v.getId() == R.id.user__login) {
            interactions.onLogin(userId, password);
        } else if (v.getId() == R.id.user__forgot_userid_password) {
            interactions.onForgotCredentials();
        } else if (v.getId() == R.id.user__help) {
            interactions.onHelp();
        } else if (v.getId() == R.id.user__privacy_policy) {
            interactions.onPrivacyPolicy();
        } else if (v.getId() == R.id.user__register) {
            interactions.onRegister();
        }
    }
}
