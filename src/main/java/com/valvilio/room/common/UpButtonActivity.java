/*
 * Routes back and Up presses through optional listeners before default handling, shows the action
 * bar's Up arrow when an action bar exists, and forwards resume and pause to the Adjust SDK. An
 * unhandled Up press becomes onBackPressed, so it passes through the back listener too.
 */
package com.valvilio.room.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import com.adjust.sdk.Adjust;

import unnamed.ActionBarHelper;

/**
 * Activities that use the Up button in the top left will want to extend from this class.  Up and
 * back presses can be intercepted by assigning an {@link UpButtonListener} or a
 * {@link BackButtonListener}.
 */
@SuppressLint("Registered")
public class UpButtonActivity extends RoomBaseActivity {
    public BackButtonListener backButtonListener;
    public UpButtonListener upButtonListener;

    /**
     * Lets a listener run the default back behaviour without going through backButtonListener
     * again.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    public void setBackButtonListener(BackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public void setUpButtonListener(UpButtonListener upButtonListener) {
        this.upButtonListener = upButtonListener;
    }

    @Override
    public void onBackPressed() {
        // Default back runs when no listener is set or the listener returns false.
        if (backButtonListener == null || !backButtonListener.handleBackButton())
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.from(this)
                .ifPresent(ab -> ab.setDisplayHomeAsUpEnabled(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (upButtonListener == null || !upButtonListener.handleUpButton())
                onBackPressed();
            // The home item is always reported handled, whatever the listeners did.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
