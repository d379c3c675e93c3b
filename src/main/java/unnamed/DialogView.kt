package unnamed

/**
 * The user-facing feedback every screen offers: error dialogs and snackbars (by text or string
 * resource, optionally with the error code that chose them), the progress dialog and the
 * session-expired login prompt. Screens forward these to their parent screen when they have one.
 */
interface DialogView {

    fun showErrorDialog(message: String)

    fun showErrorDialog(message: Int)

    fun showErrorDialog(message: String, errorCode: Int)

    fun showErrorDialog(message: Int, errorCode: Int)

    fun showSnackBarError(message: String, errorCode: Int)

    fun showSnackBarError(message: Int, errorCode: Int)

    // A null message shows the progress dialog without text.
    fun showLoadingDialog(message: String?)

    fun hideLoadingDialog()

    fun showLoginDialog()
}
