/*
 * Login screen that the authenticator starts when an account is added from Settings. onCreate
 * takes the authenticator response and account type from the intent, tells the response the
 * request continues, and builds the request queue and the token client. onStart creates the
 * progress dialog that onLogin and onErrorResponse use. onLogin validates the inputs and sends a
 * password token request. On success the credentials are stored through a new
 * AuthenticatorFederated and the activity finishes with the account name and type. finish() passes
 * the stored result, or a cancellation, to the response once, and onStop cancels this activity's
 * requests.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.HashSet;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.engine.EngineClient;
import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.internal.PasswordLoginUserInteractions;
import jp.co.valvilio.sdtd.user.internal.PasswordLoginViewController;
import jp.co.valvilio.sdtd.user.internal.SsoSettings;
import jp.co.valvilio.sdtd.user.internal.Utils;
import jp.co.valvilio.sdtd.user.privacypolicy.PrivacyPolicy;

/**
 * Password login activity displayed when the user adds a new account from the system settings.
 */
public final class AuthenticatorFederatedActivity extends AppCompatActivity implements
		Response.ErrorListener,
		PasswordLoginUserInteractions
{
	/**
	 * Set from the launching intent and cleared in finish after use, so the caller gets exactly
	 * one result or error.
	 */
	private AccountAuthenticatorResponse authenticatorResponse = null;
	/**
	 * Handed to the response in finish. It stays null when the user leaves without logging in,
	 * which is reported as a cancellation.
	 */
	private Bundle                       resultBundle          = null;

	private PasswordLoginViewController viewController;
	private ProgressDialog              progressDialog;

	/**
	 * Account type.
	 */
	String accountType;

	private EngineClient engineClient;
	private RequestQueue requestQueue;

	/**
	 * Create a new activity intent, set up to add a new account.
	 */
	public static Intent createIntent (
			final Context context, final String accountType, final AccountAuthenticatorResponse response)
	{
		// These extra names must match the ones onCreate reads back.
		final Intent intent = new Intent(context, AuthenticatorFederatedActivity.class);
		intent.putExtra("ACCOUNT_TYPE", accountType);
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		return intent;
	}

	private void showMessage (final int messageId)
	{
		Utils.showMessageDialog(this, getString(messageId));
	}

	/**
	 * Stores the bundle before finish() so the override sends it to the authenticator response as
	 * well as to the activity result.
	 */
	private void finishWithResult (final Bundle result)
	{
		resultBundle = result;
		final Intent intent = new Intent();
		intent.putExtras(result);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void openUrl (String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	// -----------------------------------------------------------------------------
	// PasswordLoginUserInteractions
	// -----------------------------------------------------------------------------

	@Override
	public final void onLogin (String userId, String password)
	{
		// Empty or null inputs show a message and send no request.
		if (TextUtils.isEmpty(userId)) {
			showMessage(R.string.user__error_missing_username);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showMessage(R.string.user__error_missing_password);
			return;
		}

		progressDialog.setMessage(getString(R.string.user__progress_login));
		progressDialog.setCancelable(false);
		progressDialog.show();

		// Requests a password-grant token with the configured scopes and the current privacy
		// policy version.
		final TokenParam param =
				TokenParam.forPassword(userId, password)
						  .setScopes(new HashSet<>(SsoSettings.SCOPES))
						  .setPrivacyPolicyVersion(PrivacyPolicy.getPrivacyPolicyVersion())
						  .build();

		final BaseRequest<TokenResult> request =
				engineClient.tokenRequest(param, new Response.Listener<TokenResult>()
				{
					@Override
					public void onResponse (TokenResult tokenResult)
					{
						// Callback from success.
						if (progressDialog.isShowing()) {
							progressDialog.hide();
						}

						// Any failure while storing keeps the activity open and shows a generic
						// error, so the user can try again.
						try {
							// Save account in the accounts manager.
							Account account = new Account(userId, accountType);
							// Constructing the authenticator also runs its legacy migration and,
							// on O and later, its visibility update.
							AuthenticatorFederated authenticator = new AuthenticatorFederated(AuthenticatorFederatedActivity.this);
							// Passes no user fields and no caller package, so on O and later a new
							// account gets only legacy visibility.
							authenticator.saveAccount(account, password, new HashMap<String, String>(), null);

							// Return success from attempt.
							Bundle bundle = new Bundle();
							bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
							bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
							finishWithResult(bundle);
						} catch (Exception error) {
							Log.error("Error when saving account", error);
							showMessage(R.string.user__error_other);
						}
					}
				}, this)
						.withTag(this);

		// The request was tagged with this activity, so cancelAll(this) in onStop cancels it.
		requestQueue.add(request);
	}

	@Override
	public final void onRegister ()
	{
		openUrl(getText(R.string.user__register_default_url).toString());
	}

	@Override
	public final void onForgotCredentials ()
	{
		openUrl(getText(R.string.user__forgot_password_default_url).toString());
	}

	@Override
	public final void onHelp ()
	{
		openUrl(getText(R.string.user__help_default_url).toString());
	}

	@Override
	public final void onPrivacyPolicy ()
	{
		openUrl(getText(R.string.user__privacy_policy_default_url).toString());
	}

	// -----------------------------------------------------------------------------
	// Activity life-cycle
	// -----------------------------------------------------------------------------

	@Override
	public final void finish ()
	{
		// A stored bundle goes to onResult; otherwise onError reports a cancellation.
		if (authenticatorResponse != null) {
			if (resultBundle != null) {
				authenticatorResponse.onResult(resultBundle);
			} else {
				authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
			}
			// Cleared so a second call to finish does not answer the response again.
			authenticatorResponse = null;
		}
		super.finish();
	}

	@Override
	public final void onCreate (final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		authenticatorResponse = (AccountAuthenticatorResponse) getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		if (authenticatorResponse != null) {
			// Tells the caller that the request continues in this activity.
			authenticatorResponse.onRequestContinued();
		}

		accountType = getIntent().getStringExtra("ACCOUNT_TYPE");

		requestQueue = AuthenticatorUtils.newRequestQueue(this, false);

		// OAuth2 client.
		EngineClient.Builder builder = EngineClient.builder();
		builder.clientId     = "YOUR_CLIENT_ID";
		builder.clientSecret = SsoSettings.ENTRY_POINT;
		builder.domain       = "https://sso.example";
		engineClient        = builder.build();
		viewController      = new PasswordLoginViewController(this, this);

		// Without an account type the activity ends at once. The error bundle becomes the stored
		// result, so finish passes it to onResult, not onError.
		if (accountType == null) {
			Log.debug(" > account type not set");
			final int            message = R.string.user__error_missing_accounttype;
			final Bundle         result  = new Bundle();
			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_REMOTE_EXCEPTION);
			result.putString(AccountManager.KEY_ERROR_MESSAGE, getString(message));
			finishWithResult(result);
		}
	}

	@Override
	public final void onDestroy ()
	{
		super.onDestroy();

		// Stops the queue created in onCreate.
		requestQueue.stop();

		viewController = null;
	}

	// -----------------------------------------------------------------------------
	// Volley listener.
	// -----------------------------------------------------------------------------

	@Override
	public final void onErrorResponse (final VolleyError error)
	{
		progressDialog.hide();

		int errorMessage = R.string.user__error_other;

		// Engine errors are matched on both code and detail text. An unmatched engine error, like
		// any other error type not listed, keeps the generic message.
		if (error instanceof EngineException) {

			String errorCode = ((EngineException) error).code;
			String detail    = error.getMessage();

			// "invalid_grant", or "invalid_request" with that exact detail, is shown as bad
			// credentials.
			if ("invalid_client".equals(errorCode)
					&& "client has no permission to publish token".equals(detail)) {
				errorMessage = R.string.user__error_invalid_client;
			} else if ("invalid_grant".equals(errorCode)
					|| ("invalid_request".equals(errorCode)
					&& "required parameter is wrong".equals(detail))) {
				errorMessage = R.string.user__error_invalid_credentials;
			}

		} else if (error instanceof NoConnectionError) {
			errorMessage = R.string.user__error_no_connection;
		} else if (error instanceof TimeoutError) {
			errorMessage = R.string.user__error_timeout;
		} else if (error instanceof ServerError) {
			errorMessage = R.string.user__error_server_error;
		}

		showMessage(errorMessage);
	}

	// -----------------------------------------------------------------------------
	// Android life-cycle.
	// -----------------------------------------------------------------------------

	@Override
	public final void onStart ()
	{
		super.onStart();

		// A new dialog is made on each start; onStop dismisses it.
		progressDialog = new ProgressDialog(this);
	}

	@Override
	public final void onStop ()
	{
		super.onStop();

		// Cancels only the requests tagged with this activity, before the dialog is dismissed.
		requestQueue.cancelAll(this);
		progressDialog.dismiss();
	}
}
