/*
 * A tab layout that acts as its own tab listener and passes only selection events on, as tab
 * positions, to an optional listener. Unselect and reselect events are ignored.
 */
package com.valvilio.room.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab layout to handle tab changes
 */
public class RoomTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

	/**
	 * Shares its simple name with TabLayout's listener type, so the one this class implements is
	 * written out as TabLayout.OnTabSelectedListener.
	 */
	public interface OnTabSelectedListener {
		void onTabSelected(int position);
	}

	public OnTabSelectedListener tabSelectListener;

	public RoomTabLayout(Context context) {
		super(context);
		initTabListener();
	}

	public RoomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTabListener();
	}

	public RoomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initTabListener();
	}

	public final void initTabListener() {
		// Every constructor calls this, so forwarding works whether the view is built in code or
		// inflated from XML.
		setOnTabSelectedListener(this);
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// With no listener set, selections are dropped. Tapping the tab that is already selected
		// is never forwarded.
		if (tabSelectListener != null) {
			tabSelectListener.onTabSelected(tab.getPosition());
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	public void setTabSelectListener(OnTabSelectedListener tabSelectListener) {
		this.tabSelectListener = tabSelectListener;
	}
}
