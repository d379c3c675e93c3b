/*
 * Converts a List to an org.json JSONArray through a companion holder.
 */
package com.valvilio.room.utils;

import java.util.List;

import org.json.JSONArray;

public final class JsonUtils {
    public static final Companion Companion = new Companion((byte) 0);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The byte argument is ignored; it only reaches the private constructor.
         */
        public Companion(byte marker) {
            this();
        }

        /**
         * Static, so it needs no Companion instance; elements keep their order, [1, "a"] giving
         * [1,"a"], and a null list gives an empty array.
         */
        public static JSONArray getToJsonArray(List<? extends Object> list) {
            JSONArray jsonArray = new JSONArray();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    jsonArray.put(list.get(i));
                }
            }
            return jsonArray;
        }
    }
}
