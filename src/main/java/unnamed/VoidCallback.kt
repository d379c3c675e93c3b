package unnamed

/** An action with no argument and no result, run later (a dialog's button, a pending step). */
fun interface VoidCallback {
    fun call()
}
