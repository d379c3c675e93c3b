package jp.co.valvilio.sdtd.user.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.AuthIntentException;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.account.AccountForbiddenOperationException;
import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.account.AccountNotFoundException;
import jp.co.valvilio.sdtd.user.account.AccountUnsupportedOperationException;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintException;
import jp.co.valvilio.sdtd.user.internal.Utils;

/**
 * Each helper runs a service call on AsyncTask.THREAD_POOL_EXECUTOR, so tasks run in parallel
 * rather than one at a time. The outcome is delivered on the main thread in onPostExecute.
 */
public final class LoginHelper {

    /**
     * Callback from asynchronous authentication operation from {@link LoginHelper}.
     */
    public interface AuthCallback<T> {
        void onSuccess(T result);

        void onFailure(Exception e);
    }

    /**
     * Logs the user in in an asynchronous way, with the password if one is given, otherwise
     * without it.
     *
     * @return a cancellable {@link AsyncTask} related to the operation.
     */
    public static AsyncTask<Void, Void, Void> signOut(final String username,
                                                                          final String password,
                                                                          final AuthCallback<Void> callback) {
        // A null username throws on the caller's thread before any task starts. A null password
        // selects ssoLogin, otherwise login is used. The callback must be non-null, because
        // onPostExecute calls it unconditionally.
        if (username == null) {
            throw new NullPointerException();
        }

        // A cancelled AsyncTask skips onPostExecute, so after cancel the callback is never called.
        return new AsyncTask<Void, Void, Void>() {
            // Any exception from the service is kept here and reported in onPostExecute instead of
            // escaping the worker thread. Success calls onSuccess(null).
            private Exception error;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final LoginService ls = LoginManager.getInstance().getLoginService();
                    if (password == null) {
                        ls.ssoLogin(username);
                    } else {
                        ls.login(username, password);
                    }
                } catch (Exception e) {
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (error == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Retrieves a completed auth response in an asynchronous way.
     *
     * @return a cancellable {@link AsyncTask} related to the operation.
     */
    public static AsyncTask<Void, Void, AuthResponse> fetchAuthResponse(
            final String username, final AuthCallback<AuthResponse> callback) {
        return new AsyncTask<Void, Void, AuthResponse>() {
            Exception error;

            @Override
            protected AuthResponse doInBackground(Void... params) {
                try {
                    final LoginManager lm = LoginManager.getInstance();
                    // If authRequest returns null without throwing, onSuccess receives null.
                    return lm.getLoginService().authRequest(username);
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(AuthResponse response) {
                if (error == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets the list of accounts in an asynchronous way.
     *
     * @return a cancellable {@link AsyncTask} related to the operation.
     */
    public static AsyncTask<Void, Void, List<AccountInfo>> fetchAccounts(
            final AuthCallback<List<AccountInfo>> callback) {
        return new AsyncTask<Void, Void, List<AccountInfo>>() {
            private Exception error;

            @Override
            protected List<AccountInfo> doInBackground(Void... params) {
                try {
                    // Only the "_firstName" and "_lastName" attributes are requested.
                    return LoginManager.getInstance().getAccountService().getAccounts(
                            new HashSet<>(Arrays.asList("_firstName", "_lastName")));
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<AccountInfo> infos) {
                if (error == null) {
                    callback.onSuccess(infos);
                } else {
                    callback.onFailure(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Deprecated
    public static AsyncTask<Void, Void, Void> setAutoLogin(final boolean enabled,
                                                                               final AuthCallback<Void> callback) {
        // The flag is passed unchanged to logout. The outcome is delivered the same way as the
        // other helpers.
        return new AsyncTask<Void, Void, Void>() {
            Exception error;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final LoginManager lm = LoginManager.getInstance();
                    lm.getLoginService().logout(enabled);
                } catch (Exception e) {
                    error = e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (error == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Produces a readable error exception for display to the user.
     *
     * @param e the exception.
     * @return human-readable error message given the exception.
     */
    public static String getErrorMessage(Context context, Exception e) {
        // Order matters. The "invalid_client" case must come before the general AuthFailureError
        // case, since both match AuthFailureError. A null exception matches no branch and gives
        // user__error_other.
        int id;
        if (e instanceof NotLoggedInException) {
            id = R.string.user__error_not_logged_in;
        } else if (e instanceof AccountNotFoundException) {
            id = R.string.user__error_account_not_found;
        } else if (e instanceof AccountUnsupportedOperationException) {
            id = R.string.user__error_unsupported_operation;
        } else if (e instanceof AccountForbiddenOperationException) {
            id = R.string.user__error_forbidden;
        } else if (e instanceof AuthFailureError && e.getCause() instanceof EngineException &&
                ((EngineException) e.getCause()).code.equals("invalid_client")) {
            id = R.string.user__error_invalid_client;
        } else if (e instanceof AuthFailureError) {
            id = R.string.user__error_invalid_credentials;
        } else if (e instanceof NoConnectionError) {
            id = R.string.user__error_no_connection;
        } else if (e instanceof TimeoutError) {
            id = R.string.user__error_timeout;
        } else if (e instanceof ServerError) {
            id = R.string.user__error_server_error;
        } else if (e instanceof FingerprintException) {
            // Fingerprint errors return their own message rather than a string resource, so the
            // text is not localized here and may be null.
            return e.getMessage();
        } else if (e instanceof AuthException && "invalid_username".equals(e.getMessage())) {
            id = R.string.user__error_invalid_username;
        } else {
            id = R.string.user__error_other;
        }

        return context.getString(id);
    }

    /**
     * Invokes {@link Activity#startActivity(Intent)} if the exception passed contains an intent
     * necessary for authentication.
     *
     * @param activity the {@link Activity} to use.
     * @param e the {@link Exception} to parse and find auth intent from.
     * @return {@code true} if the error was recognized, {@code false} otherwise.
     */
    public static boolean handleAuthError(Activity activity, Exception e) {
        // AuthIntentException is checked first so its intent is started rather than shown as a
        // message. Anything other than Volley or auth errors returns false, leaving it to the
        // caller.
        if (e instanceof AuthIntentException) {
            activity.startActivity(((AuthIntentException) e).intent);
            return true;
        } else if (e instanceof VolleyError || e instanceof AuthException) {
            Utils.showMessageDialog(activity, getErrorMessage(activity, e));
            return true;
        } else {
            return false;
        }
    }
}
