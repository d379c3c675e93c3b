/*
 * A single analytics event that Gson serializes, with most fields under short keys taken from
 * @SerializedName. The constructor stamps the creation time. The static factories fill in the
 * action, query, product, image and list position for product interactions. isComplete checks
 * which ids an event needs for its action before it is used. toMap turns the event into JSON and
 * then back into a flat map of strings.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.raltano.datatracking.data.json.JsonStringSerializer;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class AnalyticsEvent {
    @Expose
    @SerializedName("sr")
    private String searchRef;
    @Expose
    @SerializedName("ab")
    private String abTest;
    @Expose
    @SerializedName("an")
    private String appName;
    @Expose
    @SerializedName("av")
    private String appVersion;
    @Expose
    @SerializedName("db")
    private String deviceBrand;
    @Expose
    @SerializedName("dm")
    private String deviceModel;
    @Expose
    @SerializedName("aaid")
    private String adId;
    @Expose
    @SerializedName("didmd5")
    private String deviceIdMd5;
    @Expose
    @SerializedName("geo")
    private String geo;
    @Expose
    @SerializedName("lang")
    private String language;
    @Expose
    @SerializedName("carrier")
    private String carrier;
    @Expose
    @SerializedName("c")
    private String client;
    @Expose
    @SerializedName("cag")
    private String campaign;
    @Expose
    @SerializedName("cc")
    private String countryCode;
    @Expose
    private String itemCount;
    @Expose
    private String itemTotal;
    @Expose
    private String subtotal;
    @Expose
    private String orderId;
    @Expose
    private String segment;
    @Expose
    private BigDecimal revenue;
    @Expose
    private BigDecimal cost;
    @Expose
    private BigDecimal discount;
    @Expose
    private BigDecimal tax;
    @Expose
    private BigDecimal shippingCost;
    @Expose
    @SerializedName("cat")
    private String eventCategory;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("name")
    private String eventName;
    @Expose
    @SerializedName("value")
    private String eventValue;
    @Expose
    @SerializedName("label")
    private String eventLabel;
    @Expose
    @SerializedName("queryId")
    private String queryId;
    @Expose
    @SerializedName("fromReqId")
    private String fromRequestId;
    @Expose
    @SerializedName("uid")
    private String userId;
    @Expose
    @SerializedName("sid")
    private String sessionId;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("v")
    private String version;
    @Expose
    @SerializedName("sdk")
    private String sdkName;
    @Expose
    @SerializedName("pid")
    private String productId;
    @Expose
    @SerializedName("imUrl")
    private String imageUrl;
    /**
     * Boxed so the value stays null, and is left out of the output, unless setPosition receives a
     * positive number.
     */
    @Expose
    @SerializedName("pos")
    private Integer position;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("price")
    private Double price;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("productUrl")
    private String productUrl;
    @Expose
    @SerializedName("transId")
    private String transactionId;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("r")
    private String referrer;
    @Expose
    @SerializedName("p")
    private String path;
    @Expose
    @SerializedName("os")
    private String operatingSystem;
    @Expose
    @SerializedName("osv")
    private String osVersion;
    /**
     * Milliseconds since the epoch, taken when the object is constructed; it is not reset by any
     * setter.
     */
    @Expose
    @SerializedName("ts")
    private long timestamp;

    /**
     * Same as create with the action fixed to add_to_cart, an action that isComplete checks for
     * both queryId and productId.
     */
    public static AnalyticsEvent addToCartEvent(String queryId, String productId, String imageUrl, int position) {
        return create("add_to_cart", queryId, productId, imageUrl, position);
    }

    public static AnalyticsEvent productClickEvent(String queryId, String productId, String imageUrl, int position) {
        return create("product_click", queryId, productId, imageUrl, position);
    }

    public static AnalyticsEvent productViewEvent(String queryId, String productId, String imageUrl, int position) {
        return create("product_view", queryId, productId, imageUrl, position);
    }

    /**
     * Position goes through setPosition, so 0 or a negative value leaves pos null; for example
     * create("product_view", "q1", "p9", null, 0) gives an event with no pos.
     */
    public static AnalyticsEvent create(String action, String queryId, String productId, String imageUrl, int position) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setAction(action);
        event.setQueryId(queryId);
        event.setProductId(productId);
        event.setImageUrl(imageUrl);
        event.setPosition(position);
        return event;
    }

    /**
     * Returns a new random 36-character UUID string; it is not stored on any event.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * A null event throws NullPointerException here. A null action gives false. search and
     * transaction need queryId. The four product actions need both queryId and productId. For
     * example, product_view with queryId "q1" and no productId returns false.
     */
    public static boolean isComplete(AnalyticsEvent event) {
        final String action = event.getAction();
        if (action == null) return false;
        if (action.equals("search")) return event.queryId != null;
        else if (action.equals("product_click")
                || action.equals("product_view")
                || action.equals("add_to_cart")
                || action.equals("add_to_wishlist")
                ) {
            return (event.queryId != null && event.productId != null);
        } else if (action.equals("transaction")) return event.queryId != null;
        // Any other action string is accepted with no field checks.
        return true;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The event is turned into JSON and then parsed back as Map<String, String>. Gson's String
     * adapter reads JSON numbers as text, so ts becomes its decimal digits in the map.
     */
    public Map<String, String> toMap() {
        Gson gson = JsonStringSerializer.c();
        return gson.fromJson(gson.toJson(this), new TypeToken<Map<String, String>>() {}.getType());
    }

    public String getAction() {
        return action;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The constant comes first in the comparison, so a null action returns false instead of
     * throwing.
     */
    public boolean isTransaction() {
        return "transaction".equals(action);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Non-positive values are ignored and any earlier value is kept: setPosition(3) followed by
     * setPosition(0) leaves pos at 3.
     */
    public void setPosition(int position) {
        if (position > 0) this.position = position;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public void setSearchRef(String searchRef) {
        this.searchRef = searchRef;
    }

    public AnalyticsEvent() {
        this.timestamp = (new Date()).getTime();
    }
}
