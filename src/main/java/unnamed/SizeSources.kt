/*
 * Factory, exposed to Java as create, that wraps a fixed target size.
 */
package unnamed

@JvmName("create")
fun SizeSource(size: TargetSize): SizeSource {
    return FixedSizeSource(size)
}
