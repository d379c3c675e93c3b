/*
 * Defines the entries of a menu as an enum, each pairing a drawable resource id with a string key
 * for its title. Each constant overrides the two abstract properties declared at the end, so
 * callers read iconRes and titleKey directly instead of branching on the constant. In this
 * document such keys are turned into text with remoteResources.getString.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter.item

import androidx.annotation.DrawableRes
import com.valvilio.gap.ads.mission_ui.R

enum class MoreItem {
    POINT_HISTORY {
        override val iconRes: Int
            @DrawableRes
            get() = R.drawable.rakutenreward_ic_chevron_right

        override val titleKey: String
            get() = "portal_other_point_history"
    },
    NOTICE {
        override val iconRes: Int
            @DrawableRes
            get() = R.drawable.rakutenreward_ic_chevron_right

        override val titleKey: String
            get() = "portal_other_notification"
    },
    TERMS {
        override val iconRes: Int
            @DrawableRes
            get() = R.drawable.rakutenreward_more_details

        override val titleKey: String
            get() = "portal_other_tos"
    },
    PRIVACY_POLICY {
        override val iconRes: Int
            @DrawableRes
            get() = R.drawable.rakutenreward_more_details

        override val titleKey: String
            get() = "portal_other_privacy_policy"
    },
    HELP {
        override val iconRes: Int
            @DrawableRes
            get() = R.drawable.rakutenreward_more_details

        override val titleKey: String
            get() = "portal_other_help"
    },
    LOGOUT {
        override val iconRes: Int
            @DrawableRes
            get() = 0

        override val titleKey: String
            get() = "portal_other_logout"
    };

    @get:DrawableRes
    abstract val iconRes: Int
    abstract val titleKey: String
}
