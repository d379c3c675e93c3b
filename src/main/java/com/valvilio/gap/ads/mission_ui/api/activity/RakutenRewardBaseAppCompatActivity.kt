/*
 * Base activity that adds itself as a reward listener and binds reward handling when it is
 * created, removes the listener on pause, and adds it again on start and resume. Every callback is
 * an empty override, so subclasses override only the ones they need.
 */
package com.valvilio.gap.ads.mission_ui.api.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.internal.ExcludeJacocoGeneratedReport
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.observers.RakutenRewardManager
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus

/**
 * Inheritance class that sets up reward event binding automatically.
 */
public open class RakutenRewardBaseAppCompatActivity: AppCompatActivity(),
  RakutenRewardListener {
  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    RakutenReward.addRakutenRewardListener(this)
    RakutenRewardManager.bindRakutenRewardIn(this, this)
  }

  public override fun onPause() {
    super.onPause()
    // After this removal no callbacks arrive until onResume adds the listener again; onStop and
    // onDestroy remove nothing.
    RakutenReward.removeRakutenRewardListener(this)
  }

  public override fun onResume() {
    // The listener is added before super.onResume, so it is already registered when a subclass's
    // code runs after its own super call.
    RakutenReward.addRakutenRewardListener(this)
    super.onResume()
  }

  /**
   * Empty default; subclasses override it to react when a claim screen closes with its status.
   */
  @ExcludeJacocoGeneratedReport
  override fun onSDKClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus) {
  }

  @ExcludeJacocoGeneratedReport
  override fun onSDKClaimPresented(missionAchievementData: MissionAchievementData) {
  }

  @ExcludeJacocoGeneratedReport
  override fun onSDKConsentClosed() {
  }

  @ExcludeJacocoGeneratedReport
  override fun onSDKConsentPresented() {
  }

  @ExcludeJacocoGeneratedReport
  override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) {
  }

  public override fun onStart() {
    RakutenReward.addRakutenRewardListener(this)
    super.onStart()
  }

  @ExcludeJacocoGeneratedReport
  override fun onUnclaimedAchievement(achievement: MissionAchievementData) {
  }

  @ExcludeJacocoGeneratedReport
  override fun onUserUpdated(user: RakutenRewardUser) {
  }
}
