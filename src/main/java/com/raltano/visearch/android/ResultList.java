package com.raltano.visearch.android;

import com.raltano.visearch.android.model.ImageResult;
import com.raltano.visearch.android.model.ProductType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result List
 *
 */
public class ResultList {
    public String imageId;
    public String imageName;
    public String requestId;

    public Integer total;
    public Integer page;
    public Integer limit;

    /**
     * images and attributes start empty, but productTypes and relatedProductTypes stay null until
     * set.
     */
    public List<ImageResult> images = new ArrayList<ImageResult>();
    public Map<String, String> attributes = new HashMap<>();

    public List<ProductType> productTypes;
    public List<ProductType> relatedProductTypes;

    /**
     * Get total search results.
     *
     * @return total number of results
     */
    public final int getTotal() {
        // total is an Integer, so this unboxing throws NullPointerException while it is unset; the
        // same holds for page and limit.
        return total;
    }

    /**
     * Get current search page of the results.
     *
     * @return current page of the search
     */
    public final int getPage() {
        return page;
    }

    /**
     * Get limit for search results
     *
     * @return maximum number of results allowed for this search
     */
    public final int getLimit() {
        return limit;
    }

    /**
     * Get the current results list for this page.
     *
     * @return results list for current page
     */
    public final List<ImageResult> getImages() {
        // Returns the live list, so changes by the caller show up in this result.
        return images;
    }

    /**
     * Get product types from results
     *
     * @return product types
     */
    public final List<ProductType> getProductTypes() {
        return productTypes;
    }

    /**
     * Get requestId from results
     *
     * @return request Id
     */
    public final String getRequestId() {
        return requestId;
    }

}
