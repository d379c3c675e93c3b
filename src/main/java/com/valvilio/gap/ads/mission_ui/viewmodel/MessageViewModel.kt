/*
 * Holds an observable message text and a visibility flag, which start empty and hidden.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class MessageViewModel : ViewModel() {

  val visible = ObservableBoolean(false)

  val message = ObservableField("")
}
