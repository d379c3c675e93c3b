package unnamed

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators

fun PagingData<FeedItem>.insertGenreBar(genreBarItem: FeedItem.BindingItem<DiscoverPage>,
                                        emptyListMessageItem: FeedItem.MessageItem): PagingData<FeedItem> {
    // The header is added with SOURCE_COMPLETE before insertSeparators runs, so the separator
    // lambda sees the genre bar as an ordinary item.
    return this@insertGenreBar
        .insertHeaderItem(terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE, item = genreBarItem)
        .insertSeparators { before: FeedItem?, after: FeedItem? ->
            return@insertSeparators when {
                // A header followed by the list end means the source gave no items; this case must
                // come before the plain after == null case.
                before is FeedItem.BindingItem<*> && after == null -> {
                    emptyListMessageItem
                }
                //in case it is the end of the list and no FeedItem.MessageItem has been previously added
                after == null -> {
                    FeedItem.MessageItem("")
                }
                else -> {
                    null
                }
            }
        }
}

fun PagingData<FeedItem>.insertEmptyListMessage(emptyListMessageItem: FeedItem.MessageItem): PagingData<FeedItem> {
    return this@insertEmptyListMessage.insertSeparators { before: FeedItem?, after: FeedItem? ->
        return@insertSeparators when {
            // Both neighbours are null only when the list has no items at all.
            before == null && after == null -> {
                emptyListMessageItem
            }
            //in case it is the end of the list and no FeedItem.MessageItem has been previously added
            after == null -> {
                FeedItem.MessageItem("")
            }
            else -> {
                null
            }
        }
    }
}

fun PagingData<UserListEvent>.insertBlankSeparators(emptyListMessageItem: UserListEvent.TextMessage): PagingData<UserListEvent> {
    return this@insertBlankSeparators.insertSeparators { before: UserListEvent?, after: UserListEvent? ->
        return@insertSeparators when {
            before == null && after == null -> {
                emptyListMessageItem
            }
            //in case it is the end of the list and no UserListEvent.TextMessage has been previously added
            after == null -> {
                // Trailing item of three line breaks placed at the list end.
                UserListEvent.TextMessage("\n\n\n")
            }
            else -> {
                null
            }
        }
    }
}
