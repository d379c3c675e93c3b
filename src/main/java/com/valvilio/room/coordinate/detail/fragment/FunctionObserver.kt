/*
 * Adapts a lambda to a LiveData Observer and exposes the lambda through FunctionAdapter, so two
 * wrappers around the same function are equal and hash alike.
 */
package com.valvilio.room.coordinate.detail.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(data: T) {
        function(data)
    }

    /** Compares by function implementation. */
    override fun equals(other: Any?): Boolean {
        // Anything that is not an Observer, or an Observer without FunctionAdapter, is unequal.
        if (other !is Observer<*>) return false
        val functionAdapterOther = other as? FunctionAdapter
        return functionAdapterOther?.let { getFunctionDelegate() == it.getFunctionDelegate() } ?: false
    }

    /** Hashes by function implementation. */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
