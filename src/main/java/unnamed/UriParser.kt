package unnamed

import android.net.Uri

fun String?.parseUri(): Uri? {
    return this?.let {
        try {
            Uri.parse(this)
        } catch (e: Exception) {
            return null
        }
    }
}

fun String.isServiceUrl(): Boolean {
    return parseUri()?.host?.contains("market.example") ?: false
}

fun String.stripSchemeAndWww(): String {
    val regex: Regex = Regex("^(https://www\\.|https://|www\\.)", RegexOption.IGNORE_CASE)
    return regex.replaceFirst(this, "")
}
