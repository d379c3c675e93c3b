package unnamed

/** A mapper for converting a type of [T] into a type of [V]. */
interface Mapper<T : Any, V : Any> {
  /**
   * Takes an instance of type [T] and converts it into another type [V].
   *
   * @param data The instance of type [T] to be mapped.
   * @param options Image request options.
   * @return The mapped instance of type [V].
   */
  fun map(data: T, options: ImageRequestOptions): V?
}
