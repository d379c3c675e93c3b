/*
 * Renders a zT1 builder into URL text. appendUrlTo writes the string o().h() and picks a layout by
 * it: "file" gets host and path, "mailto" gets user info and host, and any other value gets "://",
 * the authority, FT1.d's output for the path, e() and p(), then a "#" fragment when d() is
 * non-empty. Helper extensions build each part, and setEncodedPath splits text back into segments.
 */
package unnamed

internal fun appendUrl(builder: zT1, appendable: Appendable): Appendable {
    return appendable.appendUrlTo( builder)
}

private fun Appendable.appendHostAndPath(host: String, encodedPath: String) {
    append("://")
    append(host)
    // Inserts "/" when the path lacks one, so host "h" and path "x" give "://h/x".
    if (!encodedPath.startsWith('/')) {
        append('/')
    }
    append(encodedPath)
}

private fun Appendable.appendUserAndHost(encodedUser: String, host: String) {
    append(":")
    append(encodedUser)
    append(host)
}

fun zT1.buildAuthority(): String {
    return buildString {
        append(buildEncodedUserAndPassword())
        append(j())
        // The port is written only when it is non-zero and differs from o().g().
        if (n() != 0 && n() != o().g()) {
            append(":")
            append(n().toString())
        }
    }
}

fun zT1.buildEncodedPath(): String {
    return g().joinPathSegments()
}

fun zT1.buildEncodedUserAndPassword(): String {
    return buildString {
        FT1.e(this, h(), f())
    }
}

/**
 * Joins segments with "/", so ["", "a", "b"] gives "/a/b". A single empty segment returns "/"
 * here, because joinToString would yield "".
 */
private fun List<String>.joinPathSegments(): String {
    if (isEmpty()) return ""
    if (size == 1) {
        if (first().isEmpty()) return "/"
        return first()
    }

    return joinToString("/")
}

public fun zT1.setEncodedPath(value: String) {
    u(
        when {
            // Blank input clears the segments, "/" maps to CT1.d(), and split keeps empty pieces,
            // so "/a/b" becomes ["", "a", "b"].
            value.isBlank() -> emptyList()
            value == "/" -> CT1.d()
            else -> value.split('/').toMutableList()
        }
    )
}

private fun <A : Appendable> A.appendUrlTo(builder: zT1): A {
    with(builder) {
        append(o().h())

        when (o().h()) {
            "file" -> appendHostAndPath(host = j(), encodedPath = buildEncodedPath())
            "mailto" -> appendUserAndHost(
                encodedUser = buildEncodedUserAndPassword(),
                host = j()
            )

            else -> {
                append("://")
                append(buildAuthority())
                FT1.d(
                    this@appendUrlTo,
                    buildEncodedPath(),
                    e(),
                    p()
                )
                if (d().isNotEmpty()) {
                    append('#')
                    append(d())
                }
            }
        }
    }
    return this
}
