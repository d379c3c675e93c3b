/*
 * Pager adapter over a list of ready-made views: each page is the View itself, so instantiateItem
 * returns it as the page key and isViewFromObject compares by identity. Titles come from a
 * separate list that may be shorter than views.
 */
package com.valvilio.room.common.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CorePagerAdapter extends PagerAdapter {

    public ArrayList<View> views;
    public List<CharSequence> titles;

    public CorePagerAdapter() {
        views = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    public final int addView(View child) {
        return addViewAt(child, views.size());
    }

    /**
     * ArrayList.add throws IndexOutOfBoundsException when index is below 0 or above the current
     * size; no change notification is sent here.
     */
    public final int addViewAt(View child, int index) {
        views.add(index, child);
        return index;
    }

    @Override
    public final int getItemPosition(Object object) {
        int position = views.indexOf(object);
        // A view no longer in views maps to POSITION_NONE, so the pager drops its page.
        return (position != -1) ? position : POSITION_NONE;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (titles == null) {
            return null;
        } else if (titles.size() <= position) {
            return null;
        } else {
            return titles.get(position);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final View view = views.get(position);
        // Detaching first lets a view already in this container be added again, since addView
        // rejects a view that still has a parent.
        if (container.indexOfChild(view) != -1) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the passed object, which may no longer be in views.
        container.removeView((View) object);
    }

    public final void setTitles(List<CharSequence> titles) {
        this.titles = titles;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final View getView(int position) {
        return views.get(position);
    }
}
