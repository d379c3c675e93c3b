package unnamed

private val slash = "/".encodeUtf8()

private val backslash = "\\".encodeUtf8()

private val anySlash = "/\\".encodeUtf8()

private val dot = ".".encodeUtf8()

private val dotDot = "..".encodeUtf8()

internal val Path.indexOfLastSeparator: Int
    get() = indexOfLastSlash()

internal fun Path.getDirectorySeparator(): ByteString? = findDirectorySeparator()

internal val Path.isDotDot: Boolean
    get() = isDotDotSegment()

internal val Path.rootLength: Int
    get() = computeRootLength()

internal val String.separator: ByteString
    get() = parseSeparator()

internal fun Path.resolveInternal(
    child: Path,
    normalize: Boolean
): Path {
    // An absolute child is returned unchanged (see the final return); only a relative child is
    // joined onto this path.
    val childIsAbsolute = child.isAbsolute || child.p() != null

    if (!childIsAbsolute) {
        // If the path does not start with segment nor have root component, we should add directory
        // separator at the end of this path.
        var separator = getDirectorySeparator()

        if (separator == null) {
            // If the separator of is null: the instance is empty or do not have any segment and
            // index separator.
            separator = child.getDirectorySeparator() ?: Path.c.separator
        }

        val buffer = Buffer().apply {
            B(this@resolveInternal.c())

            if (size > 0L) {
                // If the size of this instance ByteString is 0, we should not add the separator to
                // the beginning of the buffer.
                B(separator)
            }

            B(child.c())
        }

        // The joined bytes are normalized again, so a doubled separator from 'a/' + '/' + 'b' or
        // any '.' segment is removed.
        return buffer.normalizeBuffer(normalize)
    }

    return child
}

/**
 * Compute normalized [Path] from given [String].
 * @param normalize resolves and removes all redundant slashes.
 * @return [Path] based on given [String].
 */
internal fun String.toPath(normalize: Boolean) = Buffer()
    .A(this)
    .normalizeBuffer(normalize)

private fun Path.indexOfLastSlash(): Int {
    val lastIndex = c().u(slash)
    return when {
        lastIndex != -1 -> lastIndex
        else -> c().u(backslash)
    }
}

private fun Path.findDirectorySeparator(): ByteString? = when {
    c().p(slash) != -1 -> slash
    c().p(backslash) != -1 -> backslash
    else -> null
}

/**
 * The '..' must be the whole path or follow a separator, so a name that only ends in two dots does
 * not count.
 */
private fun Path.isDotDotSegment() = c().f(dotDot) && when {
    c().C() == 2 -> true
    c().w(c().C() - 3, slash, 0, 1) -> true
    c().w(c().C() - 3, backslash, 0, 1) -> true
    else -> false
}

/**
 * Compute the path root length.
 * @return -1 if the path has not root.
 */
private fun Path.computeRootLength(): Int {
    // An empty path has no root.
    if (c().C() == 0) {
        return -1
    }

    if (c().g(0).toInt() == '/'.code) {
        // Unix style root is a lonely slash: '/'.
        return 1
    }

    return when (c().g(0).toInt()) {
        '\\'.code -> if (c().C() > 2 && c().g(1).toInt() == '\\'.code) {
            // Windows UNC style root is '\\host', ending at the next backslash.
            c().n(backslash, 2).takeIf { it != -1 } ?: c().C()
        } else 1

        else -> if (c().C() > 2 && c().g(1).toInt() == ':'.code && c().g(2).toInt() == '\\'.code) {
            // Windows local path root associate a disk 'a-z' or 'A-Z' to a root path: '[disk char]:\'
            val diskLetter = c().g(0).toInt().toChar()
            // A drive-like prefix with a non-letter, such as '1:\', counts as having no root.
            if (diskLetter in 'a'..'z' || diskLetter in 'A'..'Z') 3 else -1
        } else -1
    }
}

private fun Buffer.isWindowsVolumePrefix(separator: ByteString): Boolean {
    // Drive prefixes are recognized only when backslash is the separator; with '/' a leading 'C:'
    // is an ordinary segment.
    if (separator != backslash) return false

    // A drive prefix needs at least the letter and the colon.
    if (size < 2L) return false

    // '[disk char]:' case
    if (G(1L).toInt() != ':'.code) return false

    val diskChar = G(0L).toInt().toChar()

    return diskChar in 'a'..'z' || diskChar in 'A'..'Z'
}

/**
 * Throws for any byte other than '/' or '\'.
 */
private fun Byte.toSeparator(): ByteString = when (toInt()) {
    '/'.code -> slash
    '\\'.code -> backslash
    else -> throw IllegalArgumentException("not a directory separator: $this")
}

private fun String.parseSeparator(): ByteString = when (this) {
    "/" -> slash
    "\\" -> backslash
    else -> throw IllegalArgumentException("not a directory separator: $this")
}

/**
 * Normalize this [Buffer] as a file path.
 *
 * This is, remove all redundant separators (\ or /) and resolve any '.' or '..' segment.
 * @param normalize `true` to resolve '..' segments against the preceding ones.
 *
 * **Note**: This method consume this instance (it is not usable after).
 *
 * @return the normalized [Buffer] as a file path.
 */
private fun Buffer.normalizeBuffer(normalize: Boolean): Path {
    val result = Buffer()
    var firstSeparator: ByteString? = null
    val segmentNanos = ArrayList<ByteString>()
    var rootSlashCount = 0

    // Counts the leading separators. The first one seen is used for the whole output, so '\/a' is
    // written with backslashes.
    while (C0(0L, slash) || C0(0L, backslash)) {
        val b = readByte()

        firstSeparator = firstSeparator ?: b.toSeparator()

        ++rootSlashCount
    }

    // Windows UNC style root is a double backslash: '\\'
    val isUnc = rootSlashCount >= 2 && firstSeparator == backslash

    // Several leading slashes collapse to one ('///a' becomes '/a'); only two or more backslashes
    // keep a double root.
    when {
        isUnc -> {
            result.B(firstSeparator!!)
            result.B(firstSeparator)
        }

        rootSlashCount > 0 -> {
            result.B(firstSeparator!!)
        }

        else -> {
            val slashIndex = P(anySlash)
            // Without a root, the separator is the first one found in the path, or the default of
            // Path.c when there is none.
            firstSeparator = firstSeparator ?: when {
                slashIndex == -1L -> Path.c.separator
                else -> G(slashIndex).toSeparator()
            }

            // Windows local path style root is a char between 'a' and 'z' or 'A' and 'Z' plus ':'
            if (isWindowsVolumePrefix(firstSeparator)) {
                // A separator right after the colon stays with the drive: 'C:\a' keeps 'C:\',
                // while 'C:a' keeps only 'C:'.
                if (slashIndex == 2L) {
                    // 'C:\' for example
                    result.F0(this, 3L)
                } else {
                    // 'C:' for example
                    result.F0(this, 2L)
                }
            }
        }
    }

    // Anything written so far, even a bare 'C:', makes the path absolute for the '..' rules below.
    val absolute = result.size > 0L

    while (!e0()) {
        val segmentEndIndex = P(anySlash)
        val segment = when (segmentEndIndex) {
            -1L -> t0()
            else -> Y(segmentEndIndex).also {
                readByte()
            }
        }

        when {
            segment == dotDot -> when {
                // A '..' directly under a root is dropped, so '/..' becomes '/'.
                absolute && segmentNanos.isEmpty() -> Unit
                // A relative '..' is kept when normalize is off or when the previous segment is
                // also '..': '../..' stays as it is, and 'a/b/..' becomes 'a'.
                normalize && (absolute || segmentNanos.isNotEmpty() && segmentNanos.last() != dotDot) -> when {
                    // Do not resolve the first segment after a Windows UNC root
                    isUnc && segmentNanos.size == 1 -> Unit
                    else -> segmentNanos.removeLastOrNull()
                }

                else -> segmentNanos.add(segment)
            }

            // '.' segments are never kept.
            segment != dot && segment != ByteString.e -> segmentNanos.add(segment)
        }
    }

    segmentNanos.forEachIndexed { index, segment ->
        if (index > 0) result.B(firstSeparator!!)
        result.B(segment)
    }

    // No segment write in the result.
    if (result.size == 0L) {
        // The path is the current directory: '.'.
        result.B(dot)
    }

    return Path(result.t0())
}
