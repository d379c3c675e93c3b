package unnamed

/**
 * A platform where the application runs
 */
public val Environment.platform: Platform

    get() = Platform.Jvm


/**
 * Obtains `io.ktor.development` system property and treats it as boolean.
 */
public val Environment.isDevelopmentMode: Boolean

    get() = System.getProperty("io.ktor.development")?.toBoolean() == true


/**
 * Always `true`: the new memory manager is used.
 */
public val Environment.isNewMemoryModel: Boolean

    get() = true
