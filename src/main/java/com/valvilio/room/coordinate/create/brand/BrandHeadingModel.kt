/*
 * A brand list entry that carries only a display name, with no id.
 */
package com.valvilio.room.coordinate.create.brand

import kotlinx.android.parcel.Parcelize

@Parcelize
class BrandHeadingModel(val name: String): BrandModel()
