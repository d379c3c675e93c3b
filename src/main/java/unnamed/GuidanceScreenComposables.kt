package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Held as vals, so every caller reuses the same lambda instance.
 */
object GuidanceScreenComposables {
  /**
   * Lambda for rendering each guidance page in the pager
   */
  val pagerContentLambda:
    @Composable
    PagerScope.(page: Int) -> Unit = {
    Box(contentAlignment = Alignment.BottomCenter) {
      // it is the pager's page index, so each page is drawn bottom-centred.
      GuidancePage(index = it)
    }
  }

  /**
   * Lambda rendering the guidance screen with its default arguments
   */
  val footerContentLambda: @Composable () -> Unit = {
    GuidanceScreen()
  }
}
