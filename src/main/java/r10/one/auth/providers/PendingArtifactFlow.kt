/*
 * Wraps a source flow so that collection goes through PendingArtifactCollector and non-forwarded
 * states are hidden.
 */
package r10.one.auth.providers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState

internal class PendingArtifactFlow(
    private val source: Flow<ArtifactState<*>>
) : Flow<ArtifactState<*>> {
    override suspend fun collect(collector: FlowCollector<ArtifactState<*>>) {
        // Collection of the source starts only when this flow is collected, once per call.
        source.collect(PendingArtifactCollector(collector))
    }
}
