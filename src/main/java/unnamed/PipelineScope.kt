package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * An abstract class representing a processing stage in a pipeline, providing methods to produce,
 * transform, and process data of a certain subject type.
 *
 * @param TSubject The type of data subject being processed in the pipeline.
 * @param TContext The type of the context to be used in the transformations.
 * @param context The context object associated with this pipeline stage.
 */
public abstract class PipelineScope<TSubject : Any, TContext : Any>(
  public val context: TContext
) : CoroutineScope {
  /**
   * Concrete stages must also supply coroutineContext, since CoroutineScope is inherited here
   * without being implemented.
   */
  public abstract val subject: TSubject
  abstract suspend fun produce(): TSubject
  abstract suspend fun transform(subject: TSubject): TSubject?
  abstract suspend fun process(initial: TSubject): TSubject?
}
