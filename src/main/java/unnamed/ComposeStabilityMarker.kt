/*
 * Declares an empty class with no members, annotated with Compose's inferred-stability marker.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ComposeStabilityAnalyzer
