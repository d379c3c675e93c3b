/*
 * Exposes the main navigation layout's views: the root coordinator, the content container, and the
 * bottom navigation bar inside its own container. The layout declares no variables or observed
 * fields, so the class holds only view references.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public abstract class ActivityMainNaviBinding extends ViewDataBinding {
    public final LinearLayout bottomNavContainer;
    public final BottomNavigationViewEx bottomNavView;
    public final LinearLayout contentContainer;
    public final CoordinatorLayout rootCoordinator;

    protected ActivityMainNaviBinding(Object _bindingComponent, View _root, LinearLayout bottomNavContainer, BottomNavigationViewEx bottomNavView, LinearLayout contentContainer, CoordinatorLayout rootCoordinator) {
        // Zero observed local fields, because nothing in this layout is bound to data.
        super(_bindingComponent, _root, 0);
        this.bottomNavContainer = bottomNavContainer;
        this.bottomNavView = bottomNavView;
        this.contentContainer = contentContainer;
        this.rootCoordinator = rootCoordinator;
    }
}
