package unnamed

/**
 * What the feedback form asks of its presenter.
 */
interface InquiryContract : ActivityErrorHandler {
    /**
     * Fills the form's description, contact label and link from the stored payload.
     */
    fun onViewAttached()

    /**
     * Prefills the email from the signed-in user's notification settings.
     */
    fun loadNotificationSettings()

    fun submitInquiry(name: String, email: String, category: String, note: String)
}
