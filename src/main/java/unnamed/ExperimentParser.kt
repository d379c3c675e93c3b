package unnamed

/** Turns a server response body into T; a body that cannot be read goes to onError. */
interface ExperimentParser<T> {
    fun parse(response: String, callback: ResultCallback2<T>)
}
