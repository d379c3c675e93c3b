/*
 * A pipeline whose five phases are passed to StageBase in the order Before, State, Monitoring,
 * Engine, Receive. Development mode is fixed at construction and reported back unchanged.
 */
package unnamed

class ProcessingPipeline(
    private val developmentMode: Boolean
) : StageBase<Any, PipelineEvent>(
    BEFORE, STATE, MONITORING, ENGINE, RECEIVE
) {

    /**
     * Is this pipeline running in the development mode?
     */
    override fun isDevelopmentMode(): Boolean {
        return developmentMode
    }

    companion object {
        /**
         * Phases live in the companion object, so every pipeline instance shares the same Phase
         * objects.
         */
        val BEFORE: Phase = Phase("Before")

        val STATE: Phase = Phase("State")

        val MONITORING: Phase = Phase("Monitoring")

        val ENGINE: Phase = Phase("Engine")

        val RECEIVE: Phase = Phase("Receive")
    }
}
