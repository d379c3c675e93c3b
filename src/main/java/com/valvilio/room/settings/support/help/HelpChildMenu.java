/*
 * Help menu entries, each carrying the string resource id of its label. A static map built once at
 * class load lets an ordinal be turned back into its entry.
 */
package com.valvilio.room.settings.support.help;

import com.valvilio.room.R;
import java.util.HashMap;

public enum HelpChildMenu {
    QUERY(R.string.help_menu_query),
    FEEDBACK(R.string.help_menu_feedback),
    WITHDRAW(R.string.help_menu_withdraw),
    LICENSE(R.string.about_app_licenses),
    APP_VERSION(R.string.about_app_current_version);
    
    public static final Companion companion = new Companion((byte) 0);
    private static final HashMap<Integer, HelpChildMenu> menuByOrdinal = new HashMap<>();
    public final int stringResId;

    static {
        // Static initialisers run in textual order, so this runs after the map field is assigned;
        // placed above that declaration, it would find a null map.
        HelpChildMenu[] values = values();
        for (HelpChildMenu helpChildMenu : values) {
            menuByOrdinal.put(Integer.valueOf(helpChildMenu.ordinal()), helpChildMenu);
        }
    }

    HelpChildMenu(int stringResId) {
        this.stringResId = stringResId;
    }

    public static final HashMap<Integer, HelpChildMenu> getMenuByOrdinalMap() {
        return menuByOrdinal;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        /**
         * Returns null for an ordinal with no entry: fromOrdinal(2) gives WITHDRAW, while
         * fromOrdinal(5) or fromOrdinal(-1) gives null.
         */
        public static HelpChildMenu fromOrdinal(int ordinal) {
            return HelpChildMenu.getMenuByOrdinalMap().get(Integer.valueOf(ordinal));
        }
    }
}
