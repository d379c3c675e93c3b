/*
 * Lists the three model genders, each with a string resource for its label, and maps a stored name
 * back to its constant.
 */
package com.valvilio.room.coordinate.edit.info

import androidx.annotation.StringRes
import com.valvilio.room.R

enum class FashionModelGender(@StringRes val labelResId: Int) {
    lady(R.string.fashion_model_gender_lady),
    man(R.string.fashion_model_gender_man),
    kid(R.string.fashion_model_gender_kid);

    companion object {
        /**
         * The match is exact and case-sensitive on the constant name: "lady" returns lady, while
         * "Lady", null or an unknown name return null instead of throwing as valueOf would.
         */
        fun fromName(s: String?): FashionModelGender? {
            for (gender in values()) {
                if (gender.name == s) {
                    return gender
                }
            }
            return null
        }
    }
}
