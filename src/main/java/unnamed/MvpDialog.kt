/*
 * Dialog base that, during construction, gets its view model from the host activity, creates the
 * presenter, sets the content view and binds views.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.util.UUID

abstract class MvpDialog<P : Any, VM : ViewModel>(
  context: Context,
  theme: Int
) : AppCompatDialog(context, theme),
  ViewContract<P, VM> {
  /**
   * Runs before subclass constructors, so subclass overrides called here see subclass fields not
   * yet initialized.
   */
  init {
    initDialog(context, null)
  }

  override lateinit var viewModel: VM
  private lateinit var _presenter: P

  open val presenter: P
    get() = _presenter

  fun initDialog(context: Context, viewModelKey: String?) {
    // The context must be a FragmentActivity, or the cast throws; a null key uses a random UUID,
    // which gives a new view model on every call.
    viewModel = (context as FragmentActivity)
        .let { ViewModelProvider(it) }
        .get(viewModelKey ?: UUID.randomUUID().toString(), getViewModelClass())

    _presenter = createPresenter()

    setContentView(createContentView())
    bindViews()
    contentViewCreated()
  }

  abstract fun bindViews()
}
