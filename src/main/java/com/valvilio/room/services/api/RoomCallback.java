/*
 * A Retrofit callback base that sends 2xx responses to onSuccess and all others to onApiError, and
 * turns HTTP errors and network failures into feedback on the current activity. The feedback goes
 * through two static queues shared by every instance, one for dialogs and one for snackbars, while
 * the dialog field belongs to each instance. Before showing anything, the code looks up the
 * current activity from the app's lifecycle callback and gives up if it is null or finishing.
 * Subclasses supply onSuccess and may override onApiError; the factory methods wrap plain
 * consumers instead.
 */
package com.valvilio.room.services.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.function.Consumer;
import com.google.android.material.snackbar.Snackbar;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.CoreInjectWrapper;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.common.mvp.core.dialog_queue.DialogProcess;
import com.valvilio.room.common.mvp.core.dialog_queue.ProcessManager;
import com.valvilio.room.common.mvp.core.dialog_queue.SnackBarProcess;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.ui.RoomDialogBuilder;
import com.valvilio.room.utils.conf.BuildConfigurationManager;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RoomCallback<T> implements Callback<T> {

    /**
     * This field is static, so dialogs from all callbacks share one queue; clearQueues empties it
     * together with snackBarQueue.
     */
    private static ProcessManager dialogQueue = new ProcessManager();
    /**
     * The snackbar queue is built with TERMINATE_AND_PERFORM_NEXT_IMMEDIATE handling, unlike the
     * default-built dialog queue, and is exposed through getSnackBarQueue.
     */
    private static ProcessManager snackBarQueue = new ProcessManager(ProcessManager.ProcessHandling.TERMINATE_AND_PERFORM_NEXT_IMMEDIATE);
    private CoreInjectWrapper coreInject = new CoreInjectWrapper();
    /**
     * Holds the last dialog this instance built. isShowing on it prevents queuing a second dialog,
     * and the OK button handlers dismiss it.
     */
    AlertDialog dialog;

    public static ProcessManager getSnackBarQueue() {
        return snackBarQueue;
    }

    public abstract void onSuccess(final Response<T> response);

    /**
     * Called for every non-2xx response with the parsed error, and with null after a network
     * failure, so overrides must accept null.
     */
    public void onApiError(final ApiError message) {

    }

    /**
     * In this success-only variant, errors still produce user feedback, but no consumer receives
     * them.
     */
    public static <C> RoomCallback<C> create(final Consumer<C> consumer) {
        return createWithErrorHandler(consumer, null);
    }

    /**
     * Adapts consumers to a callback: success receives response.body(), errors receive the
     * ApiError (null after network failures), and a null consumer skips that side.
     */
    public static <C> RoomCallback<C> createWithErrorHandler(final Consumer<C> successCallback,
                                                             final Consumer<ApiError> errorCallback) {
        return new RoomCallback<C>() {
            @Override
            public final void onSuccess(final Response<C> response) {
                if (null != successCallback) {
                    successCallback.accept(response.body());
                }
            }

            @Override
            public final void onApiError(final ApiError message) {
                if (null != errorCallback) {
                    errorCallback.accept(message);
                }
            }
        };
    }

    /**
     * Looks up the window's content root, android.R.id.content, which serves as the snackbar
     * anchor.
     */
    private static View findContentView(final Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * This method is final, so subclasses cannot bypass the error routing and react only through
     * onSuccess and onApiError.
     */
    @Override
    public final void onResponse(final Call<T> call, final Response<T> response) {

        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            // parse the error body into an ApiError
            ApiError message = ApiError.parse(response);
            // Each handled status shows at most one piece of feedback. Codes not listed here show
            // nothing but still reach onApiError below.
            switch (response.code()) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    // With a message code, only codes containing R200 or R300 show the order
                    // error; any other code, such as E100, shows nothing. A missing code falls
                    // back to the generic error.
                    if (null != message.messageCode) {
                        if (message.messageCode.contains("R200") || message.messageCode.contains("R300")) {
                            showMessageDialog(R.string.error_order, 1002);
                        }
                    } else {
                        showMessageDialog(R.string.error_generic, 1002);
                    }
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    showMessageDialog(R.string.error_generic, 1002);
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                case HttpURLConnection.HTTP_NOT_FOUND:
                    showMessageDialog(R.string.error_no_access_content, 1002);
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    // Only a status containing maintenance becomes a snackbar; any other 503 gets
                    // the generic dialog.
                    if (null != message && message.status.contains("maintenance")) {
                        showSnackBar(R.string.error_maintenance, 1002);
                    } else {
                        showMessageDialog(R.string.error_generic, 1002);
                    }
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // Both the HTTP status and the code inside the parsed body must be 401; a 401
                    // whose body carries another code shows nothing.
                    if (message.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        if (!isActivityUnavailable()) {
                            // The injected SSO manager's runWhenLoggedIn is called with null
                            // first. The prompt is then posted with runOnUiThread, which runs at
                            // once when already on the UI thread.
                            coreInject.rakutenSDKManager.runWhenLoggedIn(null);
                            final Activity activity = RoomApp.instance.getActivityLifecycleCallback().getCurrentActivity();
                            activity.runOnUiThread(() -> handleUnauthorized(activity));
                        }
                    }
                    break;
                // too many requests
                case 429:
                    // A non-empty server message is shown as it is. A null or empty one falls back
                    // to the posting-limit text; for example, a 429 whose body message is "" shows
                    // posting_images_exceeds_limit.
                    if (null != message.message && !message.message.equals("")) {
                        final String messageString = message.message;
                        if (!isActivityUnavailable()) {
                            final Activity activity = RoomApp.instance.getActivityLifecycleCallback().getCurrentActivity();
                            resetAppState(activity);
                            // MVP views show the message as a toast; other activities get a queued
                            // dialog unless this instance's dialog is still showing.
                            if (activity instanceof CoreMvp.View) {
                                ((CoreMvp.View) activity).showToast(messageString, 1002);
                            } else {
                                resetAppState(activity);
                                if (null == dialog || !dialog.isShowing()) {
                                    dialog = new RoomDialogBuilder(activity)
                                            .setTitle(R.string.dialog_title)
                                            .setMessage(messageString)
                                            .setPositiveButton(R.string.dialog_ok_button, this::dismissMessageDialog)
                                            .create();
                                    dialogQueue.addProcess(new DialogProcess(dialog, 1002));
                                }
                            }
                        }
                    } else {
                        showMessageDialog(R.string.posting_images_exceeds_limit, 1002);
                    }
                    break;
            }

            // This runs after any feedback, for every non-2xx status including the unlisted ones.
            onApiError(message);

        }

    }

    @Override
    public final void onFailure(final Call<T> call, final Throwable throwable) {

        // A cancelled call returns before onApiError, so callers are not notified of their own
        // cancellation.
        if (call.isCanceled()) {
            return;
        }

        // With no usable activity the method also returns early, and onApiError is skipped here
        // too.
        if (isActivityUnavailable()) {
            return;
        }

        final Activity activity = RoomApp.instance.getActivityLifecycleCallback().getCurrentActivity();
        ConnectivityManager mCm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mCm.getActiveNetworkInfo();
        // With no active network, or one neither connected nor connecting, the offline snackbar
        // shows. With a network, only a SocketTimeoutException shows the timeout snackbar, and
        // other failures show nothing.
        if (null == networkInfo || !networkInfo.isConnectedOrConnecting()) {
            showSnackBar(R.string.error_network_unavailable, 1001);
        } else {
            if (throwable instanceof SocketTimeoutException) {
                showSnackBar(R.string.error_timeout, 1001);
            }
        }
        // This is reached by every failure not cut off above, always with null, since there is no
        // response to parse.
        onApiError(null);
    }

    /**
     * A missing or finishing activity counts as unavailable, and each UI path checks this before
     * touching the activity.
     */
    private static boolean isActivityUnavailable() {
        final Activity activity = RoomApp.instance.getActivityLifecycleCallback().getCurrentActivity();
        return null == activity || activity.isFinishing();
    }

    private static void showSnackBar(int resId, Integer errorCode) {

        if (isActivityUnavailable()) {
            return;
        }
        // The snackbar is anchored to the activity's content view and queued rather than shown
        // directly, with the error code passed along to the queue.
        final Snackbar snackbar = Snackbar.make(findContentView(RoomApp.instance.getActivityLifecycleCallback().getCurrentActivity()), resId, Snackbar.LENGTH_LONG);
        snackBarQueue.addProcess(new SnackBarProcess(snackbar, errorCode));
    }

    private void showMessageDialog(int resId, Integer errorCode) {

        if (isActivityUnavailable()) {
            return;
        }
        final Activity activity = RoomApp.instance.getActivityLifecycleCallback().getCurrentActivity();

        // App state is reset before any error message, whichever way the message is then shown.
        resetAppState(activity);
        if (activity instanceof CoreMvp.View) {
            ((CoreMvp.View) activity).showMessage(resId, errorCode);
        } else {
            resetAppState(activity);
            // Skips when this instance's dialog is already up, so repeated errors on one callback
            // queue a single dialog; other instances keep their own dialog field and are not
            // blocked.
            if (null != dialog && dialog.isShowing()) {
                return;
            }
            dialog = new RoomDialogBuilder(activity)
                    .setTitle(R.string.dialog_title)
                    .setMessage(resId)
                    .setPositiveButton(R.string.dialog_ok_button, this::dismissDialog)
                    .create();
            // The dialog is handed to the shared queue with its error code instead of being shown
            // here.
            dialogQueue.addProcess(new DialogProcess(dialog, errorCode));
        }
    }

    private void handleUnauthorized(@NonNull final Activity activity) {

        resetAppState(activity);
        if (activity instanceof CoreMvp.View) {
            ((CoreMvp.View) activity).showMessage(R.string.error_unauthorized);
        } else {
            resetAppState(activity);
            // Unlike the other dialogs, this one is shown directly rather than queued, and it
            // offers login or logout.
            final AlertDialog alertDialog = new RoomDialogBuilder(activity)
                    .setTitle(R.string.dialog_title)
                    .setMessage(R.string.error_unauthorized)
                    .setPositiveButton(R.string.action_login, (dialogInterface, i) -> launchLogin(activity, dialogInterface, i))
                    .setNegativeButton(R.string.app_log_out, (dialogInterface, i) -> launchLogout(activity, dialogInterface, i))
                    .create();
            // Availability is checked again just before show, because this code runs later through
            // runOnUiThread and the activity may have started finishing by then.
            if (isActivityUnavailable()) {
                return;
            }
            alertDialog.show();

        }
    }

    /**
     * Does nothing without a context. Otherwise it resets the app-wide state, then calls
     * BuildConfigurationManager.isConfigEnabled.
     */
    private static void resetAppState(@Nullable final Context context) {
        if (null == context) {
            return;
        }
        RoomApp.instance.resetState();
        BuildConfigurationManager.isConfigEnabled();
    }

    private void launchLogin(@NonNull final Activity activity, final DialogInterface dialogInterface, int i) {

        if (isActivityUnavailable()) {
            return;
        }
        // Opens the login screen from the SSO manager's login intent.
        activity.startActivity(RakutenSDKManager.createLoginIntent(activity));
    }

    private void launchLogout(@NonNull final Activity activity, final DialogInterface dialogInterface, int i) {

        if (isActivityUnavailable()) {
            return;
        }

        final Intent main = RakutenSDKManager.createMainIntent(activity);
        // Starts the main screen intent with the boolean extra log_out set to true.
        activity.startActivity(main.putExtra("log_out", true));
    }

    /**
     * Dismisses the instance's dialog field, not the DialogInterface argument, so it closes
     * whichever dialog this callback last built.
     */
    private void dismissDialog(final DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

    private void dismissMessageDialog(final DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

    /**
     * The queues are static, so this empties both of them for every callback at once.
     */
    public static void clearQueues() {
        dialogQueue.clear();
        snackBarQueue.clear();
    }
}
