package unnamed

import java.io.Serializable
import unnamed.ActionKeys.ActionType

/**
 * A reward request held back until login or the SDK is ready. It travels in the login Intent as
 * "reward-action", so it is Serializable; actionData carries the action and its target for
 * [PendingActionType.LogAction] only.
 */
data class PendingAction(
    val type: PendingActionType,
    val actionData: Pair<ActionType, String>? = null
) : Serializable
