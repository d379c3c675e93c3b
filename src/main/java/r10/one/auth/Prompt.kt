package r10.one.auth

/**
 * OpenID Connect prompt values that the sign-in page has to fulfil.
 */
enum class Prompt(val value: String) {
    NONE("none"),
    LOGIN("login"),
    CONSENT("consent"),
    SELECT_ACCOUNT("select_account"),
}
