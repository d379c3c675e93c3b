/*
 * Loads point history in the view model's coroutine scope and exposes it through a LiveData list
 * and bound flags. On failure it marks the load failed and hides the info view. On success it
 * stores the history list and shows the info view only when that list is empty. This class never
 * sets point.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenRewardCoroutine
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPointHistory
import kotlinx.coroutines.launch

class PointViewModel : ViewModel() {

  val point = ObservableField<String?>()

  val pointHistory = MutableLiveData<List<RakutenRewardPoint>>()

  val pointHistorySuccess = ObservableBoolean(true)

  val pointHistoryInfoVisible = ObservableBoolean(false)

  fun pointHistoryUpdate() {
    viewModelScope.launch {
      val result = RakutenRewardCoroutine.getPointHistory()
      // pointHistory is left unchanged here, so it keeps any earlier list.
      if (result is Failed) {
        pointHistorySuccess.set(false)
        pointHistoryInfoVisible.set(false)
      } else if (result is Success) {
        val data = result.data as RakutenRewardPointHistory
        val historyList = data.history

        pointHistorySuccess.set(true)
        pointHistory.value = historyList
        pointHistoryInfoVisible.set(historyList.isEmpty())
      }
    }
  }
}
