package r10.one.auth

/**
 * Keeps nested mediation option builders from reaching the receivers of outer ones.
 */
@DslMarker
annotation class MediationOptionsDsl
