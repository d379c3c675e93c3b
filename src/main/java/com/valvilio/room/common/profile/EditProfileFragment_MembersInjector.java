package com.valvilio.room.common.profile;

import android.content.res.Resources;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.squareup.picasso.Picasso;

/**
 * Static setters for the fragment's injected fields. Each simply assigns, so the fields must stay
 * non-private and non-final for this class to compile.
 */
public final class EditProfileFragment_MembersInjector {
  public static void setResources(EditProfileFragment instance, Resources resources) {
    instance.resources = resources;
  }

  public static void setSharedPreferenceRepository(EditProfileFragment instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void setRakutenSDKManager(EditProfileFragment instance,
      RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void setPicasso(EditProfileFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
