package com.valvilio.tech.mobile.push.model.richcomponent

/**
 * An image or audio of a template, with its dark mode source, an optional placeholder shown while
 * it loads, its background and the text shown when it fails to load.
 */
data class Media(
    val type: String? = null,
    val source: String? = null,
    val sourceDarkMode: String? = null,
    val placeholder: String? = null,
    val preload: Boolean = false,
    val background: String? = null,
    val backgroundDarkMode: String? = null,
    val alternativeTextContent: String? = null,
    val alternativeTextSize: String? = null,
    val alternativeTextColor: String? = null,
    val alternativeTextColorDarkMode: String? = null,
    val action: Action? = null,
)
