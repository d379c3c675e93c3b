/*
 * Sealed Parcelable parent of the brand list entry types, so mixed lists can travel in Intents.
 */
package com.valvilio.room.coordinate.create.brand

import android.os.Parcelable

sealed class BrandModel: Parcelable
