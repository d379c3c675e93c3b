/*
 * Deep-link fields; valid only when both acc and aid are positive.
 */
package unnamed

class DeepLinkInfo(
    val packageName: String, val acc: Int, val aid: Int, val link: String,
    val comp: String, val customParams: Map<String, Any>?
) {
    val isValid: Boolean
        get() = this.acc > 0 && this.aid > 0
}
