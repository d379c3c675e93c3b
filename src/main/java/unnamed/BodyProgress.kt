/*
 * Client plugin that wraps request and response bodies so that progress listeners stored in the
 * request attributes get notified. Installing it calls registerInterceptors, which places an
 * ObservableContent phase relative to the anchor phase of the request pipeline and intercepts the
 * receive phase. A request or response without the matching upload or download listener passes
 * through unchanged.
 */
package unnamed

class BodyProgress {

    private fun registerInterceptors(scope: Client) {
        val observableContent = Phase("ObservableContent")
        scope.requestPipeline().insertPhase(RequestPipeline.Phases.anchorPhase(), observableContent)
        scope.requestPipeline().intercept(observableContent) { content ->
            val listener = context.attributes()
                .find(ProgressListeners.getUploadProgressKey()) ?: return@intercept

            val originalContent = content as OutgoingContent

            val contentWithListener = ProgressTrackingContent(
                originalContent,
                context.executionJob(),
                listener
            )

            // transform swaps in the wrapped body, so later phases send the tracked content.
            transform(contentWithListener)
        }

        scope.receivePipeline().intercept(PipelineStages.Phases.receivePhase()) { response ->
            val listener = response.call.request().attributes
                .find(ProgressListeners.getDownloadProgressKey()) ?: return@intercept

            val contentWithListener = ProgressListeners.withProgressListener(response, listener)

            transform(contentWithListener)
        }
    }

    companion object : ClientPlugin<Unit, BodyProgress> {

        override val key: AttributeKey<BodyProgress> =
            AttributeKey("BodyProgress")

        override fun prepare(
            block: Unit.() -> Unit
        ): BodyProgress = BodyProgress()

        override fun install(
            plugin: BodyProgress,
            scope: Client
        ) {
            plugin.registerInterceptors(scope)
        }
    }
}
