package unnamed;

import com.valvilio.room.R;

/** Layouts of the gumshoe and logcat library modules, as their data binding mappers name them. */
public final class LayoutIds {
    public static final int cookie_activity = R.layout.cookie_activity;
    public static final int cookie_adapter = R.layout.cookie_adapter;
    public static final int cookie_detail_fragment = R.layout.cookie_detail_fragment;
    public static final int cookie_fragment = R.layout.cookie_fragment;
    public static final int gumshoe_activity = R.layout.gumshoe_activity;
    public static final int license_activity = R.layout.license_activity;
    public static final int license_fragment = R.layout.license_fragment;
    public static final int logcat_activity_detail = R.layout.logcat_activity_detail;
    public static final int logcat_fragment_detail = R.layout.logcat_fragment_detail;
    public static final int rat_event_adapter = R.layout.rat_event_adapter;
    public static final int rat_event_detail_fragment = R.layout.rat_event_detail_fragment;
    public static final int rat_event_fragment = R.layout.rat_event_fragment;
    public static final int rat_payload_activity = R.layout.rat_payload_activity;
    public static final int rat_payload_adapter = R.layout.rat_payload_adapter;
    public static final int rat_payload_fragment = R.layout.rat_payload_fragment;
    public static final int shared_prefs_activity = R.layout.shared_prefs_activity;
    public static final int shared_prefs_adapter = R.layout.shared_prefs_adapter;
    public static final int shared_prefs_detail_fragment = R.layout.shared_prefs_detail_fragment;
    public static final int shared_prefs_file_adapter = R.layout.shared_prefs_file_adapter;
    public static final int shared_prefs_file_fragment = R.layout.shared_prefs_file_fragment;
    public static final int shared_prefs_fragment = R.layout.shared_prefs_fragment;

    private LayoutIds() {
    }
}
