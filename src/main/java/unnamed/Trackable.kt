package unnamed

/**
 * A screen (or its view model) that names itself for analytics: pgn is the page name, ssc the
 * site section. Click targets are built from both, as "ssc:pgn.element".
 */
interface Trackable {
    val pgn: String
    val ssc: String
}
