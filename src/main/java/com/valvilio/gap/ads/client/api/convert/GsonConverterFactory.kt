package com.valvilio.gap.ads.client.api.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type

/**
 * JSON bodies through Gson: request objects to JSON text, response streams (UTF-8) to models.
 */
class GsonConverterFactory(private val gson: Gson = Gson()) : Converter.Factory() {

    override fun responseBodyConverter(type: Type): Converter {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter { value ->
            InputStreamReader(value as InputStream, Charsets.UTF_8).use { adapter.fromJson(it) }
        }
    }

    override fun requestBodyConverter(type: Type): Converter {
        return Converter { value -> gson.toJson(value, type) }
    }
}
