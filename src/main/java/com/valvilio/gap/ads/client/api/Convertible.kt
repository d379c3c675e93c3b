package com.valvilio.gap.ads.client.api

import com.valvilio.gap.ads.client.api.convert.Converter

/**
 * A call whose bodies are converted: it is told its own class (whose type arguments name the
 * request and response types) and the converter factory to use.
 */
interface Convertible {
    fun klass(klass: Class<*>)

    fun setConverter(conv: Converter.Factory)
}
