/*
 * Event payload pairing a query string with a search type; both fields are final and neither is
 * checked for null.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.search.SearchType;

public class SearchChangeEvent {
    public final String query;
    public final SearchType searchType;

    public SearchChangeEvent(String query, SearchType searchType) {
        this.query = query;
        this.searchType = searchType;
    }
}
