package com.raltano.visearch.android.model;

import java.util.Map;

/**
 * An object detected in the query image: its type (for example "bag") and where it is.
 */
public class ProductType {
    public String type;
    public Float score;
    public Box box;
    public Map<String, String[]> attributeList;
}
