package unnamed

/**
 * The package-less view models name the data-binding base view model by its short name; it is the
 * one class in common.mvp.base, so the name points there rather than standing twice.
 */
typealias BaseViewModel = com.valvilio.room.common.mvp.base.BaseViewModel
