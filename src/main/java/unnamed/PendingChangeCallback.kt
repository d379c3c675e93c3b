package unnamed

import com.valvilio.room.common.mvp.base.ViewOnPropertyChangeCallback

/**
 * A view's property change callback. View models that record changes while no view listens
 * (PendingChangeObservable, and BaseViewModel through ViewOnPropertyChangeCallback) replay the
 * recorded ones to it when it is added.
 */
abstract class PendingChangeCallback : ViewOnPropertyChangeCallback()
