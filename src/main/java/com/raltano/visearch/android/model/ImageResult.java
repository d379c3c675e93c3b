package com.raltano.visearch.android.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One matching image of a search result.
 */
public class ImageResult {
    public String imageName;
    public Float score;
    /**
     * The fields asked for with fl (or all, with get_all_fl), by name.
     */
    public Map<String, String> attributes = new HashMap<>();
}
