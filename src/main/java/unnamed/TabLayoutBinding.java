/*
 * View binding for a layout whose root RelativeLayout also serves as the feed container and holds
 * a required tab layout child.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;
import com.valvilio.room.ui.RoomTabLayout;

public final class TabLayoutBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout feedContainer;

    @NonNull
    public final RoomTabLayout tabLayout;

    @NonNull
    public final RelativeLayout root;

    public TabLayoutBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout feedContainer,
            @NonNull RoomTabLayout tabLayout) {
        this.root = root;
        this.feedContainer = feedContainer;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabLayoutBinding bind(@NonNull View view) {
        // Throws ClassCastException if the view is not a RelativeLayout.
        RelativeLayout rootView = (RelativeLayout) view;

        int id = R.id.tl_feed_type;
        // Searches the view's children by ID; a missing tab layout yields null, which the check
        // below reports by resource name.
        RoomTabLayout tabLayout = ViewBindings.findChildViewById(view, id);
        if (tabLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is passed twice because it is both the binding root and the feed container.
        return new TabLayoutBinding(rootView, rootView, tabLayout);
    }
}
