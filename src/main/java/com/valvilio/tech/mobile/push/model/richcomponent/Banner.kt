package com.valvilio.tech.mobile.push.model.richcomponent

/** The collapsed view: a template id, two text lines and an image. */
data class Banner(
    val id: String? = null,
    val text01: Text? = null,
    val text02: Text? = null,
    val media01: Media? = null,
)
