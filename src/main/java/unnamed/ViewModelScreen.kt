/*
 * Combines CoreView2 and Trackable with a CollectFeedWidgetViewModel that implementers must
 * expose.
 */
package unnamed

public interface ViewModelScreen : CoreView2, Trackable {
  public val viewModel: CollectFeedWidgetViewModel
}
