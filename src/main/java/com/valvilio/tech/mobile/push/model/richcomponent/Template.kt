package com.valvilio.tech.mobile.push.model.richcomponent

/**
 * The rich push layout of a message (its "_rich_template" JSON): the collapsed banner and the
 * expanded view.
 */
data class Template(
    val banner: Banner? = null,
    val extended: Extended? = null,
)
