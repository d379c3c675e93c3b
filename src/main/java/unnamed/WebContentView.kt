package unnamed

/**
 * Screen contract for web content, backed by a CouponDetailViewModel.
 */
interface WebContentView : CoreView2 {
    val viewModel: CouponDetailViewModel
    /**
     * open content with [url]
     * */
    fun openUrl(url: String?)

    /**
     * open content with [url] and [title]
     * */
    fun openUrlWithTitle(url: String?, title: String)

    fun dismiss()
}
