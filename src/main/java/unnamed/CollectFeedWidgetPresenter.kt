package unnamed

class CollectFeedWidgetPresenter(view: ViewModelScreen) : ApiPresenter<ViewModelScreen>(view), Dismissable {

    override fun dismiss() {
        // A null, empty or whitespace-only itemId skips the click callback.
        view.viewModel.itemId.takeIf { !it.isNullOrBlank() }?.let { itemId ->
            view.viewModel.clickListener?.onItemClicked(itemId)
        }
    }
}
