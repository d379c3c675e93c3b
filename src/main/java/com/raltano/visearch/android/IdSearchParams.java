package com.raltano.visearch.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Id Search Parameters class
 */
public class IdSearchParams extends SearchParams {

    public String imageName;

    /**
     * Constructor
     */
    public IdSearchParams() {
    }

    /**
     * Constructor with image name as parameter
     *
     * @param imId image name
     */
    public IdSearchParams(String imId) {
        this.imageName = imId;
    }

    /**
     * Construct the search parameters
     *
     * @return search parameters
     */
    @Override
    public final Map<String, List<String>> buildParams() {
        // im_name is put after the base params, so it overrides a custom param of that name. A
        // null name is stored as a list holding null; searchById refuses null before building.
        Map<String, List<String>> searchParams = super.buildParams();
        String imageName = this.imageName;
        List<String> valueList = new ArrayList<String>();
        valueList.add(imageName);
        searchParams.put("im_name", valueList);
        return searchParams;
    }
}
