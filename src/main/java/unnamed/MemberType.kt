package unnamed

/**
 * Whether the push API-C calls run for a signed-in member or not; [type] is the path segment.
 */
enum class MemberType(val type: String) {
    MEMBER("member"),
    NON_MEMBER("non-member")
}
