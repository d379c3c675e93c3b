/*
 * Wraps one CollectModel so subscribers can identify the event by its class.
 */
package com.valvilio.room.utils.eventbus

import com.valvilio.room.model.CollectModel

class CollectCommentEvent(val collect: CollectModel)
