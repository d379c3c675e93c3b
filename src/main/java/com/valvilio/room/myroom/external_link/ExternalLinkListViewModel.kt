/*
 * Holds the dialog's URLs. addUrls appends, so duplicates are kept, and getUrls returns a copy
 * that callers cannot alter.
 */
package com.valvilio.room.myroom.external_link

import android.app.Application
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel

class ExternalLinkListViewModel(app: Application) : BaseAndroidViewModel(app) {

    private val urls = mutableListOf<String>()

    fun getUrls() = urls.toList()

    fun addUrls(urls: List<String>) {
        this.urls.addAll(urls)
    }
}
