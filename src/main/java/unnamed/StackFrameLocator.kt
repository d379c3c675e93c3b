/*
 * Takes a stack trace from a freshly created Exception and builds a frame labelled with a marker
 * class's simple name; the two methods differ only in the marker used.
 */
package unnamed

class StackFrameLocator {
    fun getFirstFrame(): StackTraceElement {
        return CoroutineTrace.createFrame(
            Exception(),
            EmptyMarker::class.java.simpleName
        )
    }

    fun getSecondFrame(): StackTraceElement {
        return CoroutineTrace.createFrame(
            Exception(),
            SecondaryMarker::class.java.simpleName
        )
    }
}
