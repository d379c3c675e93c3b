/*
 * Contract for a screen that sets up its views, reacts when its page is ready and exposes its
 * brand-list view model.
 */
package unnamed

interface ContentView : ActivityHost {
    fun initView()
    fun onPageReady()
    val viewModel: BrandListViewModel
}
