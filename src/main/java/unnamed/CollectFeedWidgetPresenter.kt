package unnamed

class CollectFeedWidgetPresenter(view: ViewModelScreen) : ApiPresenter<ViewModelScreen>(view), Dismissable {

    override fun dismiss() {
        // The query holds the tapped item's url; a null, empty or blank one skips the click callback.
        view.viewModel.query.takeIf { !it.isNullOrBlank() }?.let { itemId ->
            view.viewModel.clickListener?.onItemClicked(itemId)
        }
    }
}
