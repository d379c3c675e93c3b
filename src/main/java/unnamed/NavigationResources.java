package unnamed;

import com.valvilio.room.R;

/** Navigation graphs of the gumshoe inspectors. */
public final class NavigationResources {
    public static final int cookie_nav_graph = R.navigation.cookie_nav_graph;
    public static final int rat_payload_nav_graph = R.navigation.rat_payload_nav_graph;
    public static final int shared_prefs_nav_graph = R.navigation.shared_prefs_nav_graph;

    private NavigationResources() {
    }
}
