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
    return parseUri()?.host?.let {
        it.equals("market.example", ignoreCase = true) || it.endsWith(".market.example", ignoreCase = true)
    } ?: false
}

fun String.stripSchemeAndWww(): String {
    val regex: Regex = Regex("^(https://www\\.|https://|www\\.)", RegexOption.IGNORE_CASE)
    return regex.replaceFirst(this, "")
}
