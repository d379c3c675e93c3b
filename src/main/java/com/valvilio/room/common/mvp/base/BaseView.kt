/*
 * Gives custom FrameLayout views a ViewModel and presenter, built in initialize from every
 * constructor. After them come the content view as a child, setupEventHandler on that child, and
 * contentViewCreated. Attaching to a window later passes a LifecycleOwner context to an optional
 * hook.
 */
package com.valvilio.room.common.mvp.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewContract

@StabilityInferred(parameters = 0)
abstract class BaseView<P : Any, VM : ViewModel> : FrameLayout, ViewContract<P, VM> {
    private lateinit var _viewModel: VM
    private lateinit var _presenter: P

    override val viewModel: VM
        get() = _viewModel
    open val presenter: P
        get() = _presenter

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    /**
     * Runs during construction, before subclass property initializers, so the overrides it calls
     * must not rely on those properties.
     */
    @SuppressLint("ResourceType")
    fun initialize(context: Context) {
        // In the layout editor only the content view is added, and viewModel and presenter stay
        // uninitialized, so reading them there throws.
        if (isInEditMode) {
            addView(createContentView())
            return
        }
        // A view inflated with an android:id gets a ViewModel scoped to the activity under that
        // id, so views sharing an id share one ViewModel. On this path the context must be a
        // FragmentActivity.
        _viewModel = if (id > 0) {
            ViewModelProvider(context as FragmentActivity)[id.toString(), getViewModelClass()]
        } else {
            getViewModelClass().newInstance()
        }
        _presenter = createPresenter()
        val container = createContentView()
        addView(container)
        setupEventHandler(container)
        contentViewCreated()
    }

    /**
     * Setup the event handler (button,...).
     */
    abstract fun setupEventHandler(container: View)

    // Called on attach when the view's context is a LifecycleOwner.
    open fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.let { onLifecycleOwnerAttached(it) }
    }
}
