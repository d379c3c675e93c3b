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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvilio.room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.NullPointerException;
import java.lang.String;

/**
 * View binding for R.layout.cell_collect_feed as the collect card (CollectView) reads it: the
 * card, its image, owner, content, price, counts, bundled users, ranking and loading shimmer.
 */
public final class CollectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final CardView cvCollect;
  @NonNull
  public final FrameLayout itemImageContainer;
  @NonNull
  public final ImageView ivItemImage;
  @NonNull
  public final ImageView ivImageSearch;
  @NonNull
  public final ImageView ivLikeButton;
  @NonNull
  public final ImageView ivEditButton;
  @NonNull
  public final ImageView pinnedIndicator;
  @NonNull
  public final LinearLayout userInfoContainer;
  @NonNull
  public final CircleImageView ivUserImage;
  @NonNull
  public final ImageView ivUserRankIcon;
  @NonNull
  public final TextView tvUserName;
  @NonNull
  public final TextView tvCollectContent;
  @NonNull
  public final TextView tvPrice;
  @NonNull
  public final TextView tvItemStatus;
  @NonNull
  public final LinearLayout rootUserContainer;
  @NonNull
  public final TextView tvRootUserName;
  @NonNull
  public final LinearLayout iconsAndCountsContainer;
  @NonNull
  public final ImageView ivCommentIcon;
  @NonNull
  public final TextView tvCommentCount;
  @NonNull
  public final ImageView ivLikeIcon;
  @NonNull
  public final TextView tvLikeCount;
  @NonNull
  public final LinearLayout bundledUsersContainer;
  @NonNull
  public final TextView tvBundledUserCount;
  @NonNull
  public final LinearLayout llBundledUserImages;
  @NonNull
  public final LinearLayout itemRankingContainer;
  @NonNull
  public final ImageView ivRankCrown;
  @NonNull
  public final TextView tvItemRanking;
  @NonNull
  public final TextView tvItemRankingUnit;
  @NonNull
  public final ShimmerFrameLayout progressView;

  private CollectViewBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvCollect,
      @NonNull FrameLayout itemImageContainer,
      @NonNull ImageView ivItemImage,
      @NonNull ImageView ivImageSearch,
      @NonNull ImageView ivLikeButton,
      @NonNull ImageView ivEditButton,
      @NonNull ImageView pinnedIndicator,
      @NonNull LinearLayout userInfoContainer,
      @NonNull CircleImageView ivUserImage,
      @NonNull ImageView ivUserRankIcon,
      @NonNull TextView tvUserName,
      @NonNull TextView tvCollectContent,
      @NonNull TextView tvPrice,
      @NonNull TextView tvItemStatus,
      @NonNull LinearLayout rootUserContainer,
      @NonNull TextView tvRootUserName,
      @NonNull LinearLayout iconsAndCountsContainer,
      @NonNull ImageView ivCommentIcon,
      @NonNull TextView tvCommentCount,
      @NonNull ImageView ivLikeIcon,
      @NonNull TextView tvLikeCount,
      @NonNull LinearLayout bundledUsersContainer,
      @NonNull TextView tvBundledUserCount,
      @NonNull LinearLayout llBundledUserImages,
      @NonNull LinearLayout itemRankingContainer,
      @NonNull ImageView ivRankCrown,
      @NonNull TextView tvItemRanking,
      @NonNull TextView tvItemRankingUnit,
      @NonNull ShimmerFrameLayout progressView) {
    this.rootView = rootView;
    this.cvCollect = cvCollect;
    this.itemImageContainer = itemImageContainer;
    this.ivItemImage = ivItemImage;
    this.ivImageSearch = ivImageSearch;
    this.ivLikeButton = ivLikeButton;
    this.ivEditButton = ivEditButton;
    this.pinnedIndicator = pinnedIndicator;
    this.userInfoContainer = userInfoContainer;
    this.ivUserImage = ivUserImage;
    this.ivUserRankIcon = ivUserRankIcon;
    this.tvUserName = tvUserName;
    this.tvCollectContent = tvCollectContent;
    this.tvPrice = tvPrice;
    this.tvItemStatus = tvItemStatus;
    this.rootUserContainer = rootUserContainer;
    this.tvRootUserName = tvRootUserName;
    this.iconsAndCountsContainer = iconsAndCountsContainer;
    this.ivCommentIcon = ivCommentIcon;
    this.tvCommentCount = tvCommentCount;
    this.ivLikeIcon = ivLikeIcon;
    this.tvLikeCount = tvLikeCount;
    this.bundledUsersContainer = bundledUsersContainer;
    this.tvBundledUserCount = tvBundledUserCount;
    this.llBundledUserImages = llBundledUserImages;
    this.itemRankingContainer = itemRankingContainer;
    this.ivRankCrown = ivRankCrown;
    this.tvItemRanking = tvItemRanking;
    this.tvItemRankingUnit = tvItemRankingUnit;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_collect_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_card_view;
      CardView cvCollect = ViewBindings.findChildViewById(rootView, id);
      if (cvCollect == null) {
        break missingId;
      }

      id = R.id.item_image_container;
      FrameLayout itemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_item_image;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.iv_image_search;
      ImageView ivImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivImageSearch == null) {
        break missingId;
      }

      id = R.id.iv_like_button;
      ImageView ivLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeButton == null) {
        break missingId;
      }

      id = R.id.iv_edit_button;
      ImageView ivEditButton = ViewBindings.findChildViewById(rootView, id);
      if (ivEditButton == null) {
        break missingId;
      }

      id = R.id.pinned_indicator;
      ImageView pinnedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pinnedIndicator == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.iv_user_crown;
      ImageView ivUserRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRankIcon == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_collect_content;
      TextView tvCollectContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectContent == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_status;
      TextView tvItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStatus == null) {
        break missingId;
      }

      id = R.id.ll_root_user;
      LinearLayout rootUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootUserContainer == null) {
        break missingId;
      }

      id = R.id.tv_item_root_username;
      TextView tvRootUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvRootUserName == null) {
        break missingId;
      }

      id = R.id.ll_icons_and_counts;
      LinearLayout iconsAndCountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconsAndCountsContainer == null) {
        break missingId;
      }

      id = R.id.v_comment_icon;
      ImageView ivCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentIcon == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.v_like_icon;
      ImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.ll_bundled_collect_user;
      LinearLayout bundledUsersContainer = ViewBindings.findChildViewById(rootView, id);
      if (bundledUsersContainer == null) {
        break missingId;
      }

      id = R.id.tv_bundle_count;
      TextView tvBundledUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBundledUserCount == null) {
        break missingId;
      }

      id = R.id.ll_bundled_collect_user_images;
      LinearLayout llBundledUserImages = ViewBindings.findChildViewById(rootView, id);
      if (llBundledUserImages == null) {
        break missingId;
      }

      id = R.id.ll_item_rank_container;
      LinearLayout itemRankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemRankingContainer == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRankCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivRankCrown == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvItemRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRanking == null) {
        break missingId;
      }

      id = R.id.tv_rank_text;
      TextView tvItemRankingUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRankingUnit == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ShimmerFrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new CollectViewBinding((LinearLayout) rootView, cvCollect, itemImageContainer, ivItemImage, ivImageSearch, ivLikeButton, ivEditButton, pinnedIndicator, userInfoContainer, ivUserImage, ivUserRankIcon, tvUserName, tvCollectContent, tvPrice, tvItemStatus, rootUserContainer, tvRootUserName, iconsAndCountsContainer, ivCommentIcon, tvCommentCount, ivLikeIcon, tvLikeCount, bundledUsersContainer, tvBundledUserCount, llBundledUserImages, itemRankingContainer, ivRankCrown, tvItemRanking, tvItemRankingUnit, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
