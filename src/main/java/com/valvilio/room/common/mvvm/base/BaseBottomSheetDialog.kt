/*
 * Base bottom sheet dialog that fixes the order of subclass hooks. In onCreate it calls
 * initViewModel and then setupData, and onCreateView returns the view built by initView. Once that
 * view exists, the message handler, listeners, observers and contentViewCreated are set up, in
 * that order. inflateBinding inflates layoutId through data binding.
 */
package com.valvilio.room.common.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    abstract val viewModel: BaseAndroidViewModel

    abstract val viewModelFactory: ViewModelProvider.Factory

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun setupData(savedInstanceState: Bundle?)

    abstract fun setupObservable()

    abstract fun initViewModel()

    abstract fun initListeners()

    abstract fun contentViewCreated()

    /** Sets up the handler that shows this sheet's dialogs and snackbars; runs once attached. */
    abstract fun initCommonMessageHandler()

    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?) : View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is set up before setupData so that data setup can use it; both run before
        // any view exists.
        initViewModel()
        setupData(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return initView(inflater, container)
    }

    fun <T : ViewDataBinding?> inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        // attachToParent is false because the fragment returns this view and the framework adds it
        // to the container.
        return DataBindingUtil.inflate(inflater, layoutId, container, false) as T
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCommonMessageHandler()
        initListeners()
        setupObservable()
        contentViewCreated()
    }

}
