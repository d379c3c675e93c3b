package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvilio.room.R;

/**
 * View binding for R.layout.coordinate_feed: one coordinate card of the following feed, its
 * thumbnail under a loading shimmer and its like button.
 */
public final class CoordinateFeedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView coordinateThumbnail;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private CoordinateFeedBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView coordinateThumbnail, @NonNull ImageView likeButton,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.card = card;
    this.coordinateThumbnail = coordinateThumbnail;
    this.likeButton = likeButton;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinateFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinateFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinate_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinateFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CardView card = (CardView) rootView;

      id = R.id.coordinate_thumbnail;
      ImageView coordinateThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (coordinateThumbnail == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new CoordinateFeedBinding((CardView) rootView, card, coordinateThumbnail, likeButton,
          shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
