package unnamed

/**
 * The presenter side of a core screen: CoreActivity, CoreFragment and CoreView take their
 * presenter as an ActivityErrorHandler, so every contract built on this one can be handed to them.
 */
interface BaseView3 : ActivityErrorHandler
