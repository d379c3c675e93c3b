/*
 * Screen contract that adds to ActivityErrorHandler: keyword and text validity checks, clearing
 * input, a loading indicator and focus requests.
 */
package unnamed

/**
 * キーワード検索時に表示される画面のinterface
 */
internal interface SearchInputView : ActivityErrorHandler {
    fun init()
    fun isValidKeyword(text: String?): Boolean
    fun isValidText(text: String?): Boolean
    fun clearInput()
    fun showLoading()
    fun hideLoading()
    fun requestFocus()
}
