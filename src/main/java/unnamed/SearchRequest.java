/*
 * Describes a search query and turns it into request parameters. Callers fill the fields through
 * the setters. toParams then serializes the object with Gson and copies each top-level value into
 * a Yq1 backed by a HashMap, as a string or a list of strings. It then adds the map-valued fields
 * as lists of "key:value" strings. Fields left null produce no parameter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchRequest {
    /**
     * One shared default Gson instance. A Gson instance can be used from several threads at once,
     * and by default toJson leaves out fields whose value is null.
     */
    public static final Gson GSON = new Gson();
    @Expose(serialize = false, deserialize = false) private Map<String, String> filters;
    @SerializedName("vs_attrs_to_get") @Expose(serialize = false, deserialize = false) private List<String> vsAttrsToGet;
    @SerializedName("attrs_to_get") @Expose(serialize = false, deserialize = false) private List<String> attrsToGet;
    @Expose(serialize = false, deserialize = false) private Map<String, String> vsConfig;
    // Pagination
    @SerializedName("page") private Integer page;
    /**
     * Boxed types let a field stay null, so an unset page or limit sends no parameter at all
     * rather than 0.
     */
    @SerializedName("limit") private Integer limit;
    // Search options
    @SerializedName("color_rel_weight") private Double colorRelWeight;

    @Expose(serialize = false, deserialize = false) @SerializedName("custom_map") private Map<String, String> customMap;

    // Text filters
    @Expose(serialize = false, deserialize = false) private Map<String, String> textFilters;
    // Faceting
    @SerializedName("facets") private List<String> facets;
    @SerializedName("facet_limit") private Integer facetLimit;
    @SerializedName("facets_show_count") private Boolean facetsShowCount;
    // Sorting
    @SerializedName("sort_by") private String sortBy;
    @SerializedName("group_by") private String groupBy;
    @SerializedName("group_limit") private Integer groupLimit;
    @SerializedName("sort_group_strategy") private String sortGroupStrategy;

    // Relevance
    @SerializedName("score") private Boolean score;
    @SerializedName("score_min") private Float scoreMin;
    @SerializedName("score_max") private Float scoreMax;
    @SerializedName("va_n1") private Double n1;
    @SerializedName("va_n2") private Double n2;
    @SerializedName("va_s1") private String s1;
    @SerializedName("va_s2") private String s2;

    // Miscellaneous
    @SerializedName("return_fields_mapping") private Boolean returnFieldsMapping;
    @SerializedName("return_image_s3_url") private Boolean returnImageS3Url;
    // Client and device info
    @SerializedName("va_sdk") private String sdk;
    @SerializedName("va_sdk_version") private String sdkVersion;
    @SerializedName("va_uid") private String uid;
    @SerializedName("va_sid") private String sid;
    @SerializedName("va_os") private String os;
    @SerializedName("va_osv") private String osVersion;
    @SerializedName("va_device_brand") private String deviceBrand;
    @SerializedName("va_device_model") private String deviceModel;
    @SerializedName("va_app_bundle_id") private String appBundleId;
    @SerializedName("va_app_name") private String appName;
    @SerializedName("va_app_version") private String appVersion;
    @SerializedName("va_didmd5") private String didMd5;
    @SerializedName("va_aaid") private String aaid;
    // Search result deduplication
    @SerializedName("dedup") private Boolean dedup;
    @SerializedName("dedup_score_threshold") private Double dedupScoreThreshold;

    /**
     * Builds one "key:value" string for each entry, in the map's iteration order. A null value
     * becomes "key:null" through string concatenation, and an empty map gives an empty list.
     */
    public final List<String> joinEntries(Map<String, String> map) {
        Set<Map.Entry<String, String>> entries = map.entrySet();
        List<String> strEntries = new ArrayList<>();
        for (Map.Entry<String, String> entry : entries) {
            strEntries.add(entry.getKey() + ":" + entry.getValue());
        }
        return strEntries;
    }

    public Yq1 toParams() {
        Yq1 params = new Yq1(new HashMap<String, Object>());
        // The round trip through JSON text applies the @SerializedName keys and drops null fields,
        // giving the values as a JsonObject keyed by their serialized names.
        JsonObject jsonObj = GSON.fromJson(GSON.toJson(this), JsonObject.class);
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObj.entrySet();
        for(Map.Entry<String,JsonElement> entry : entrySet) {
            String key = entry.getKey();
            JsonElement jsonElem = entry.getValue();
            // Primitive array elements are added by their string form, so ["a", 2] becomes ["a",
            // "2"]; nested arrays or objects are added as their JSON text.
            if (jsonElem.isJsonArray()) {
                List<String> vals = new ArrayList<>();
                JsonArray arr = jsonElem.getAsJsonArray();
                for (int idx = 0; idx < arr.size(); idx++) {
                    if (arr.get(idx).isJsonPrimitive()) {
                        vals.add(arr.get(idx).getAsString());
                    } else {
                        vals.add(arr.get(idx).toString());
                    }
                }
                params.put(key, vals);
            } else if (jsonElem.isJsonPrimitive()) {
                params.put(key, jsonElem.getAsString());
            }
        }
        // Each map field goes out as a list of "key:value" strings, so filters {color=red} gives
        // ["color:red"].
        if (filters != null) {
            List<String> filtersVal = joinEntries(filters);
            params.put("filters", filtersVal);
        }
        if (textFilters != null) {
            List<String> textFiltersVal = joinEntries(textFilters);
            params.put("text_filters", textFiltersVal);
        }
        if (vsConfig != null) {
            List<String> vsConfigVal = joinEntries(vsConfig);
            params.put("vs_config", vsConfigVal);
        }
        if (customMap != null) {
            // Custom entries become separate top-level parameters and are put after all the
            // others. With limit 10 and customMap {limit=5}, the last value put for "limit" is
            // "5".
            for (Map.Entry<String, String> entry : customMap.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    public void setAttrsToGet(List<String> attrsToGet) {
        this.attrsToGet = attrsToGet;
    }

    /**
     * The map is not sent as one value; toParams adds each entry as a parameter of its own.
     */
    public void setCustomMap(Map<String, String> customMap) {
        this.customMap = customMap;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * Setting null removes the value, so no score parameter is sent.
     */
    public void setScore(Boolean score) {
        this.score = score;
    }

    public String getAppBundleId() {
        return this.appBundleId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getOs() {
        return this.os;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getSid() {
        return this.sid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAppBundleId(String appBundleId) {
        this.appBundleId = appBundleId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
