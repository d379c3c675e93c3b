package com.valvilio.gap.ads.mission_core.dto

/** How the SDK shows an achieved mission itself: its banner, or nothing (the app shows it). */
enum class DisplayType {
    BANNER,
    NODISPLAY
}
