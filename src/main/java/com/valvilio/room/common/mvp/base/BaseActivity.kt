/*
 * Runs one fixed creation order for activities in onCreate: injection, ViewModel, presenter,
 * content view, then initViews and contentViewCreated, so each step can use what came before it.
 */
package com.valvilio.room.common.mvp.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.RoomApp
import unnamed.CrashReporter2
import unnamed.ViewContract

@StabilityInferred(parameters = 0)
abstract class BaseActivity<P : Any, VM : ViewModel> : AppCompatActivity(), ViewContract<P, VM> {
    private lateinit var _viewModel: VM
    private lateinit var _presenter: P
    override val viewModel: VM
        get() = _viewModel
    open val presenter: P
        get() = _presenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporter2.getInstance()
            .setEnabled(true)
        // Injection comes before createPresenter, so the presenter can use injected fields.
        RoomApp.netComponent
            .inject(this)
        // The ViewModel is keyed by class alone, so the activity has one retained ViewModel of
        // that type.
        _viewModel = ViewModelProvider(this)[getViewModelClass()]
        _presenter = createPresenter()
        setContentView(createContentView())
        initViews()
        contentViewCreated()
    }

    abstract fun initViews()
}
