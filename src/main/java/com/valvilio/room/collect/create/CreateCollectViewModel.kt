/*
 * Holds the mutable state of the create-collect form: text fields, hashtags, privacy, chosen
 * image, progress flags and the collect being created or edited. The mode field decides whether an
 * existing collect is edited.
 */
package com.valvilio.room.collect.create

import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.HashtagsModel
import unnamed.BaseViewModel
import unnamed.EntryPointConfig

class CreateCollectViewModel : BaseViewModel() {

    var title: String? = null
    var description: String? = null
    var hashtags: HashtagsModel? = null
    var query: String = ""

    var isPrivate: Boolean = false

    var selectedImage: EntryPointConfig.EntryPoint? = null

    var isSaving: Boolean = false

    // Set by the crop handler once a cropped picture's upload has started.
    var isLoading: Boolean = false

    var collect: CollectModel? = null

    var mode: CreateCollectActivity.CollectMode? = null

    /**
     * Computed once on first read, so mode must be set before then; later changes to mode leave
     * this value unchanged.
     */
    val isEditMode: Boolean by lazy { mode == CreateCollectActivity.CollectMode.EDIT_COLLECT }

    var collectId: Long = 0

    var isEditing: Boolean = false

    var isValid: Boolean = false

    var editedCollect: CollectModel? = null

    companion object
}
