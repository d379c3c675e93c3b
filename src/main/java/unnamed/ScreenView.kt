/*
 * Screen contract joining view and tracking roles: it exposes a WebViewModel, setup hooks,
 * dismissal, a title setter and error display from string resources.
 */
package unnamed

import androidx.annotation.StringRes

public interface ScreenView : CoreView, Trackable {
    val viewModel: WebViewModel
    
    public fun initData()
    
    public fun initViewModel()
    
    public fun dismiss()
    
    public fun setupView()
    
    public fun setTitle(title: String?, ellipsis: Boolean)
    
    public fun showErrorToast(@StringRes errMsgId: Int)
    
    public fun showError(@StringRes errorId: Int)
}
