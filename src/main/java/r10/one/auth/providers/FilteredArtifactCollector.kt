/*
 * Lets only the Valid, Error and RequireMediation states reach the downstream collector, and
 * silently discards all other states.
 */
package r10.one.auth.providers

import kotlinx.coroutines.flow.FlowCollector
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState.Error
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState.RequireMediation
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState.Valid

internal class FilteredArtifactCollector(
    private val downstream: FlowCollector<ArtifactState<*>>
) : FlowCollector<ArtifactState<*>> {
    override suspend fun emit(value: ArtifactState<*>) {
        // Forwarding happens inline in the caller's emit, so the downstream collector runs on the
        // source's coroutine and its suspension backpressures the source.
        when (value) {
            is Valid -> downstream.emit(value)
            is Error -> downstream.emit(value)
            is RequireMediation -> downstream.emit(value)
            else -> { /* skip */
            }
        }
    }
}
