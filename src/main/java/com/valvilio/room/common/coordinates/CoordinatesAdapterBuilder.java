/*
 * Gathers the seven arguments for a CoordinatesAdapter through chained setters, each returning
 * this same builder, and build() hands them to the constructor in its fixed parameter order.
 * Fields left unset keep Java defaults of false, 0 or null.
 */
package com.valvilio.room.common.coordinates;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valvilio.room.model.UserModel;

import org.jilt.JiltGenerated;

@JiltGenerated
public class CoordinatesAdapterBuilder {

    public static CoordinatesAdapterBuilder builder() {
        return new CoordinatesAdapterBuilder();
    }

    public Activity activity;
    public boolean enabled;
    public Fragment fragment;
    public CoordinatesAdapter.OnCoordinateListener listener;
    public boolean multiSelect;
    public long userId;
    /**
     * This builder has no setter for userType, so it stays null unless the public field is
     * assigned before build().
     */
    public UserModel.UserType userType;

    public CoordinatesAdapterBuilder setActivity(final Activity value) {
        this.activity = value;
        return this;
    }

    public CoordinatesAdapter build() {
        // The argument order differs from the field order, so a new constructor parameter has to
        // be added here in the matching position.
        return new CoordinatesAdapter(activity, fragment, enabled, userId, userType, multiSelect, listener);
    }

    public CoordinatesAdapterBuilder setListener(final CoordinatesAdapter.OnCoordinateListener value) {
        this.listener = value;
        return this;
    }

    public CoordinatesAdapterBuilder setFragment(final Fragment value) {
        this.fragment = value;
        return this;
    }

    public CoordinatesAdapterBuilder setEnabled(final boolean value) {
        this.enabled = value;
        return this;
    }

    public CoordinatesAdapterBuilder setUserId(final long value) {
        this.userId = value;
        return this;
    }

    public CoordinatesAdapterBuilder setMultiSelect(final boolean value) {
        this.multiSelect = value;
        return this;
    }
}
