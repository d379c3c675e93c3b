package r10.one.auth.session

/**
 * Whether obtaining a session may show the sign-in page to the user.
 */
enum class MediationMode {
    /** Never: fail with MediationRequiredError instead. */
    NEVER,
    /** Only when no usable session can be obtained silently. */
    WHENEVER_REQUIRED,
    /** Always, even when a session could be refreshed silently. */
    ALWAYS,
}
