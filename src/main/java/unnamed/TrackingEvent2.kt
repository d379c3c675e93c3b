/*
 * Tracking events, each bound to a fixed text token; toString returns that token instead of the
 * constant name.
 */
package unnamed

enum class TrackingEvent2(val text: String) {
    SIGN_UP("lln91d"),
    FIRST_LOGIN("10as0q"),
    LOGIN("pyojyw"),
    COLLECT("th2a63"),
    FIRST_LAUNCH("626ix6"),
    LAUNCH("jvt1hd"),
    FIRST_COLLECT("tuosi5"),
    FIRST_LIKE("pttjrg"),
    LIKE("nuwamb"),
    FIRST_GO_TO_ICHIBA("k9jw8o"),
    GO_TO_ICHIBA("szcpva"),
    ;

    override fun toString(): String = text
}
