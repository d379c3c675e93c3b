/*
 * Holds the shared query settings that SearchParams.buildParams reads field by field into a
 * request map. A null field, or a limit or page of zero or below, is left out of the request. Most
 * setters return the same instance so calls can chain.
 */
package com.raltano.visearch.android;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base Search Parameters class
 */
public class BaseSearchParams {

    /**
     * Defaults of 10 and 1 are sent unless changed.
     */
    Integer limit = 10;
    Integer page = 1; // default page number is 1

    Boolean score = null;

    Float scoreMin;
    Float scoreMax;

    List<String> fieldList = null;
    Map<String, String> filterMap = null;

    Boolean qinfo = null;
    Boolean getAllFl = null;

    Map<String, String> customParams;

    public Charset charset = null;

    /**
     * Replaces any list already stored under the key with a new one-element list, so a repeated
     * key keeps only its last value.
     */
    static void putSingleValue(Map<String, List<String>> map, String key, String value) {
        List<String> valueList = new ArrayList<String>();
        valueList.add(value);
        map.put(key, valueList);
    }

    public final BaseSearchParams setPage(int pageNum) {
        this.page = pageNum;
        return this;
    }

    public final BaseSearchParams setScore(Boolean score) {
        this.score = score;
        return this;
    }


    public final BaseSearchParams setFilterMap(Map<String, String> filterMap) {
        this.filterMap = filterMap;
        return this;
    }

    public final void setCharset(Charset charset) {
        this.charset = charset;
    }


    public final BaseSearchParams setGetAllFl(Boolean getAllFl) {
        this.getAllFl = getAllFl;
        return this;
    }

    public final void setCustomParams(Map<String, String> customParams) {
        this.customParams = customParams;
    }
}
