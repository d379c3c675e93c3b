package com.valvilio.room.search

import androidx.lifecycle.ViewModel

/**
 * The keyword search screen's state, kept across configuration changes: what is searched (the
 * type, the room's user, the channel the screen was opened from), the keyword being typed and
 * where a submitted keyword came from.
 */
class SearchViewModel : ViewModel() {

    var searchType: SearchType = SearchType.itemSearchInRoom

    // 0 means no user: the search is not scoped to one room.
    var userId: Long? = 0L

    var userName: String? = null

    var channel: String? = null

    // Empty for a typed keyword; set to the row's kind when a history or hot keyword is picked.
    var source: String = ""

    var query: String = ""

    // The keyword box takes the focus once, when the screen first opens.
    var isFocusRequested: Boolean = true
}
