/*
 * Builds ApiCall instances by reflection, and returns a pooled instance first when one exists.
 * Otherwise it scans the requested type's public constructors for the first whose parameter count
 * and types match the given arguments, and invokes it. It then hands the requested class to
 * Convertible results and pools the result if it reports isSingleton. callWithCache follows the
 * same steps but adds a prefix to the pool key, so different prefixes hold separate instances of
 * one class.
 */
package com.valvilio.gap.ads.client.api

import com.valvilio.gap.ads.client.util.isEqualType
import kotlin.jvm.JvmStatic

object ApiClient {

    @JvmStatic
    inline fun <reified T : ApiCall<*>> call(vararg constructorParams: Any?): T {
        val (params, constructors) = constructorParams to T::class.java.constructors

        // On a cache hit, the constructor arguments are ignored and the pooled instance is
        // returned as is.
        val cached = ApiCall.InstancePool.get(T::class.java)

        if (cached != null) {
            return cached
        }

        // Uses the first public constructor whose parameter types match the arguments
        val instance: T? =
            when {
                else -> {
                    var result: T? = null
                    for (item in constructors) {

                        val parTypes = item.parameterTypes
                        // A constructor with no parameters is chosen only when no arguments were
                        // passed.
                        if (parTypes.isEmpty() && params.isEmpty()) {
                            result = T::class.java.newInstance()
                            break
                        }

                        if (parTypes.size == params.size) {
                            var equals = true
                            for (index in parTypes.indices) {
                                // Each argument's runtime class is compared to the parameter type.
                                // Every argument must therefore be non-null, or this throws
                                // NullPointerException.
                                equals = parTypes[index].isEqualType(
                                    params[index]!!::class.java
                                )
                                if (!equals) break
                            }

                            if (equals) {
                                // Looks up the matched public constructor again by its parameter
                                // types and calls it with the arguments in order.
                                result = T::class.java.getConstructor(*parTypes)
                                    .newInstance(*params)
                                break
                            }
                        }
                    }

                    result
                }
            }

        // Reached when no constructor matched, for example when two arguments are given but every
        // constructor takes one.
        if (instance == null) {
            throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
        }

        if (instance is Convertible) {
            instance.klass(T::class.java)
        }

        // Stored under the runtime class name with no prefix, which a later call<T> finds when
        // that class is T itself.
        if (instance.isSingleton) {
            ApiCall.InstancePool.cache(instance)
        }

        return instance
    }

    @JvmStatic
    inline fun <reified T : ApiCall<*>> callWithCache(
        cacheNamePrefix: String,
        vararg constructorParams: Any?
    ): T {

        val (params, constructors) = constructorParams to T::class.java.constructors

        // Looks up prefix plus class name, so callWithCache("a") and callWithCache("b") keep
        // separate instances.
        val cached = ApiCall.InstancePool.get(cacheNamePrefix, T::class.java)

        if (cached != null) {
            return cached
        }

        // Uses the first public constructor whose parameter types match the arguments
        val instance: T? =
            when {
                else -> {
                    var result: T? = null
                    for (item in constructors) {

                        val parTypes = item.parameterTypes
                        if (parTypes.isEmpty() && params.isEmpty()) {
                            result = T::class.java.newInstance()
                            break
                        }

                        if (parTypes.size == params.size) {
                            var equals = true
                            for (index in parTypes.indices) {
                                equals = parTypes[index].isEqualType(
                                    params[index]!!::class.java
                                )
                                if (!equals) break
                            }

                            if (equals) {
                                result = T::class.java.getConstructor(*parTypes)
                                    .newInstance(*params)
                                break
                            }
                        }
                    }

                    result
                }
            }

        if (instance == null) {
            throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
        }

        if (instance is Convertible) {
            instance.klass(T::class.java)
        }

        if (instance.isSingleton) {
            // Pooled under the same prefix used for the lookup above, so the next call with this
            // prefix reuses it.
            ApiCall.InstancePool.cache(cacheNamePrefix, instance)
        }

        return instance
    }
}
