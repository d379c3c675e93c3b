/*
 * Turns request bodies into strings and response streams into typed results through a
 * Converter.Factory, taking both types from responseClass via getTypes: index 0 is the request
 * type and index 1 the response type. klass and setConverter must both have been called first,
 * otherwise both directions fall back to null or an empty string.
 */
package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.api.convert.Converter
import com.valvilio.gap.ads.client.util.getTypes
import java.io.IOException
import java.io.InputStream

abstract class ConvertibleApiRequest<REQ, RES> : HttpApiRequest<RES>(), Convertible {

    private var responseClass: Class<*>? = null
    private var converterFactory: Converter.Factory? = null

    override fun klass(klass: Class<*>) {
        responseClass = klass
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun onSuccess(content: InputStream?): RES? {
        if (content == null) {
            return null
        }

        if (converterFactory != null) {
            val types = responseClass?.getTypes() ?: arrayOf()
            // With fewer than two types there is no response type at index 1, so the result is
            // null rather than an index error.
            if (types.size < 2) {
                return null
            }
            val converter = converterFactory?.responseBodyConverter(types[1]) ?: return null
            val body = converter.convert(content)

            return body as RES
        }
        return null
    }

    override fun setConverter(conv: Converter.Factory) {
        this.converterFactory = conv
    }

    abstract fun body(): REQ?

    open fun isUseRequestConverter() = true

    @Throws(IOException::class)
    override fun setBody(): String {
        val body = body() ?: return ""

        // With the request converter turned off, only a String body passes through as it is; any
        // other body type yields an empty body.
        if (isUseRequestConverter()) {
            if (converterFactory != null) {
                val types = responseClass?.getTypes() ?: arrayOf()
                if (types.size < 2) {
                    return ""
                }
                val converter = converterFactory?.requestBodyConverter(types[0])
                if (converter != null) {
                    return converter.convert(body as Any) as String
                }
            }
        } else {
            if (body is String) {
                return body
            }
        }
        return ""
    }

}
