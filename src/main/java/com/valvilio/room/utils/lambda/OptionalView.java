/*
 * Null-safe lookups of the support action bar. getActionBar yields empty for a null activity or
 * one that is not an AppCompatActivity, and the fragment variant goes through the fragment's
 * activity and then reuses getActionBar.
 */
package com.valvilio.room.utils.lambda;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

public final class OptionalView {

    public static Optional<ActionBar> getActionBar(Activity activity) {
        return Optional.ofNullable(activity)
                .flatMap(OptionalCast.castTo(AppCompatActivity.class))
                .map((Function<AppCompatActivity, ActionBar>) AppCompatActivity::getSupportActionBar);
    }

    public static Optional<ActionBar> getActionBarFromFragment(Fragment fragment) {
        // Fragment::getActivity returns null while the fragment is detached; map turns that into
        // empty, so no cast is attempted.
        return Optional.ofNullable(fragment)
                .map((Function<Fragment, FragmentActivity>) Fragment::getActivity)
                .flatMap(OptionalView::getActionBar);
    }
}
