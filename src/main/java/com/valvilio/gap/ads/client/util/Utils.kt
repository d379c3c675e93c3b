package com.valvilio.gap.ads.client.util

import android.os.Handler
import android.os.Looper
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * True when an [actual] argument can be passed where this parameter type is declared. Boxed
 * argument classes also match their primitive parameters, since reflection hands arguments over
 * boxed.
 */
fun Class<*>.isEqualType(actual: Class<*>): Boolean {
    if (isAssignableFrom(actual)) return true
    if (isPrimitive) {
        return actual.kotlin.javaPrimitiveType == this
    }
    return false
}

/**
 * The type arguments of the nearest generic superclass, e.g. [RequestBody, ResponseBody] for a
 * request declared as `BaseRewardRequest<RequestBody, ResponseBody>`. Empty when there is none.
 */
fun Class<*>.getTypes(): Array<Type> {
    var current: Class<*>? = this
    while (current != null && current != Any::class.java) {
        val superType = current.genericSuperclass
        if (superType is ParameterizedType) {
            return superType.actualTypeArguments
        }
        current = current.superclass
    }
    return arrayOf()
}

fun convertString(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)

fun toInputStream(bytes: ByteArray): InputStream = ByteArrayInputStream(bytes)

/** Runs [block] with the value only when it is neither null nor blank. */
inline fun notBlank(value: String?, block: (String) -> Unit) {
    if (!value.isNullOrBlank()) block(value)
}

/** Runs [runnable] on the main thread: now when already there, else posted. */
fun runOnUIThread(runnable: Runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        runnable.run()
    } else {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
