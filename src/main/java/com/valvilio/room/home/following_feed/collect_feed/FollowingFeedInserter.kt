/*
 * Decorates the paged feed through a chain of separator passes, each of which sees the output of
 * the pass before it. An empty list first gets a message that depends on login state. A header is
 * added next: the genre bar for authenticated users, the login item otherwise. Later passes key
 * off that header, adding a title after the login item and the genre bar after any title. The last
 * pass adds a spacer, the user and shop widgets between collect items, and a trailing message.
 */
package com.valvilio.room.home.following_feed.collect_feed

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import unnamed.FeedItem
import unnamed.AppLoggerFactory
import unnamed.SessionManager

fun PagingData<FeedItem>.insertWidgets(
    authManager: SessionManager,
    loginItem: FeedItem.ContractItem,
    genreBarItem: FeedItem.BindingItem<FollowingFeedContentType>,
    titleItem: FeedItem.TitleItem,
    emptyListMessageItem: FeedItem.MessageItem,
    nonLoginEmptyListMessageItem: FeedItem.MessageItem,
    userWidgetItem: () -> FeedItem.WidgetSectionItem,
    shopWidgetItem: () -> FeedItem.WidgetSectionItem,
    isFromAllUser: () -> Boolean
): PagingData<FeedItem> {
    return this
        .insertSeparators { before, after ->
            when {
                // Both neighbours are null only when the paging data holds no items, so this
                // message becomes the whole list at that point; authentication is read each time
                // the lambda runs.
                before == null && after == null -> {
                    when {
                        authManager.isAuthenticated() -> emptyListMessageItem
                        else -> nonLoginEmptyListMessageItem
                    }
                }
                else -> {
                    null
                }
            }
        }
        .insertHeaderItem(
            terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
            item = when {
                authManager.isAuthenticated() -> genreBarItem

                else -> loginItem
            }
        )
        .insertSeparators { before, _ ->
            if (before == loginItem) {
                titleItem
            } else {
                null
            }
        }
        .insertSeparators { before, _ ->
            if (before is FeedItem.TitleItem) {
                genreBarItem
            } else {
                null
            }
        }
        .insertSeparators { before, after ->
            when {
                // This is checked first, so when the genre bar is the last item an EmptyItem wins
                // over the trailing message below.
                isFromAllUser() && before is FeedItem.BindingItem<*> -> {
                    FeedItem.EmptyItem
                }
                before is FeedItem.CollectItem && after is FeedItem.CollectItem -> {
                    // widgets go after the 20th and the 40th collect item
                    when (before.position) {
                        // position is zero-based here, so 19 is the 20th item, and the widget goes
                        // in only if another collect item follows it.
                        19 -> {
                            if (userWidgetItem().items.isNullOrEmpty().not()) {
                                AppLoggerFactory.tag("FeedCollectFragment").debug("Adding user widget after 20th item")
                                userWidgetItem()
                            } else {
                                AppLoggerFactory.tag("FeedCollectFragment").debug("User widget is empty")
                                null
                            }
                        }
                        39 -> {
                            if (shopWidgetItem().items.isNullOrEmpty().not()) {
                                AppLoggerFactory.tag("FeedCollectFragment").debug("Adding shop widget after 40th item")
                                shopWidgetItem()
                            } else {
                                AppLoggerFactory.tag("FeedCollectFragment").debug("Shop widget is empty")
                                null
                            }
                        }
                        else -> {
                            null
                        }
                    }
                }
                after == null -> {
                    FeedItem.MessageItem("")
                }
                else -> {
                    null
                }
            }
        }
}
