package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.NullPointerException;
import java.lang.String;

/**
 * View binding for R.layout.item_collect_card: one collect row of the paged feeds (rank, card with
 * image and buttons, owner, description, price and status, root user, counts, empty state).
 */
public final class ViewBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout rankContainer;
  @NonNull
  public final ImageView rankCrown;
  @NonNull
  public final TextView rankNumber;
  @NonNull
  public final TextView rankLabel;
  @NonNull
  public final CardView collectContainer;
  @NonNull
  public final ImageView collectImage;
  @NonNull
  public final ImageView exploreButton;
  @NonNull
  public final ImageView likeButton;
  @NonNull
  public final ImageView editButton;
  @NonNull
  public final CircleImageView userAvatar;
  @NonNull
  public final ImageView userRankIcon;
  @NonNull
  public final TextView userName;
  @NonNull
  public final TextView descriptionText;
  @NonNull
  public final TextView priceText;
  @NonNull
  public final TextView itemStatusText;
  @NonNull
  public final LinearLayout rootUserContainer;
  @NonNull
  public final TextView rootUserName;
  @NonNull
  public final LinearLayout metaDataContainer;
  @NonNull
  public final ImageView commentIcon;
  @NonNull
  public final TextView commentCount;
  @NonNull
  public final ImageView likeIcon;
  @NonNull
  public final TextView likeCount;
  @NonNull
  public final View emptyView;

  private ViewBinding2(@NonNull FrameLayout rootView,
      @NonNull LinearLayout rankContainer,
      @NonNull ImageView rankCrown,
      @NonNull TextView rankNumber,
      @NonNull TextView rankLabel,
      @NonNull CardView collectContainer,
      @NonNull ImageView collectImage,
      @NonNull ImageView exploreButton,
      @NonNull ImageView likeButton,
      @NonNull ImageView editButton,
      @NonNull CircleImageView userAvatar,
      @NonNull ImageView userRankIcon,
      @NonNull TextView userName,
      @NonNull TextView descriptionText,
      @NonNull TextView priceText,
      @NonNull TextView itemStatusText,
      @NonNull LinearLayout rootUserContainer,
      @NonNull TextView rootUserName,
      @NonNull LinearLayout metaDataContainer,
      @NonNull ImageView commentIcon,
      @NonNull TextView commentCount,
      @NonNull ImageView likeIcon,
      @NonNull TextView likeCount,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.rankContainer = rankContainer;
    this.rankCrown = rankCrown;
    this.rankNumber = rankNumber;
    this.rankLabel = rankLabel;
    this.collectContainer = collectContainer;
    this.collectImage = collectImage;
    this.exploreButton = exploreButton;
    this.likeButton = likeButton;
    this.editButton = editButton;
    this.userAvatar = userAvatar;
    this.userRankIcon = userRankIcon;
    this.userName = userName;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.itemStatusText = itemStatusText;
    this.rootUserContainer = rootUserContainer;
    this.rootUserName = rootUserName;
    this.metaDataContainer = metaDataContainer;
    this.commentIcon = commentIcon;
    this.commentCount = commentCount;
    this.likeIcon = likeIcon;
    this.likeCount = likeCount;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collect_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank_container;
      LinearLayout rankContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankContainer == null) {
        break missingId;
      }

      id = R.id.rank_crown;
      ImageView rankCrown = ViewBindings.findChildViewById(rootView, id);
      if (rankCrown == null) {
        break missingId;
      }

      id = R.id.rank_number;
      TextView rankNumber = ViewBindings.findChildViewById(rootView, id);
      if (rankNumber == null) {
        break missingId;
      }

      id = R.id.rank_label;
      TextView rankLabel = ViewBindings.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.collect_container;
      CardView collectContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectContainer == null) {
        break missingId;
      }

      id = R.id.collect_image;
      ImageView collectImage = ViewBindings.findChildViewById(rootView, id);
      if (collectImage == null) {
        break missingId;
      }

      id = R.id.explore_button;
      ImageView exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_rank_icon;
      ImageView userRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (userRankIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.item_status_text;
      TextView itemStatusText = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusText == null) {
        break missingId;
      }

      id = R.id.root_user_container;
      LinearLayout rootUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootUserContainer == null) {
        break missingId;
      }

      id = R.id.root_user_name;
      TextView rootUserName = ViewBindings.findChildViewById(rootView, id);
      if (rootUserName == null) {
        break missingId;
      }

      id = R.id.meta_data_container;
      LinearLayout metaDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (metaDataContainer == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new ViewBinding2((FrameLayout) rootView, rankContainer, rankCrown, rankNumber, rankLabel, collectContainer, collectImage, exploreButton, likeButton, editButton, userAvatar, userRankIcon, userName, descriptionText, priceText, itemStatusText, rootUserContainer, rootUserName, metaDataContainer, commentIcon, commentCount, likeIcon, likeCount, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
