package com.valvilio.room.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

/**
 * The app's search field: a SearchView that keeps its query listener, so the keyboard's search
 * action can submit through it.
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
