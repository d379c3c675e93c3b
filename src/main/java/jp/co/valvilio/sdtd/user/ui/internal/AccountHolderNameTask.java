package jp.co.valvilio.sdtd.user.ui.internal;

import android.os.AsyncTask;

import java.util.Arrays;
import java.util.HashSet;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.internal.Logger;

/**
 * Reads the name fields of an account off the main thread (the account service blocks) and hands
 * them to the callback on the main thread.
 */
public final class AccountHolderNameTask extends AsyncTask<Void, Void, AccountInfo> {
    private static final Logger log = new Logger("AccountHolderNameTask");

    public interface Callback {
        /** accountInfo is null when the account or its fields could not be read. */
        void onResult(AccountInfo accountInfo);
    }

    private final String userId;

    private final Callback callback;

    private AccountHolderNameTask(String userId, Callback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    public static AccountHolderNameTask start(String userId, Callback callback) {
        AccountHolderNameTask task = new AccountHolderNameTask(userId, callback);
        task.execute();
        return task;
    }

    @Override
    protected AccountInfo doInBackground(Void... voids) {
        try {
            // The fields NameInfo.fromAccountInfo reads.
            return LoginManager.getInstance().getAccountService()
                    .getInfo(userId, new HashSet<>(Arrays.asList("_firstName", "_lastName")));
        } catch (Exception e) {
            log.log(android.util.Log.WARN, "Could not read account holder name", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AccountInfo accountInfo) {
        callback.onResult(accountInfo);
    }
}
