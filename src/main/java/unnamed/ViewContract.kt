/*
 * Generic screen contract that ties a presenter type P and a view-model type VM to a content view.
 */
package unnamed

import android.view.View

public interface ViewContract<P, VM> {

    public fun getViewModelClass(): Class<VM>

    public val viewModel: VM

    public fun createContentView(): View

    public fun createPresenter(): P

    public fun contentViewCreated()
}
