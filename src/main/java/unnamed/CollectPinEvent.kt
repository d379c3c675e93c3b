/*
 * Carries a collect id together with whether it is now pinned.
 */
package unnamed

data class CollectPinEvent(val collectId: Long, val isPinned: Boolean)
