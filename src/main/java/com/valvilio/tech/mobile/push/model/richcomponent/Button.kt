package com.valvilio.tech.mobile.push.model.richcomponent

/** An action button of the expanded view; [style] "dark", "light" or a server color. */
data class Button(
    val label: String? = null,
    val style: String? = null,
    val color: String? = null,
    val isVisible: Boolean = false,
    val action: Action? = null,
)
