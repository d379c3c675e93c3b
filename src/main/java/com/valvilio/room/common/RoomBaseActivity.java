package com.valvilio.room.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.settings.debug.DebugActivity;

import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Inject;
import unnamed.ApiEnvGuard;
import unnamed.AppUser;
import unnamed.CrashReporter2;
import unnamed.CoreView2;
import unnamed.GatewayUrlResolver;
import unnamed.LoginRequest;
import io.reactivex.Observable;
import unnamed.RewardManager;
import unnamed.UiMessenger;
import unnamed.SessionManager;
import unnamed.SessionManager2;
import unnamed.Trackable;

/**
 * Base activity that wires injection, dialogs, the current user, network-loss alerts and a debug
 * shortcut. onCreate injects fields, creates the UiMessenger that the CoreView2 dialog methods
 * delegate to, builds the network callback and subscribes to the user stream that keeps
 * currentUser current. onStart registers the network callback and onStop unregisters it, both
 * skipped for LaunchActivity and ExternalLinkForwardingActivity. onDestroy dismisses the progress
 * dialog and disposes subscriptions.
 */
@SuppressLint("Registered")
public class RoomBaseActivity extends AppCompatActivity implements CoreView2, Trackable {

    /**
     * Non-null while a progress dialog is showing; showProgressDialogText does nothing until
     * dismissProgressDialog clears it.
     */
    public ProgressDialog progressDialog;
    /**
     * Created lazily by subscribeToUser and nulled in onDestroy.
     */
    public @Nullable CompositeDisposable disposables;
    /**
     * Built once in initNetworking, so the same callback instance is passed to both register and
     * unregister.
     */
    public ConnectivityManager.NetworkCallback networkCallback;
    public ConnectivityManager connectivityManager;
    public NetworkRequest networkRequest;
    public Observable<AppUser> userFlow;

    @Inject
    public SessionManager2 userRepository;
    @Inject
    public GatewayUrlResolver loginHandler;
    /**
     * Not injected: it stays null until onCreate creates it, so the dialog and snackbar methods
     * must not be called before then.
     */
    public UiMessenger dialogController;
    @Inject
    public SessionManager sessionManager;
    @Inject
    public ApiEnvGuard debugGate;

    @Inject
    public RewardManager rewardHandler;

    public AppUser currentUser = AppUser.DEFAULT;

    /**
     * Declared to throw Exception so it can serve as the RxJava Consumer in doOnNext.
     */
    public final void setCurrentUser(AppUser currentUser) throws Exception {
        this.currentUser = currentUser;
    }

    @Override
    public void showErrorDialog(int stringResId) {
        dialogController.showError(getString(stringResId));
    }

    @Override
    public void showErrorDialog(@NonNull String message) {
        dialogController.showError(message);
    }

    @Override
    public void showErrorDialog(int stringResId, int requestCode) {
        dialogController.showErrorDialog(getString(stringResId), null, requestCode);
    }

    @Override
    public void showErrorDialog(String message, int requestCode) {
        dialogController.showErrorDialog(message, null, requestCode);
    }

    @Override
    public void showSnackBarError(int stringResId, int duration) {
        dialogController.showSnackbar(getString(stringResId), duration);
    }

    @Override
    public void showSnackBarError(String message, int duration) {
        dialogController.showSnackbar(message, duration);
    }


    /**
     * Uses the activity's own ProgressDialog, independent of the dialogController progress shown
     * by showLoadingDialog.
     */
    public void showDefaultProgressDialog() {
        showProgressDialogRes(R.string.progressbar_text_please_wait);
    }

    @Override
    public void showLoadingDialog(@Nullable String message) {
        dialogController.showProgress(message);
    }

    @Override
    public void hideLoadingDialog() {
        dialogController.dismissProgress();
    }

    @Override
    public void showLoginDialog() {
        dialogController.showSessionExpiredDialog();
    }

    /**
     * An activity is the top of its screen, so it has no parent core view; it shows its own
     * dialogs.
     */
    @Nullable
    @Override
    public CoreView2 getParentCoreView() {
        return null;
    }

    /** Closing the screen finishes the activity, as CoreActivity does. */
    @Override
    public void close() {
        finish();
    }

    @Override
    public void launchActivity(Intent intent, @Nullable Integer requestCode) {
        // A null requestCode means no result is expected, so onActivityResult is not called for
        // this launch.
        if (requestCode == null)
            startActivity(intent);
        else
            startActivityForResult(intent, requestCode);
    }


    public final void showProgressDialogRes(@StringRes int stringId) {
        showProgressDialogText(getString(stringId));
    }

    public final void showProgressDialogText(String message) {
        // A call while a dialog is up keeps the existing dialog and its text, e.g. showing
        // "Saving" then "Loading" leaves "Saving" visible.
        if (progressDialog != null) {
            return;
        }
        // Not cancelable, so neither back nor an outside tap closes it; only dismissProgressDialog
        // does.
        progressDialog = ProgressDialog.show(this, null, message, false, false);
    }

    public void dismissProgressDialog() {
        // The field is always cleared so a later show creates a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void subscribeToUser() {
        if (disposables == null) disposables = new CompositeDisposable();
        if (userFlow == null) {
            userFlow = userRepository.getAppUserObservable();
        }
        // Each call adds another subscription, so calling this again after onCreate delivers every
        // user emission to setCurrentUser twice.
        disposables.add(userFlow.doOnNext(this::setCurrentUser).subscribe());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // If it's volume up, check if input is for debug
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume-up never reaches super.dispatchKeyEvent; the result of handleVolumeUpKey
            // alone decides whether the event counts as handled.
            return handleVolumeUpKey(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public boolean handleVolumeUpKey(KeyEvent keyEvent) {
        // In production or staging the event is reported unhandled, leaving the normal volume
        // change to the system.
        if (debugGate.isProduction() || debugGate.isStaging()) return false;
        // In other environments every volume-up event is consumed, but only the long-press event
        // opens DebugActivity; CLEAR_TOP finishes any activities above an existing DebugActivity
        // in the task.
        if (keyEvent.isLongPress()) {
            Intent intent = new Intent(this, DebugActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields are ready when super restores
        // fragments.
        RoomApp.netComponent.inject(this);
        super.onCreate(savedInstanceState);
        CrashReporter2.getInstance().setEnabled(true);
        // Braze sessions and in-app messages follow this activity through the lifecycle listener
        // RoomApp registers for every activity.
        dialogController = new UiMessenger(this);
        initNetworking();
        subscribeToUser();
    }

    @Override
    public void onStart() {
        super.onStart();
        initRoomApp();
        // These two activity types neither register the network callback here nor unregister it in
        // onStop.
        if (!((Object) this instanceof LaunchActivity) && !((Object) this instanceof ExternalLinkForwardingActivity)) {
            requestNetwork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rewardHandler.hideRewardDialog(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!((Object) this instanceof LaunchActivity) && !((Object) this instanceof ExternalLinkForwardingActivity)) {
            unregisterNetwork();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        dismissProgressDialog();
        if (disposables != null) {
            disposables.dispose();
            // Nulled so a later subscribeToUser starts a fresh CompositeDisposable, since one
            // already disposed would dispose any added subscription at once.
            disposables = null;
        }
        super.onDestroy();
    }

    public final void requestNetwork() {
        // Registration needs the CHANGE_NETWORK_STATE permission and the objects from
        // initNetworking; otherwise nothing is registered and onLost never fires.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                networkRequest != null && networkCallback != null && connectivityManager != null) {
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }
    }

    public final void unregisterNetwork() {
        // Same permission check as requestNetwork, so a callback registered there is unregistered
        // here under the same conditions.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    public final void initNetworking() {
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                dialogController.showSnackbar(getString(R.string.error_network_offline), 1001);
            }
        };
        this.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkRequest = new NetworkRequest.Builder().build();
    }

    public final void initRoomApp() {
        if (getApplication() instanceof RoomApp) {
            ((RoomApp) getApplication()).retryDeepLinkDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 555 whose login type is reward reaches
        // rewardHandler; a RESULT_CANCELED with code 555, for example, goes no further than super.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK && LoginRequest.getType(data) == LoginRequest.LoginType.reward) {
            rewardHandler.handleResult(data);
        }
    }

    public void openUrl(String url) {
        // Throws ActivityNotFoundException to the caller when no installed app handles the VIEW
        // intent for the parsed URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public String getSsc() {
        return "";
    }

    @Override
    public String getPgn() {
        return "";
    }
}
