package unnamed

import com.valvilio.room.collect.detail.recommend.RecommendItemViewModel

/**
 * Implementers expose a RecommendItemViewModel and a setupUi step on top of CoreView2.
 */
interface ViewModelHost2 : CoreView2 {
  val viewModel: RecommendItemViewModel
  fun setupUi()
}
