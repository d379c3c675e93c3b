package com.valvilio.tech.mobile.push.model.richcomponent

/**
 * The expanded view: a template id, two text lines, up to two media and three buttons.
 * [buttonLayout] "static" keeps the space of hidden buttons.
 */
data class Extended(
    val id: String? = null,
    val text01: Text? = null,
    val text02: Text? = null,
    val media01: Media? = null,
    val media02: Media? = null,
    val button01: Button? = null,
    val button02: Button? = null,
    val button03: Button? = null,
    val buttonLayout: String? = null,
)
