/*
 * Sets up a StageBase over BaseHttpResponse with the phases Before, State and After, in that
 * order, and reports the development flag given to the constructor.
 */
package unnamed

class PipelineStages(private val developmentMode: Boolean) :
  StageBase<BaseHttpResponse, Unit>(BEFORE, STATE, AFTER) {

  override fun isDevelopmentMode(): Boolean = developmentMode

  companion object {
    val BEFORE = Phase("Before")
    val STATE = Phase("State")
    val AFTER = Phase("After")
  }
}
