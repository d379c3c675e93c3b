/*
 * Looks up the views of the search image screen once and keeps them in final fields. inflate
 * builds the layout and hands the root to bind. bind finds each required child by id, wraps the
 * loading spinner view in a FooterLoadingBinding and builds the instance. The first missing view
 * stops the search and raises a NullPointerException naming that view. The root view serves as
 * both root and rootContainer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.valvilio.room.R;
import com.valvilio.room.databinding.FooterLoadingBinding;

/**
 * A {@link ViewBinding} for {@code R.layout.activity_search_image}.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class SearchImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * The same object as root, since bind casts the root view for both.
     */
    @NonNull
    public final FrameLayout rootContainer;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button editSearchImageButton;

    @NonNull
    public final TextView noResultMessage;

    /**
     * A data binding for the included loading footer rather than a plain view.
     */
    @NonNull
    public final FooterLoadingBinding loadingSpinner;

    @NonNull
    public final ImageView productMatchImage;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView searchResultList;

    @NonNull
    public final ShimmerFrameLayout shimmerContainer;

    public SearchImageBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootContainer,
            @NonNull AppBarLayout appBar, @NonNull Button editSearchImageButton,
            @NonNull TextView noResultMessage, @NonNull FooterLoadingBinding loadingSpinner,
            @NonNull ImageView productMatchImage, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView searchResultList, @NonNull ShimmerFrameLayout shimmerContainer) {
        this.root = root;
        this.rootContainer = rootContainer;
        this.appBar = appBar;
        this.editSearchImageButton = editSearchImageButton;
        this.noResultMessage = noResultMessage;
        this.loadingSpinner = loadingSpinner;
        this.productMatchImage = productMatchImage;
        this.refreshLayout = refreshLayout;
        this.searchResultList = searchResultList;
        this.shimmerContainer = shimmerContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the parent only supplies layout parameters;
        // attaching is done separately below and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_search_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchImageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out of this block leaves id naming the
        // view that was missing.
        missingId: {
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            FrameLayout rootContainer = (FrameLayout) rootView;

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_edit_search_image;
            Button editSearchImageButton = ViewBindings.findChildViewById(rootView, id);
            if (editSearchImageButton == null) {
                break missingId;
            }

            id = R.id.error_message_no_result;
            TextView noResultMessage = ViewBindings.findChildViewById(rootView, id);
            if (noResultMessage == null) {
                break missingId;
            }

            id = R.id.loading_spinner;
            View loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }
            // Turns the found include root into its data binding so the footer's own views are
            // reachable.
            FooterLoadingBinding binding_loadingSpinner = DataBindingUtil.bind(loadingSpinner);

            id = R.id.product_match;
            ImageView productMatchImage = ViewBindings.findChildViewById(rootView, id);
            if (productMatchImage == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.search_result;
            RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
            if (searchResultList == null) {
                break missingId;
            }

            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerContainer == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded.
            return new SearchImageBinding((FrameLayout) rootView, rootContainer, appBar,
                    editSearchImageButton, noResultMessage, binding_loadingSpinner, productMatchImage,
                    refreshLayout, searchResultList, shimmerContainer);
        }
        // Converts the numeric id to its resource name for the message; for example, if the
        // refresh_layout view is absent, the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
