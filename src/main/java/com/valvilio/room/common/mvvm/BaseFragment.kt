/*
 * Fragment template that runs subclass hooks in a fixed order: onCreate injects dependencies and
 * then reads arguments, createView builds the view, observation starts once the view exists, and
 * the view cache is cleared when the view is destroyed.
 */
package com.valvilio.room.common.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

abstract class BaseFragment : Fragment() {
    private var viewCache: HashMap<Any, Any>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initArguments so argument handling can use injected objects.
        injectDependencies()
        initArguments(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing here, not in onCreate, means observers start only after a view exists.
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun createView(inflater: LayoutInflater?, container: ViewGroup?): View
    abstract fun getViewModelFactory(): ViewModelProvider.Factory
    abstract fun initArguments(bundle: Bundle?)
    abstract fun injectDependencies()
    abstract fun observeViewModel()

    protected fun <T : ViewDataBinding> inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        // attachToRoot is false; the fragment returns the root and the framework attaches it.
        return DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

}
