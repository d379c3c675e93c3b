package unnamed

import kotlin.jvm.JvmStatic

object ActionKeys {

    // Joins the non-null parts with "-"
    @JvmStatic
    fun joinNonNull(vararg parts: Any?): String {
        return buildString {
            parts.forEach { part ->
                if (part != null) {
                    append(part).append("-")
                }
            }
            // Drops the trailing separator, so (1, null, "a") gives "1-a". With no non-null parts
            // the result stays empty.
            if (isNotEmpty()) deleteCharAt(length - 1)
        }
    }

    enum class ActionType {
        OPEN_DETAIL,
        POST_COLLECT,
        FOLLOW,
        SEARCH,
        LIKE
    }

    /**
     * One fixed key per action type. The when is exhaustive, so a new type needs a key.
     */
    fun keyFor(type: ActionType) = when (type) {
        ActionType.OPEN_DETAIL -> "xX_bciV4MAf8Bt9o"
        ActionType.POST_COLLECT -> "9lzwjpC5lIVCL1y4"
        ActionType.FOLLOW -> "ShDo4uUKhy01~uYO"
        ActionType.SEARCH -> "xxphk9yQ9jxGtgYz"
        ActionType.LIKE -> "tiIcBW6mDvrNS2MB"
    }
}
