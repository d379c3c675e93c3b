package unnamed

/**
 * Reads an integer from the `io.ktor.utils.io.<name>` system property, or returns [default]
 * when it is missing, unreadable or not a number.
 */
internal fun readIntProperty(name: String, default: Int): Int {
    // For example, name "foo" reads the property io.ktor.utils.io.foo.
    val fqn = "io.ktor.utils.io.$name"
    return try {
        System.getProperty(fqn)
    } catch (securityException: SecurityException) {
        null
    }?.toIntOrNull() ?: default
}
