/*
 * Loads missions in a coroutine tied to the view model and maps the result onto bound flags and a
 * LiveData list. A failure marks the load failed and hides both the info view and the divider. A
 * success stores the list, shows the info view only when it is empty, and shows the divider only
 * when it is not.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenRewardCoroutine
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.data.MissionData
import kotlinx.coroutines.launch

class MissionViewModel : ViewModel() {

  val missionSuccess = ObservableBoolean(true)

  val missionInfoVisible = ObservableBoolean(false)

  val dividerLineVisible = ObservableBoolean(false)

  val missionItems = MutableLiveData<List<MissionData>>()

  fun missionUpdate() {
    viewModelScope.launch {
      val result = RakutenRewardCoroutine.getMissions()
      if (result is Failed) {
        // missionItems is not touched on failure, so it keeps its previous list.
        missionSuccess.set(false)
        missionInfoVisible.set(false)
        dividerLineVisible.set(false)
      } else if (result is Success) {
        val missions = result.data as List<MissionData>

        missionSuccess.set(true)
        missionItems.value = missions
        missionInfoVisible.set(missions.isEmpty())
        dividerLineVisible.set(missions.isNotEmpty())
      }
    }
  }
}
