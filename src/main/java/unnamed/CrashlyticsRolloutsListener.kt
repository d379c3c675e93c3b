/*
 * Turns every rollout assignment in a changed rollouts state into a model and passes the whole
 * list to the user metadata in one call, then logs the update.
 */
package unnamed

import java.util.ArrayList

class CrashlyticsRolloutsListener(private val userMetadata: UserMetadata) :
    RolloutsListener {
    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        val assignments: Set<RolloutAssignment> = rolloutsState.getRolloutAssignments()
        // Sized to the assignment count; an empty set still results in an update with an empty
        // list.
        val toSetInCrashlytics: MutableList<RolloutAssignmentModel?> =
            ArrayList<RolloutAssignmentModel?>(assignments.size)
        for (assignment in assignments) {
            val model: RolloutAssignmentModel = RolloutAssignmentModel.create(
                assignment.getRolloutId(), assignment.getParameterKey(),
                assignment.getParameterValue(),
                assignment.getVariantId(),
                assignment.getTemplateVersion()
            )
            toSetInCrashlytics.add(model)
        }
        userMetadata.updateRolloutAssignments(toSetInCrashlytics)
        AppLogger.get().log("Updated Crashlytics Rollout State")
    }
}
