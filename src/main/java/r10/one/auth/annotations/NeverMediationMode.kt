package r10.one.auth.annotations

/**
 * Marks options that never start a mediation (no user interaction), so no activity is needed.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class NeverMediationMode
