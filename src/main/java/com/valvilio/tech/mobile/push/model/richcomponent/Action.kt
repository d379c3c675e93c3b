package com.valvilio.tech.mobile.push.model.richcomponent

/** What a tap does: [type] "launch_app", "link" (to [uri]), "callback" or "no_action". */
data class Action(
    val type: String? = null,
    val uri: String? = null,
)
