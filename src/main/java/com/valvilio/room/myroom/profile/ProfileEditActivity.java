/*
 * Hosts a profile-editing fragment in a single-container screen. createIntent packs the user as a
 * parcelable extra, and onCreate reads it back to add an EditProfileFragment marked temporary.
 * RESULT_HANDLER lets a calling screen recognise a successful result and run its own callback.
 */
package com.valvilio.room.myroom.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.profile.EditProfileFragment;
import com.valvilio.room.model.UserModel;

import unnamed.ActivityResultDispatcher;
import com.valvilio.room.common.profile.EditProfileFragmentBuilder;
import unnamed.ResultCallback;

public class ProfileEditActivity extends UpButtonActivity {
    public static final String TAG = "ProfileEditActivity";
    public static String getTag() {return TAG;}

    public static final class Extras {
        /**
         * The same key writes the extra in createIntent and reads it in onCreate, so both sides
         * stay in step.
         */
        public static final String USER_EXTRA = getTag() + "user";
    }

    /**
     * Claims only request code 827 with RESULT_OK: it runs onSuccess with null, if one was given,
     * and returns true. Other codes, and 827 with any other result, return false so the caller can
     * pass the result on.
     */
    public static final ActivityResultDispatcher RESULT_HANDLER = new ActivityResultDispatcher() {
        @Override
        public boolean handleResult(int requestCode, int resultCode, Intent data, final ResultCallback onSuccess) {
            switch (requestCode) {
                case 827:
                    if (resultCode == RESULT_OK) {
                        if (onSuccess != null) {
                            onSuccess.accept(null);
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull UserModel user) {
        final Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra(Extras.USER_EXTRA, user);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        RoomApp.netComponent.inject(this);

        // Skipped after recreation, because the fragment manager restores the fragment it already
        // holds. Adding again would put a second copy in fl_container.
        if (savedInstanceState == null) {
            UserModel user = getIntent().getParcelableExtra(Extras.USER_EXTRA);

            EditProfileFragment fragment = new EditProfileFragmentBuilder()
                    .setUser(user)
                    .setTemporary(true)
                    .build();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        }
    }
}
