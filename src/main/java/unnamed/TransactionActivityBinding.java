/*
 * View binding for a transaction screen layout. It inflates the layout, looks up the tab layout,
 * toolbar, toolbar title and view pager by id, and exposes them as fields along with the root
 * CoordinatorLayout. inflate and inflateAndAttach both end in bind, which throws a
 * NullPointerException naming the first view it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class TransactionActivityBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ViewPager viewPager;

    public TransactionActivityBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull TabLayout tabLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView toolbarTitle,
            @NonNull ViewPager viewPager
    ) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params and the
        // view is left unattached.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static TransactionActivityBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false and adds the view by hand afterwards, so the inflated
        // layout root, not the parent, is what gets bound. parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(LayoutIds.chucker_activity_transaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionActivityBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, when a view is missing, the error names that
        // view; e.g. if the toolbar is absent, id still holds the toolbar id when the checks fall
        // through to the throw.
        int id = CookieFragmentDirections.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = CookieFragmentDirections.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = CookieFragmentDirections.toolbarTitle;
                TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (toolbarTitle != null) {
                    id = CookieFragmentDirections.viewPager;
                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // The root is cast to CoordinatorLayout, so a layout whose root is another
                        // type throws ClassCastException here.
                        return new TransactionActivityBinding(
                                (CoordinatorLayout) rootView,
                                tabLayout,
                                toolbar,
                                toolbarTitle,
                                viewPager
                        );
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        rootView.getResources().getResourceName(id)
                )
        );
    }
}
