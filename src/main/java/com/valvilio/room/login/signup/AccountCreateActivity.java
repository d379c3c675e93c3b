/*
 * Hosts the profile editing fragment during account creation and decides how the back button
 * leaves the flow. The fragment is added once, set up with the signup access token and the user
 * read from the launching intent. Going back does one of three things: it sends the task to the
 * background, finishes at once, or runs cleanup on a worker thread before the inherited back
 * handling runs on the main thread.
 */
package com.valvilio.room.login.signup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.genre.SelectCategoryFragment;
import com.valvilio.room.common.profile.EditProfileFragment;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.myroom.profile.ProfileEditActivity;
import com.valvilio.room.services.sso.RakutenSDKManager;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;

import unnamed.ActivityResultDispatcher;
import unnamed.AppCleanupManager;
import unnamed.AppLoggerFactory;
import com.valvilio.room.common.profile.EditProfileFragmentBuilder;
import unnamed.ResultCallback;

/**
 * Activity which shows the Edit Profile fragment during account creation.
 *
 */
public class AccountCreateActivity extends UpButtonActivity {

    /**
     * Only request code 111 with RESULT_OK is claimed. In that case the callback, if present, gets
     * null and true is returned. Every other combination returns false so another handler can take
     * it.
     */
    public static final ActivityResultDispatcher resultHandler = new ActivityResultDispatcher() {
        @Override
        public boolean handleResult(final int requestCode, final int resultCode, final Intent data, final ResultCallback callback) {
            AppLoggerFactory.INSTANCE.tag("TempUserRegistration").log("requestCode = " + requestCode + " resultCode = " + resultCode);

            switch (requestCode) {
                case 111:
                    if (resultCode == RESULT_OK) {
                        if (callback != null) {
                            callback.accept(null);
                        }

                        return true;
                    }
                    break;
            }

            return false;
        }
    };

    public UserModel user;

    @Inject
    public AppCleanupManager progress;

    @Inject
    public RakutenSDKManager sdkManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are already set during any
        // inherited setup.
        RoomApp.netComponent.inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);

        // May be null if the intent carries no user; isTemporaryUser tolerates that.
        user = getIntent().getParcelableExtra(ProfileEditActivity.Extras.USER_EXTRA);

        // Runs only on first creation, when the fragment manager has nothing to restore.
        if (savedInstanceState == null) {
            final String accessToken = getIntent().getStringExtra("room_signupAccessToken");

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new EditProfileFragmentBuilder()
                            .setSignupAccessToken(accessToken)
                            .setTemporary(false)
                            .setUser(user)
                            .build(), EditProfileFragment.class.getName())
                    .commit();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        final Fragment genreFragment = getSupportFragmentManager().findFragmentByTag(SelectCategoryFragment.class.getName());

        // While the genre selection is visible, the activity is kept alive and only the task moves
        // to the back.
        if (genreFragment != null && genreFragment.isVisible()) {
            moveTaskToBack(true);
        } else {
            setResult(RESULT_CANCELED);

            // Temporary members finish immediately; any other user, including a null one, goes
            // through cleanup first.
            if (isTemporaryUser()) {
                finish();
            } else {
                finishInBackground();
            }
        }
    }

    private boolean isTemporaryUser() {
        return user != null &&
                user.getType() != null &&
                user.getType().equals(UserModel.UserType.temporary_member);
    }

    /**
     * Runs the cleanup in the background, then calls the superclass back handling on the main thread.
     */
    public final void finishInBackground() {
        // The arguments are: start now, not a daemon, the default class loader, no name, default
        // priority, then the block to run.
        ThreadsKt.thread(true, false, null, null, -1, this::onBackgroundDone);
    }

    /**
     * Runs on the worker thread. The back handling is posted to the UI thread because it acts on
     * the activity.
     */
    public final Unit onBackgroundDone() {
        progress.cleanup();

        runOnUiThread(this::callSuperOnBackPressed);

        return null;
    }
}
