/*
 * Declares the callback used when a month row in the affiliate list is tapped.
 */
package com.valvilio.room.affiliate.list

import com.valvilio.room.model.AffiliateDateModel

interface AffiliateItemClickListener {
    fun onItemClick(model: AffiliateDateModel)
}
