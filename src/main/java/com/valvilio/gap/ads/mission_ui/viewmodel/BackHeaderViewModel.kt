/*
 * Holds an observable header title, empty at first, for data-bound layouts.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class BackHeaderViewModel : ViewModel() {
  val title: ObservableField<String> = ObservableField("")
}
