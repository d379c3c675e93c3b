/*
 * Carries a color choice as an id, display name and drawable resource, and can be passed between
 * Android components as a Parcelable.
 */
package com.valvilio.room.model.coordinate

import android.os.Parcelable

import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

@Parcelize
data class ColorAppModel(
    val id: Int,
    val name: String,
    @DrawableRes val imageResId: Int,
) : Parcelable
