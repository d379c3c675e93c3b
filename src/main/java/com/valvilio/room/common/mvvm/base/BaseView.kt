/*
 * Base custom view whose constructors all go through initialize. In the layout editor, initialize
 * only adds createContentView's view; otherwise it calls initLayout, adds that view and then calls
 * initListeners. On attach, a LifecycleOwner context supplies lifecycleScope and is passed to
 * observeLifecycle.
 */
package com.valvilio.room.common.mvvm.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

abstract class BaseView : FrameLayout {

    /**
     * Stays null until the view is attached with a LifecycleOwner context, so code that runs
     * before attachment has no scope.
     */
    var lifecycleScope: LifecycleCoroutineScope? = null

    abstract val viewModelFactory: ViewModelProvider.Factory

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context)
    }

    fun initialize(context: Context) {
        if (isInEditMode) {
            addView(createContentView())
            return
        }
        initLayout()
        addView(createContentView())

        initListeners()
    }

    abstract fun createContentView(): View

    abstract fun initListeners()

    abstract fun initLayout()

    open fun observeLifecycle(lifecycleOwner: LifecycleOwner) { }

    // Views with an id share a keyed ViewModel through the activity; others build their own instance
    @SuppressLint("ResourceType")
    inline fun <reified VM : BaseAndroidViewModel> getViewModel(): VM {
        if (id > 0)  {
            val viewModelProvider = ViewModelProvider(context as FragmentActivity, viewModelFactory)
            // Keyed by the id as a string, so two views with id 42 in one activity get the same
            // instance, while views with different ids get separate ones.
            return viewModelProvider.get(id.toString(), VM::class.java)
        } else {
            val app = if (context is Activity) {
                (context as Activity).application
            } else {
                (context as ContextWrapper).applicationContext
            }
            // Calls the first constructor of VM through reflection with the application context,
            // so that constructor must take exactly that one argument.
            return VM::class.constructors.first().call(app)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lifecycleOwner = context as? LifecycleOwner
        if (lifecycleOwner != null) {
            lifecycleScope = lifecycleOwner.lifecycleScope
            observeLifecycle(lifecycleOwner)
        }
    }

}
