package com.valvilio.tech.mobile.push.model.richcomponent

/**
 * One text line. [style] is "bold", "italic" or "bold|italic"; [size] a size name ("xlarge" to
 * "xsmall"); colors are "#RRGGBB" or "#RRGGBBAA", with a dark mode variant each.
 */
data class Text(
    val content: String? = null,
    val style: String? = null,
    val size: String? = null,
    val color: String? = null,
    val colorDarkMode: String? = null,
    val background: String? = null,
    val backgroundDarkMode: String? = null,
)
