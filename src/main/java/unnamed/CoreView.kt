package unnamed

/**
 * Screens name the core screen contract CoreView as well as CoreView2; both are the one interface
 * in CoreView2.kt.
 */
typealias CoreView = CoreView2
