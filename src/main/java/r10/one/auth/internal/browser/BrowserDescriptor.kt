/*
 * Holds a browser's package name, version name and Custom Tabs flag.
 */
package r10.one.auth.internal.browser

internal data class BrowserDescriptor internal constructor(
    val packageName: String,
    val version: String,
    val useCustomTab: Boolean
)
