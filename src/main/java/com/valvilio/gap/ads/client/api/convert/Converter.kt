package com.valvilio.gap.ads.client.api.convert

import java.lang.reflect.Type

/**
 * Turns a body from one form into another: a request object into the String sent, or the
 * response stream into its model.
 */
fun interface Converter {
    fun convert(value: Any): Any?

    abstract class Factory {
        /** Converter from the response InputStream to [type], or null when it can't. */
        open fun responseBodyConverter(type: Type): Converter? = null

        /** Converter from a [type] request body to its String form, or null when it can't. */
        open fun requestBodyConverter(type: Type): Converter? = null
    }
}
