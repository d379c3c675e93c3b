package com.valvilio.room.settings.app_setting;

import android.content.res.Resources;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

/**
 * Assigns the repository's fields after construction, so they stay null until both setters have
 * run.
 */
public final class SettingsRepositoryImpl_MembersInjector {
    public static void injectSharedPreferenceRepository(SettingsRepositoryImpl instance, SharedPreferenceRepository sharedPreferenceRepository) {
        instance.sharedPreferenceRepository = sharedPreferenceRepository;
    }

    public static void injectAndroidResource(SettingsRepositoryImpl instance, Resources androidResource) {
        instance.androidResource = androidResource;
    }
}
