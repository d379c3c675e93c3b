package unnamed

/**
 * Implementers expose a RecommendItemHolder and a setupUi step on top of CoreView2.
 */
interface ViewModelHost2 : CoreView2 {
  val viewModel: RecommendItemHolder
  fun setupUi()
}
