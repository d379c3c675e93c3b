package com.valvilio.room.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

/**
 * The app's search field (layout view_room_search). It keeps the query listener it is given, so
 * UiUtils can submit the query from the keyboard's search action itself.
 */
public class ROOMSearchView extends SearchView {

    private OnQueryTextListener queryTextListener;

    public ROOMSearchView(Context context) {
        super(context);
    }

    public ROOMSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ROOMSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        queryTextListener = listener;
    }

    public OnQueryTextListener getQueryTextListener() {
        return queryTextListener;
    }
}
