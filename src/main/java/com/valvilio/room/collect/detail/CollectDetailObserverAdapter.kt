/*
 * Turns a Kotlin function into an androidx Observer that passes each changed value to it, with
 * equality and hashing taken from that function.
 */
package com.valvilio.room.collect.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CollectDetailObserverAdapter(private val function: kotlin.Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionAdapter, whatever its class, when the two
        // delegate functions are equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }

        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
