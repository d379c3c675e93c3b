package unnamed

/**
 * A Kotlin page (or its view model) that names itself for analytics through properties: ssc the
 * site section, pgn the page name. Trackable is the same contract for getter-style classes.
 */
interface TrackablePage {
    val ssc: String
    val pgn: String
}
