/*
 * Lookup tables from long ids and rank strings to int values and rank labels, kept in five static
 * maps that are filled once when the class loads and are read through static getters.
 * getShopIconRes and getGenreIconRes look up one id and fall back to a fixed value when it is
 * absent, while the category table and both rank tables are handed out whole. Every map is an
 * anonymous subclass whose overrides test argument types before delegating, so a key of the wrong
 * type yields null, false or the given default. The map getters return the shared instances, so
 * changes one caller makes are seen by every later caller.
 */
package com.valvilio.room.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CategoryUtils {
    /**
     * Only instance, since the constructor is private; all lookups are static and read the shared
     * maps, so this object holds no state of its own.
     */
    public static final CategoryUtils INSTANCE = new CategoryUtils();
    /**
     * A raw HashMap subclass filled by an instance-initializer block that runs once during static
     * initialization; its 22 keys are the same as those of categoryIdToIconRes, but every key maps
     * to a different value there.
     */
    private static final Map<Long, Integer> shopIdToIconRes = new HashMap() {
        {
            // Keys are boxed as Long, matching the Long.valueOf boxing in getShopIconRes; the same
            // number boxed as an Integer would never find them.
            put(3000000000001108L, Integer.valueOf(2131231078));
            put(3000000000003419L, Integer.valueOf(2131231075));
            put(3000000000002364L, Integer.valueOf(2131231079));
            put(3000000000004834L, Integer.valueOf(2131231076));
            put(3000000000005403L, Integer.valueOf(2131231082));
            put(3000000000006177L, Integer.valueOf(2131231071));
            put(3000000000009419L, Integer.valueOf(2131231068));
            put(3000000000007282L, Integer.valueOf(2131231066));
            put(3000000000008100L, Integer.valueOf(2131231080));
            put(3000000000022894L, Integer.valueOf(2131231077));
            put(3000000000010448L, Integer.valueOf(2131231073));
            put(3000000000012112L, Integer.valueOf(2131231087));
            put(3000000000016406L, Integer.valueOf(2131231074));
            put(3000000000011367L, Integer.valueOf(2131231085));
            put(3000000000013220L, Integer.valueOf(2131231084));
            put(3000000000014285L, Integer.valueOf(2131231081));
            put(3000000000015181L, Integer.valueOf(2131231086));
            put(3000000000017864L, Integer.valueOf(2131231069));
            put(3000000000018269L, Integer.valueOf(2131231072));
            put(3000000000019164L, Integer.valueOf(2131231067));
            put(3000000000020183L, Integer.valueOf(2131231083));
            put(3000000000021289L, Integer.valueOf(2131231065));
        }

        @Override
        public boolean containsKey(Object key) {
            // A non-Long key, even an Integer with the same numeric value, answers false without
            // consulting the map.
            if (key instanceof Long) {
                return super.containsKey((Long) key);
            }
            return false;
        }

        @Override
        public boolean containsValue(Object value) {
            // Same type guard for values: only an Integer can be reported present.
            if (value instanceof Integer) {
                return super.containsValue((Integer) value);
            }
            return false;
        }

        @Override
        public Set<Map.Entry<Long, Integer>> entrySet() {
            return super.entrySet();
        }

        @Override
        public Object get(Object key) {
            // A non-Long key returns null, the same result as an absent id, which getShopIconRes
            // turns into its fallback.
            if (key instanceof Long) {
                return (Integer) super.get((Long) key);
            }
            return null;
        }

        @Override
        public Object getOrDefault(Object key, Object defaultValue) {
            if (key instanceof Long) {
                // For a Long key the default is cast to Integer, so it must be an Integer or null
                // or the call throws ClassCastException; for any other key the default comes back
                // unchanged, whatever its type.
                return (Integer) super.getOrDefault((Long) key, (Integer) defaultValue);
            }
            return defaultValue;
        }

        @Override
        public Set<Long> keySet() {
            return super.keySet();
        }

        @Override
        public Object remove(Object key) {
            if (key instanceof Long) {
                // A key of the wrong type leaves the map unchanged and returns null.
                return (Integer) super.remove((Long) key);
            }
            return null;
        }

        @Override
        public boolean remove(Object key, Object value) {
            if ((key instanceof Long) && (value instanceof Integer)) {
                // Both key and value must have the expected types; otherwise nothing is removed
                // and the result is false.
                return super.remove((Long) key, (Integer) value);
            }
            return false;
        }

        @Override
        public int size() {
            return super.size();
        }

        @Override
        public Collection<Integer> values() {
            return super.values();
        }
    };
    /**
     * Same 22 keys as shopIdToIconRes with a separate set of values; there is no single-id lookup
     * with a fallback for it, so callers get it whole from getCategoryIconIds and must query it
     * with a Long key.
     */
    private static final Map<Long, Integer> categoryIdToIconRes = new HashMap() {
        {
            put(3000000000001108L, Integer.valueOf(2131231109));
            put(3000000000002364L, Integer.valueOf(2131231110));
            put(3000000000003419L, Integer.valueOf(2131231106));
            put(3000000000004834L, Integer.valueOf(2131231107));
            put(3000000000005403L, Integer.valueOf(2131231113));
            put(3000000000006177L, Integer.valueOf(2131231102));
            put(3000000000009419L, Integer.valueOf(2131231100));
            put(3000000000007282L, Integer.valueOf(2131231098));
            put(3000000000008100L, Integer.valueOf(2131231111));
            put(3000000000010448L, Integer.valueOf(2131231104));
            put(3000000000011367L, Integer.valueOf(2131231116));
            put(3000000000012112L, Integer.valueOf(2131231118));
            put(3000000000013220L, Integer.valueOf(2131231115));
            put(3000000000014285L, Integer.valueOf(2131231112));
            put(3000000000015181L, Integer.valueOf(2131231117));
            put(3000000000016406L, Integer.valueOf(2131231105));
            put(3000000000017864L, Integer.valueOf(2131231101));
            put(3000000000018269L, Integer.valueOf(2131231103));
            put(3000000000019164L, Integer.valueOf(2131231099));
            put(3000000000020183L, Integer.valueOf(2131231114));
            put(3000000000021289L, Integer.valueOf(2131231097));
            put(3000000000022894L, Integer.valueOf(2131231108));
        }

        @Override
        public boolean containsKey(Object key) {
            // Same guard as in the shop table: a non-Long key answers false.
            if (key instanceof Long) {
                return super.containsKey((Long) key);
            }
            return false;
        }

        @Override
        public boolean containsValue(Object value) {
            if (value instanceof Integer) {
                return super.containsValue((Integer) value);
            }
            return false;
        }

        @Override
        public Set<Map.Entry<Long, Integer>> entrySet() {
            return super.entrySet();
        }

        @Override
        public Object get(Object key) {
            if (key instanceof Long) {
                // Callers holding a primitive long must box it as Long; an Integer key returns
                // null even when the id is small.
                return (Integer) super.get((Long) key);
            }
            return null;
        }

        @Override
        public Object getOrDefault(Object key, Object defaultValue) {
            if (key instanceof Long) {
                // The default must be an Integer or null when the key is a Long, or the cast
                // throws ClassCastException.
                return (Integer) super.getOrDefault((Long) key, (Integer) defaultValue);
            }
            return defaultValue;
        }

        @Override
        public Set<Long> keySet() {
            return super.keySet();
        }

        @Override
        public Object remove(Object key) {
            if (key instanceof Long) {
                // Wrong-typed keys remove nothing and return null.
                return (Integer) super.remove((Long) key);
            }
            return null;
        }

        @Override
        public boolean remove(Object key, Object value) {
            if ((key instanceof Long) && (value instanceof Integer)) {
                return super.remove((Long) key, (Integer) value);
            }
            return false;
        }

        @Override
        public int size() {
            return super.size();
        }

        @Override
        public Collection<Integer> values() {
            return super.values();
        }
    };
    /**
     * Genre id to int value; its 22 keys differ from the other tables, but its values are the same
     * 22 that shopIdToIconRes uses, so a genre id and a shop id can resolve to the same value.
     */
    private static final Map<Long, Integer> genreIdToIconRes = new HashMap() {
        {
            put(2400000231744220L, Integer.valueOf(2131231078));
            put(2400000231745111L, Integer.valueOf(2131231079));
            put(2400000231746368L, Integer.valueOf(2131231075));
            put(2400000231747441L, Integer.valueOf(2131231076));
            put(2400000231748230L, Integer.valueOf(2131231082));
            put(2400000231749121L, Integer.valueOf(2131231071));
            put(2400000231750283L, Integer.valueOf(2131231066));
            put(2400000231751176L, Integer.valueOf(2131231080));
            put(2400000231752403L, Integer.valueOf(2131231068));
            put(2400000231753825L, Integer.valueOf(2131231073));
            put(2400000231754403L, Integer.valueOf(2131231085));
            put(2400000231755365L, Integer.valueOf(2131231087));
            put(2400000231756108L, Integer.valueOf(2131231084));
            put(2400000231757218L, Integer.valueOf(2131231081));
            put(2400000231758302L, Integer.valueOf(2131231086));
            put(2400000231759354L, Integer.valueOf(2131231074));
            put(2400000231760374L, Integer.valueOf(2131231069));
            put(2400000231761517L, Integer.valueOf(2131231072));
            put(2400000231762226L, Integer.valueOf(2131231067));
            put(2400000231763118L, Integer.valueOf(2131231083));
            put(2400000231764187L, Integer.valueOf(2131231065));
            put(2400000231765291L, Integer.valueOf(2131231077));
        }

        @Override
        public boolean containsKey(Object key) {
            // A non-Long key answers false here too.
            if (key instanceof Long) {
                return super.containsKey((Long) key);
            }
            return false;
        }

        @Override
        public boolean containsValue(Object value) {
            if (value instanceof Integer) {
                return super.containsValue((Integer) value);
            }
            return false;
        }

        @Override
        public Set<Map.Entry<Long, Integer>> entrySet() {
            return super.entrySet();
        }

        @Override
        public Object get(Object key) {
            // A non-Long key returns null, which getGenreIconRes turns into its fallback.
            if (key instanceof Long) {
                return (Integer) super.get((Long) key);
            }
            return null;
        }

        @Override
        public Object getOrDefault(Object key, Object defaultValue) {
            // The same Integer-or-null rule for the default applies when the key is a Long.
            if (key instanceof Long) {
                return (Integer) super.getOrDefault((Long) key, (Integer) defaultValue);
            }
            return defaultValue;
        }

        @Override
        public Set<Long> keySet() {
            return super.keySet();
        }

        @Override
        public Object remove(Object key) {
            if (key instanceof Long) {
                return (Integer) super.remove((Long) key);
            }
            return null;
        }

        @Override
        public boolean remove(Object key, Object value) {
            if ((key instanceof Long) && (value instanceof Integer)) {
                return super.remove((Long) key, (Integer) value);
            }
            return false;
        }

        @Override
        public int size() {
            return super.size();
        }

        @Override
        public Collection<Integer> values() {
            return super.values();
        }
    };
    /**
     * LinkedHashMap keeps insertion order, so iterating keys, values or entries runs from "6" down
     * to "1"; keys are digit strings, so looking up the Integer 6 misses.
     */
    private static final LinkedHashMap<String, Integer> rankToLabelResIds = new LinkedHashMap() {
        {
            put("6", Integer.valueOf(2131231303));
            put("5", Integer.valueOf(2131231297));
            put("4", Integer.valueOf(2131231298));
            put("3", Integer.valueOf(2131231299));
            put("2", Integer.valueOf(2131231300));
            put("1", Integer.valueOf(2131231301));
        }

        @Override
        public boolean containsKey(Object key) {
            // Only String keys are looked up; an Integer rank answers false.
            if (key instanceof String) {
                return super.containsKey((String) key);
            }
            return false;
        }

        @Override
        public boolean containsValue(Object value) {
            if (value instanceof Integer) {
                return super.containsValue((Integer) value);
            }
            return false;
        }

        @Override
        public Set<Map.Entry<String, Integer>> entrySet() {
            return super.entrySet();
        }

        @Override
        public Object get(Object key) {
            // A non-String key returns null, as an unknown rank string does.
            if (key instanceof String) {
                return (Integer) super.get((String) key);
            }
            return null;
        }

        @Override
        public Object getOrDefault(Object key, Object defaultValue) {
            // With a String key the default is cast to Integer, so it must be an Integer or null.
            if (key instanceof String) {
                return (Integer) super.getOrDefault((String) key, (Integer) defaultValue);
            }
            return defaultValue;
        }

        @Override
        public Set<String> keySet() {
            return super.keySet();
        }

        @Override
        public Object remove(Object key) {
            if (key instanceof String) {
                return (Integer) super.remove((String) key);
            }
            return null;
        }

        @Override
        public boolean remove(Object key, Object value) {
            if ((key instanceof String) && (value instanceof Integer)) {
                return super.remove((String) key, (Integer) value);
            }
            return false;
        }

        @Override
        public int size() {
            return super.size();
        }

        @Override
        public Collection<Integer> values() {
            return super.values();
        }
    };
    /**
     * Pairs with rankToLabelResIds key for key and in the same order, "6" giving "Sランク" down to
     * "1" giving "Eランク", so a rank string found in one table is found in the other.
     */
    private static final LinkedHashMap<String, String> rankToLabelNames = new LinkedHashMap() {
        {
            put("6", "Sランク");
            put("5", "Aランク");
            put("4", "Bランク");
            put("3", "Cランク");
            put("2", "Dランク");
            put("1", "Eランク");
        }

        @Override
        public boolean containsKey(Object key) {
            if (key instanceof String) {
                return super.containsKey((String) key);
            }
            return false;
        }

        @Override
        public boolean containsValue(Object value) {
            // Values here are Strings, so the value guard tests for String instead of Integer.
            if (value instanceof String) {
                return super.containsValue((String) value);
            }
            return false;
        }

        @Override
        public Set<Map.Entry<String, String>> entrySet() {
            return super.entrySet();
        }

        @Override
        public Object get(Object key) {
            if (key instanceof String) {
                return (String) super.get((String) key);
            }
            return null;
        }

        @Override
        public Object getOrDefault(Object key, Object defaultValue) {
            // With a String key the default is cast to String, so any other non-null type throws
            // ClassCastException.
            if (key instanceof String) {
                return (String) super.getOrDefault((String) key, (String) defaultValue);
            }
            return defaultValue;
        }

        @Override
        public Set<String> keySet() {
            return super.keySet();
        }

        @Override
        public Object remove(Object key) {
            if (key instanceof String) {
                return (String) super.remove((String) key);
            }
            return null;
        }

        @Override
        public boolean remove(Object key, Object value) {
            if ((key instanceof String) && (value instanceof String)) {
                return super.remove((String) key, (String) value);
            }
            return false;
        }

        @Override
        public int size() {
            return super.size();
        }

        @Override
        public Collection<String> values() {
            return super.values();
        }
    };

    private CategoryUtils() {
    }

    /**
     * Boxes id with Long.valueOf so it passes the map's Long guard; an absent id returns
     * 2131231070, a value none of the 22 entries holds. Example: 3000000000001108L gives
     * 2131231078, while 42 gives 2131231070.
     */
    public static final int getShopIconRes(long id) {
        Object iconRes = shopIdToIconRes.get(Long.valueOf(id));
        if (iconRes != null) {
            // The overridden get is declared to return Object, so the value is unboxed through
            // Number.
            return ((Number) iconRes).intValue();
        }
        return 2131231070;
    }

    /**
     * Same lookup against the genre table with the same fallback; for example 2400000231744220L
     * gives 2131231078, the value that shop id 3000000000001108L also gives.
     */
    public static final int getGenreIconRes(long id) {
        Object iconRes = genreIdToIconRes.get(Long.valueOf(id));
        if (iconRes != null) {
            return ((Number) iconRes).intValue();
        }
        return 2131231070;
    }

    /**
     * Returns the live map, not a copy, and applies no fallback, so get on an unknown id returns
     * null.
     */
    public static final Map<Long, Integer> getCategoryIconIds() {
        return categoryIdToIconRes;
    }

    /**
     * The live shared LinkedHashMap; iterating it walks ranks from "6" to "1".
     */
    public static final LinkedHashMap<String, Integer> getRankLabelResIds() {
        return rankToLabelResIds;
    }

    /**
     * The live shared label map, in the same order as getRankLabelResIds.
     */
    public static final LinkedHashMap<String, String> getRankLabelNames() {
        return rankToLabelNames;
    }
}
