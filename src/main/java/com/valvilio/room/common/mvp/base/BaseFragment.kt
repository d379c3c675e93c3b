/*
 * Spreads the activity base's creation order over the fragment lifecycle. The ViewModel and
 * presenter are built in onCreate and the content view in onCreateView. initViews and
 * contentViewCreated run in onViewCreated, once that view exists.
 */
package com.valvilio.room.common.mvp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewContract

@StabilityInferred(parameters = 0)
abstract class BaseFragment<P : Any, VM : ViewModel> : Fragment(), ViewContract<P, VM> {

    private lateinit var _viewModel: VM
    private lateinit var _presenter: P

    override val viewModel: VM
        get() = _viewModel
    open val presenter: P
        get() = _presenter

    /**
     * Returns false until onCreate has built both, so callers can tell whether presenter and
     * viewModel may be read yet.
     */
    fun isReady(): Boolean {
        return ::_presenter.isInitialized && ::_viewModel.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment without an id (0) gets its ViewModel from newInstance, outside any
        // ViewModelProvider, so it is not kept across recreation. This path needs the class to
        // have a public no-argument constructor.
        _viewModel = if (id > 0) {
            ViewModelProvider(this)[id.toString(),
                    getViewModelClass()]
        } else {
            getViewModelClass().newInstance()
        }
        _presenter = createPresenter()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        contentViewCreated()
    }

    abstract fun initViews()
}
