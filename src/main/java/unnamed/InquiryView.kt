package unnamed

/**
 * The feedback form as its presenter drives it.
 */
interface InquiryView : CoreView2 {
    val viewModel: ProductDetails

    fun setSendEnabled(enabled: Boolean)

    fun setEmailId(emailId: String)

    /**
     * Clears the comment, counter and category after a successful send.
     */
    fun resetForm()

    fun showPostSuccessDialog()
}
