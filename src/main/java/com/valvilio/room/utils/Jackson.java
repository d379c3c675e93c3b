/*
 * Lazily builds one shared Jackson ObjectMapper and derives JavaType values from its type factory.
 */
package com.valvilio.room.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Jackson {
    private static ObjectMapper mapper;

    /**
     * Builds the mapper first if needed, so the type comes from the same shared type factory.
     */
    public static JavaType getJavaType(Class clazz) {
        return getMapper().getTypeFactory().constructType(clazz);
    }

    public static ObjectMapper getMapper() {
        if (mapper == null) {
            ObjectMapper instance = new ObjectMapper();
            instance.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US));
            // A lone JSON value such as 5 is read as a one-element list, and the next setting
            // reads [] as null for an object field.
            instance.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
            instance.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true);
            instance.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
            // The field is set only once the mapper is fully configured.
            mapper = instance;
        }
        return mapper;
    }
}
