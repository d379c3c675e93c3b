/*
 * Holds a fixed, read-only set of six SDK tag strings.
 */
package unnamed

object AllowedSdkTags {
    val SDK_NAMES: Set<String> = setOf(
        "pnp_android_register",
        "pnp_android_unregister",
        "pnp_android_denytype_update",
        "pnp_android_denytype_check",
        "mission-sdk", "pitari_sdk"
    )
}
