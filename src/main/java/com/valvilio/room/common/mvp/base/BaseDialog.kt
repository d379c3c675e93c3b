/*
 * Base dialog with the DialogNoActionBar style that builds its presenter and view model and sets
 * up its view during construction. The view model comes from the hosting activity's store, and the
 * init block fixes the order presenter, content view, initView, then onViewCreated.
 */
package com.valvilio.room.common.mvp.base

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.valvilio.room.R
import java.util.UUID

abstract class BaseDialog<P : Any, VM : ViewModel>(context: Context) : AppCompatDialog(context, R.style.DialogNoActionBar),
    InternalMvp.View<P, VM> {

    /**
     * Keyed by a fresh random UUID, so each dialog gets a new view model rather than sharing one;
     * the context must be a FragmentActivity or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    private var viewModel: VM =
        ViewModelProviders.of((context as FragmentActivity)).get(UUID.randomUUID()
            .toString(), getViewModelClass()) as VM

    protected lateinit var _presenter: P

    /**
     * Runs before any subclass property initializers, so createPresenter and initView must not
     * depend on fields the subclass initializes inline.
     */
    init {
        _presenter = createPresenter()
        setContentView(view)
        initView()
        onViewCreated()
    }

    protected abstract fun initView()

    protected abstract fun createPresenter(): P

    /** Runs once the content view and initView are done. */
    protected abstract fun onViewCreated()

}
