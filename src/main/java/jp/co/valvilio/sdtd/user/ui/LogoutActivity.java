/*
 * Shows a logout screen for the signed-in user, with buttons to log out and either remove the
 * account or open account settings depending on the Android version, plus optional privacy policy
 * and help links. Logout and removal are confirmed in a LogoutDialog fragment that is configured
 * through argument keys. A receiver registered in onCreate and unregistered in onDestroy finishes
 * with RESULT_OK when the APP_LOGOUT broadcast for this package arrives. onCreate and onStart also
 * close the screen when no user is logged in.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.internal.Logger;

public class LogoutActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Holds the activity weakly, so a broadcast arriving after destruction does nothing; the
     * registered flag keeps registration and unregistration paired.
     */
    static class LogoutBroadcastReceiver extends BroadcastReceiver {

        final WeakReference<LogoutActivity> activityRef;

        boolean registered;

        final IntentFilter filter;

        LogoutBroadcastReceiver(final LogoutActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            // Matches only intents with this action and a package: data URI whose authority is
            // this app's package name, so logouts announced for other packages are ignored.
            this.filter = new IntentFilter("jp.co.valvilio.sdtd.user.APP_LOGOUT");
            this.filter.addDataScheme("package");
            this.filter.addDataAuthority(activity.getPackageName(), null);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final LogoutActivity activity = activityRef.get();
            if (activity != null) {
                // RESULT_OK here means a logout performed elsewhere is reported to the caller as
                // success.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    /**
     * The account being managed.
     */
    private String accountId;

    private static final Logger logger = new Logger("LogoutActivity");

    private LogoutBroadcastReceiver logoutReceiver;

    /**
     * True below API 23; decides between the remove-account and account-settings buttons, and
     * whether Builder sets a help link.
     */
    private static boolean isPreMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: // Account settings activity
                // Only logged at level 3; the result code and data from the settings screen are
                // not used.
                logger.log(3, "Settings activity ended");
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons open the same dialog; the only difference is removeAccount, which is true
        // for the remove button.
        if (v.getId() == R.id.user__logout || v.getId() == R.id.user__remove_account) {
            final boolean logout = v.getId() == R.id.user__logout;
            // The Builder only gathers values, which are copied by hand into a Bundle under the
            // keys LogoutDialog.onCreateDialog reads. Title and message stay null here, so the
            // dialog uses its defaults.
            final LogoutDialog.Builder builder = new LogoutDialog.Builder(this);
            builder.removeAccount = !logout;
            builder.appName = getIntent().getCharSequenceExtra("appName");
            final Bundle args = new Bundle();
            if (builder.appName != null) {
                args.putCharSequence("appName", builder.appName);
            }
            if (builder.title != null) {
                args.putCharSequence("title", builder.title);
            }
            if (builder.message != null) {
                args.putCharSequence("message", builder.message);
            }
            // Always put, so the dialog never has to rely on a default for this key.
            args.putBoolean("removeAccount", builder.removeAccount);
            final LogoutDialog dialog = new LogoutDialog();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "logout");
        } else if (v.getId() == R.id.user__account_management) {
            // Start Account Settings activity as a sub-activity
            startActivityForResult(LoginManager.getInstance().getAccountService()
                    .getSyncSettingsIntent(accountId), 1);
        } else if (v.getId() == R.id.user__privacy_policy) {
            sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login.privacypolicy_at_logout");
            // The local broadcast goes out first, then the Intent from the ppIntent extra is
            // started; this view is visible only when that extra exists.
            UiUtils.startActivitySafely(this, getIntent().getParcelableExtra("ppIntent"));
        } else if (v.getId() == R.id.user__help) {
            sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login.help_at_logout");
            // Same pattern as the privacy link, using the helpIntent extra.
            UiUtils.startActivitySafely(this, getIntent().getParcelableExtra("helpIntent"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentStub(R.layout.user__logout_main_view);

        // Read once; this id is the one the account settings intent is built for.
        accountId = LoginManager.getInstance().getLoginService().getUserId();

        logoutReceiver = new LogoutBroadcastReceiver(this);
        final LogoutActivity activity = logoutReceiver.activityRef.get();
        // The flag allows only one registration per receiver, and onDestroy checks the same flag
        // before unregistering.
        if (activity != null && !logoutReceiver.registered) {
            activity.registerReceiver(logoutReceiver, logoutReceiver.filter);
            logoutReceiver.registered = true;
        }

        final Button logoutButton = (Button) findViewById(R.id.user__logout);
        final Button removeButton = (Button) findViewById(R.id.user__remove_account);
        final Button accountButton = (Button) findViewById(R.id.user__account_management);
        final TextView privacyPolicy = (TextView) findViewById(R.id.user__privacy_policy);
        final TextView helpView = (TextView) findViewById(R.id.user__help);

        logoutButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        helpView.setOnClickListener(this);


        // Example: on API 22 the remove button is shown and account settings is hidden; on API 23
        // and above the reverse applies.
        accountButton.setVisibility(isPreMarshmallow() ? View.GONE : View.VISIBLE);
        removeButton.setVisibility(isPreMarshmallow() ? View.VISIBLE : View.GONE);
        privacyPolicy.setVisibility(getIntent().hasExtra("ppIntent") ? View.VISIBLE : View.GONE);
        helpView.setVisibility(getIntent().hasExtra("helpIntent") ? View.VISIBLE : View.GONE);

        // Runs after setup, so a logged-out user gets RESULT_CANCELED and the screen closes at
        // once.
        finishIfLoggedOut();
    }

    @Override
    public void onDestroy() {
        // Clears the registration made in onCreate, so the receiver is not left registered after
        // the activity is destroyed.
        final LogoutBroadcastReceiver receiver = this.logoutReceiver;
        final LogoutActivity activity = receiver.activityRef.get();
        if (activity != null && receiver.registered) {
            activity.unregisterReceiver(receiver);
            receiver.registered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!LoginManager.getInstance().getLoginService().isLoggedIn()) {
            // Checked again on every start, so coming back after a logout elsewhere closes the
            // screen without setting a result here.
            finish();
        }
    }

    /**
     * The constructor fills privacyPolicyIntent with the default URL and, only below API 23,
     * helpIntent with the logout help URL; every field is public so callers can replace the
     * values.
     */
    public static class Builder {

        public final Context context;

        public CharSequence label;

        public Intent helpIntent;

        public Intent privacyPolicyIntent;

        public Builder(Context context) {
            this.context = context;
            this.privacyPolicyIntent = UiUtils.createUrlIntent(
                    this.context.getText(R.string.user__privacy_policy_default_url));
            if (isPreMarshmallow()) {
                this.helpIntent = UiUtils.createUrlIntent(
                        this.context.getText(R.string.user__url_logout_help));
            }
        }

    }
}
