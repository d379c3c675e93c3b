/*
 * Names the login, sign-up failure, invalidation and logout events.
 */
package unnamed

enum class LoginEvent {
    LOGIN,
    FAIL_SIGN_UP,
    FAIL_LOGIN,
    INVALIDATE,
    INVALIDATE_SSO,
    LOGOUT
}
