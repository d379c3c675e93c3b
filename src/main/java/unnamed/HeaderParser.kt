package unnamed

/**
 * True when the next character past spaces is ';' or ',' or the header ends; otherwise the quote belongs
 * to the value.
 */
private fun isAtParameterEnd(
    value: String,
    index: Int
): Boolean {
    var index = index + 1
    while (index < value.length) {
        val current = value[index]
        if (current == ' ') {
            index++
        } else return current == ';' || current == ','
    }
    return true
}

/**
 * Returns the same items as parseHeader, ordered so that larger c() values come first, since b is
 * compared to a.
 */
fun parseSortedHeader(header: String?): List<Py0> {
    return parseHeader(header).sortedWith { a, b ->
        b.c().compareTo(a.c())
    }
}

fun parseHeader(header: String?): List<Py0> =
    parseValues(header, false)

private fun parseValues(
    header: String?,
    parametersOnly: Boolean
): List<Py0> {
    // A null header yields an empty list; an empty string does too, because the loop below never
    // runs.
    if (header == null) {
        return emptyList()
    }
    val result = lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Py0>()
    }
    var index = 0
    while (index <= header.lastIndex) {
        // parseItem returns the index just past the comma or the header end, so each call consumes
        // exactly one item.
        index = parseItem(header, index, result, parametersOnly)
    }
    return result.valuesOrEmpty()
}

private fun parseItem(
    header: String,
    start: Int,
    result: Lazy<ArrayList<Py0>>,
    parametersOnly: Boolean
): Int {

    val parameters = lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Qy0>()
    }
    // When parametersOnly is set, insertValue equals start, so the item's value is empty and
    // everything from start is read as parameters.
    var insertValue = if (parametersOnly) start else null
    var index = start

    while (index <= header.lastIndex) {
        when (header[index]) {
            ',' -> {
                // It is time to build return object
                result.value.add(
                    Py0(
                        header.substringTrimmed(start, insertValue ?: index),
                        parameters.valuesOrEmpty()
                    )
                )
                // Skip current comma and exit.
                return index + 1
            }

            ';' -> {
                // Remember where the value ends, parameters follow.
                if (insertValue == null) {
                    // Only the first ';' marks where the value ends; later ones return here after
                    // a parameter and must not move that point.
                    insertValue = index
                }

                index++
                index = parseParameters(
                    header,
                    index,
                    parameters,
                )
            }

            else -> {
                if (parametersOnly) {
                    index = parseParameters(
                        header,
                        index,
                        parameters,
                    )
                } else {
                    // Part of the value, just skip it...
                    index++
                }
            }
        }

        // Continue parsing
    }

    // End of header, add the last value with its parameters
    result.value.add(
        Py0(
            header.substringTrimmed(start, insertValue ?: index),
            parameters.valuesOrEmpty()
        )
    )

    return index
}

private fun parseParameters(
    header: String,
    startIndex: Int,
    result: Lazy<ArrayList<Qy0>>
): Int {
    var index = startIndex

    while (index <= header.lastIndex) {
        when (header[index]) {
            '=' -> {
                // Now the value part of parameter begins
                val (newIndex, parameterValue) =
                    parseValue(header, index + 1)
                // For "q=0.8," the name is the trimmed text from startIndex up to '=' ("q"), and
                // scanning resumes at the ',' that parseValue stopped on, which parseItem then
                // handles.
                result.addParameter(header, startIndex, index, parameterValue)
                return newIndex
            }

            ';', ',' -> {
                // Just missing argument
                result.addParameter(header, startIndex, index, "")
                // The ';' or ',' is not consumed, so parseItem sees it and either starts another
                // parameter or closes the item.
                return index
            }

            else -> index++
        }
    }

    // Value is missing
    result.addParameter(header, startIndex, index, "")
    return index
}

private fun Lazy<ArrayList<Qy0>>.addParameter(
    header: String,
    startIndex: Int,
    index: Int,
    parameterValue: String
) {
    val parameterName =
        header.substringTrimmed(startIndex, index)
    // Names that are blank after trimming, as in "a;;b" or "a; =x", are dropped.
    if (parameterName.isEmpty()) {
        return
    }
    value.add(Qy0(parameterName, parameterValue))
}

private fun parseValue(header: String, startIndex: Int): Pair<Int, String> {
    // An '=' at the very end of the header gives an empty value.
    if (header.length == startIndex) {
        return Pair(startIndex, "")
    }

    return when (header[startIndex]) {
        '"' ->
            parseQuotedString(header, startIndex + 1)

        else -> {
            var index = startIndex

            while (index <= header.lastIndex) {
                val current = header[index]
                if (current == ';' || current == ',') {
                    // Unquoted values are trimmed and stop before ';' or ',', leaving that
                    // delimiter for the caller.
                    return Pair(index, header.substringTrimmed(startIndex, index))
                }
                index++
            }

            return Pair(index, header.substringTrimmed(startIndex, index))
        }
    }
}

private fun parseQuotedString(
    header: String,
    startIndex: Int
): Pair<Int, String> {
    var index = startIndex
    val result = StringBuilder()

    // Read up to the closing quote; an unterminated string keeps its leading quote
    while (index <= header.lastIndex) {
        when (val current = header[index]) {
            '\"' ->
                if (isAtParameterEnd(header, index)) {
                    return Pair(index + 1, result.toString())
                } else {
                    result.append(current)
                    index++
                }

            '\\' ->
                if (index < header.lastIndex) {
                    result.append(header[index + 1])
                    index += 2
                } else {
                    result.append(current)
                    index++
                }

            else -> {
                result.append(current)
                index++
            }
        }
    }

    // No closing quote was found, so the whole rest of the header is the value, with its opening
    // quote put back.
    return Pair(index, "\"" + result.toString())
}

/**
 * Reads a lazy list without forcing it, so a list that was never touched becomes emptyList()
 * instead of a new ArrayList.
 */
private fun <T> Lazy<ArrayList<T>>.valuesOrEmpty(): List<T> =
    if (isInitialized()) {
        this.value
    } else {
        emptyList()
    }

private fun String.substringTrimmed(
    start: Int,
    endExclusive: Int
): String =
    substring(start, endExclusive).trim()
