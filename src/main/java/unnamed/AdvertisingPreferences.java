package unnamed;

/**
 * Where the advertising id and the limit-ad-tracking choice outlive the process, so the last known
 * pair is ready before a new load finishes.
 */
public interface AdvertisingPreferences {

    String getAdvertisingId();

    boolean isLimitAdTrackingEnabled();

    void save(String advertisingId, boolean limitAdTracking);
}
