/*
 * Collects constructor arguments for a CollectionAdapter through chained setters, each returning
 * this same builder, and build() passes them to the constructor. Fields left unset keep Java
 * defaults.
 */
package com.valvilio.room.common.collection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.jilt.JiltGenerated;

@JiltGenerated
public class ActivityFragmentBuilder {

    public static ActivityFragmentBuilder builder() {
        return new ActivityFragmentBuilder();
    }

    public Activity activity;
    public CollectionAdapter.LikeCallback callback;
    public boolean flag;
    public Fragment fragment;
    /**
     * Boxed and without a setter in this builder, so unless the public field is assigned directly
     * it reaches the adapter constructor as null.
     */
    public Boolean option;

    public ActivityFragmentBuilder setActivity(final Activity value) {
        this.activity = value;
        return this;
    }

    public CollectionAdapter build() {
        return new CollectionAdapter(activity, fragment, flag, callback, option);
    }

    public ActivityFragmentBuilder setFragment(final Fragment value) {
        this.fragment = value;
        return this;
    }

    public ActivityFragmentBuilder setCallback(final CollectionAdapter.LikeCallback value) {
        this.callback = value;
        return this;
    }

    public ActivityFragmentBuilder setFlag(final boolean value) {
        this.flag = value;
        return this;
    }
}
