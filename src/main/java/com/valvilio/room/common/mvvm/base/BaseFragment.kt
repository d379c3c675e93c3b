/*
 * Base fragment that follows the same hook order as the bottom sheet base: initViewModel and then
 * setupData in onCreate, the view from initView in onCreateView, and contentViewCreated once the
 * view exists.
 */
package com.valvilio.room.common.mvvm.base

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

    abstract fun setupData(savedInstanceState: Bundle?)

    abstract fun initViewModel()

    abstract val viewModelFactory: ViewModelProvider.Factory

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun contentViewCreated()

    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?) : View

    fun <T : ViewDataBinding?> inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        // Inflated with attachToParent false because the view returned from onCreateView is added
        // by the fragment manager. The result is cast to T without a check, so T must be the
        // binding type generated for layoutId.
        return DataBindingUtil.inflate(inflater, layoutId, container, false) as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        setupData(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return initView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentViewCreated()
    }

}
