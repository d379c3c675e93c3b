/*
 * A parcelable key/value pair whose fields are both nullable and default to null.
 */
package com.valvilio.ecma.gumshoe.sharedprefs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SharedPrefs(
   val key:String? = null, val value:String? = null
): Parcelable
