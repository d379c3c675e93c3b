package unnamed

/**
 * showErrorDialog and showSnackBarError each come as an Int overload and a String overload.
 * identifier defaults to 0 and onOkClicked to null, so callers may omit both.
 */
interface DialogHost {

    /**
     * Shows a progress dialog with a given message.
     *
     * @param message the message to be displayed in the progress dialog
     */
    fun showLoadingDialog(message: String?)

    /**
     * Shows a error dialog with a given message.
     *
     * @param message the message to be displayed in the error dialog
     */
    fun showErrorDialog(messageId: Int,identifier : Int = 0, onOkClicked: (() -> Unit)? = null)

    /**
     * Shows a error SnackBar with a given message.
     *
     * @param message the message to be displayed in the error SnackBar
     */
    fun showSnackBarError(message: Int, errorCode: Int)

    /**
     * Shows a error dialog with a given message.
     *
     * @param message the message to be displayed in the error dialog
     */
    fun showErrorDialog(message: String,identifier : Int = 0, onOkClicked: (() -> Unit)? = null)

    /**
     * Shows a error SnackBar with a given message.
     *
     * @param message the message to be displayed in the error SnackBar
     */
    fun showSnackBarError(message: String, errorCode: Int)

    /**
     * Hides the progress dialog, if it's being shown.
     */
    fun hideLoadingDialog()

    /**
     * Show the Login Dialog
     */
    fun showLoginDialog()
}
