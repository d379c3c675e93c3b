/*
 * Builds the ad wall URL from the wall setting, adding app code, ad id, app name and SDK version,
 * and publishes it through loadWebAd each time loadAd runs.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvilio.gap.ads.mission_core.helpers.AdUrlBuilder
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule

/**
 * Home view model
 *
 */
class HomeViewModel : ViewModel() {
  private val _loadWebAd = MutableLiveData<String>()

  val loadWebAd: LiveData<String>
    get() = _loadWebAd

  /**
   * To get ads url
   */
  private fun getAdUrl(): String = AdUrlBuilder(RewardSDKAdModule.wall)
      .addAppCode()
      .addAdId()
      .addAppName()
      .addSdkVersion()
      .build()

  fun loadAd() {
    // LiveData's value setter must be called on the main thread.
    _loadWebAd.value = getAdUrl()
  }
}
