package r10.one.auth.annotations

/**
 * Marks members that are public for the SDK's own modules only; apps should not rely on them.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.CONSTRUCTOR,
)
annotation class InternalIdSdkApi
