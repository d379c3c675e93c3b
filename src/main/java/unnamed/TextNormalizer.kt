package unnamed

import java.text.Normalizer

/**
 * Normalizes a Unicode string: Canonical Decomposition, followed by Canonical Composition.
 */
fun normalizeNfc(string: String): String {
    // Combining sequences become precomposed where possible, e.g. "e" plus U+0301 becomes "é".
    return Normalizer.normalize(string, Normalizer.Form.NFC)
}
