package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.ElasticDragDismissFrameLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * View binding for R.layout.base_collect_detail, the collect detail screen: the drag-dismiss frame with toolbar, the
 * image pager, owner, texts, item price and shop, coupon, likes, comments, the collection holding it, other
 * and recommended items, and the footer.
 */
public final class BaseCollectDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ElasticDragDismissFrameLayout dragDismissLayout;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final ViewPager2 vpImages;
  @NonNull
  public final TextView tvImageCounter;
  @NonNull
  public final LinearLayout llUserContainer;
  @NonNull
  public final CircleImageView ivUserImage;
  @NonNull
  public final TextView tvUserName;
  @NonNull
  public final ImageView ivUserRank;
  @NonNull
  public final TextView tvPostDate;
  @NonNull
  public final TextView tvCollectName;
  @NonNull
  public final TextView tvCollectContent;
  @NonNull
  public final LinearLayout llRootUser;
  @NonNull
  public final TextView tvRootUserName;
  @NonNull
  public final TextView tvPrice;
  @NonNull
  public final TextView tvPurchaseStatus;
  @NonNull
  public final LinearLayout llShop;
  @NonNull
  public final TextView tvShopName;
  @NonNull
  public final LinearLayout couponContainer;
  @NonNull
  public final ImageView ivCouponHelp;
  @NonNull
  public final ImageView ivLike;
  @NonNull
  public final TextView tvLikeCount;
  @NonNull
  public final LinearLayout llRecentLikedUserImages;
  @NonNull
  public final LinearLayout llCommentHeader;
  @NonNull
  public final ImageView ivComment;
  @NonNull
  public final TextView tvCommentCount;
  @NonNull
  public final TextView tvCommentUnit;
  @NonNull
  public final View vCommentDivider;
  @NonNull
  public final LinearLayout llRecentComments;
  @NonNull
  public final LinearLayout llMoreComments;
  @NonNull
  public final TextView tvLoadMoreComments;
  @NonNull
  public final ProgressBar pbCommentsLoading;
  @NonNull
  public final LinearLayout llNewComment;
  @NonNull
  public final CircleImageView ivNewCommentUserImage;
  @NonNull
  public final EditText etNewComment;
  @NonNull
  public final LinearLayout llContainedCollection;
  @NonNull
  public final ImageView ivContainedInCollection;
  @NonNull
  public final TextView tvContainedCollectionName;
  @NonNull
  public final TextView tvMoreCollections;
  @NonNull
  public final LinearLayout llOtherItems;
  @NonNull
  public final RecyclerView rvOtherItems;
  @NonNull
  public final CollectDetailRecommendItemsBinding recommendItems;
  @NonNull
  public final CollectDetailFooterBinding footer;

  private BaseCollectDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ElasticDragDismissFrameLayout dragDismissLayout,
      @NonNull Toolbar toolbar,
      @NonNull NestedScrollView scrollView,
      @NonNull ViewPager2 vpImages,
      @NonNull TextView tvImageCounter,
      @NonNull LinearLayout llUserContainer,
      @NonNull CircleImageView ivUserImage,
      @NonNull TextView tvUserName,
      @NonNull ImageView ivUserRank,
      @NonNull TextView tvPostDate,
      @NonNull TextView tvCollectName,
      @NonNull TextView tvCollectContent,
      @NonNull LinearLayout llRootUser,
      @NonNull TextView tvRootUserName,
      @NonNull TextView tvPrice,
      @NonNull TextView tvPurchaseStatus,
      @NonNull LinearLayout llShop,
      @NonNull TextView tvShopName,
      @NonNull LinearLayout couponContainer,
      @NonNull ImageView ivCouponHelp,
      @NonNull ImageView ivLike,
      @NonNull TextView tvLikeCount,
      @NonNull LinearLayout llRecentLikedUserImages,
      @NonNull LinearLayout llCommentHeader,
      @NonNull ImageView ivComment,
      @NonNull TextView tvCommentCount,
      @NonNull TextView tvCommentUnit,
      @NonNull View vCommentDivider,
      @NonNull LinearLayout llRecentComments,
      @NonNull LinearLayout llMoreComments,
      @NonNull TextView tvLoadMoreComments,
      @NonNull ProgressBar pbCommentsLoading,
      @NonNull LinearLayout llNewComment,
      @NonNull CircleImageView ivNewCommentUserImage,
      @NonNull EditText etNewComment,
      @NonNull LinearLayout llContainedCollection,
      @NonNull ImageView ivContainedInCollection,
      @NonNull TextView tvContainedCollectionName,
      @NonNull TextView tvMoreCollections,
      @NonNull LinearLayout llOtherItems,
      @NonNull RecyclerView rvOtherItems,
      @NonNull CollectDetailRecommendItemsBinding recommendItems,
      @NonNull CollectDetailFooterBinding footer) {
    this.rootView = rootView;
    this.dragDismissLayout = dragDismissLayout;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.vpImages = vpImages;
    this.tvImageCounter = tvImageCounter;
    this.llUserContainer = llUserContainer;
    this.ivUserImage = ivUserImage;
    this.tvUserName = tvUserName;
    this.ivUserRank = ivUserRank;
    this.tvPostDate = tvPostDate;
    this.tvCollectName = tvCollectName;
    this.tvCollectContent = tvCollectContent;
    this.llRootUser = llRootUser;
    this.tvRootUserName = tvRootUserName;
    this.tvPrice = tvPrice;
    this.tvPurchaseStatus = tvPurchaseStatus;
    this.llShop = llShop;
    this.tvShopName = tvShopName;
    this.couponContainer = couponContainer;
    this.ivCouponHelp = ivCouponHelp;
    this.ivLike = ivLike;
    this.tvLikeCount = tvLikeCount;
    this.llRecentLikedUserImages = llRecentLikedUserImages;
    this.llCommentHeader = llCommentHeader;
    this.ivComment = ivComment;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentUnit = tvCommentUnit;
    this.vCommentDivider = vCommentDivider;
    this.llRecentComments = llRecentComments;
    this.llMoreComments = llMoreComments;
    this.tvLoadMoreComments = tvLoadMoreComments;
    this.pbCommentsLoading = pbCommentsLoading;
    this.llNewComment = llNewComment;
    this.ivNewCommentUserImage = ivNewCommentUserImage;
    this.etNewComment = etNewComment;
    this.llContainedCollection = llContainedCollection;
    this.ivContainedInCollection = ivContainedInCollection;
    this.tvContainedCollectionName = tvContainedCollectionName;
    this.tvMoreCollections = tvMoreCollections;
    this.llOtherItems = llOtherItems;
    this.rvOtherItems = rvOtherItems;
    this.recommendItems = recommendItems;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCollectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseCollectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_collect_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCollectDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ElasticDragDismissFrameLayout dragDismissLayout = (ElasticDragDismissFrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vp_images;
      ViewPager2 vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      id = R.id.tv_image_counter;
      TextView tvImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCounter == null) {
        break missingId;
      }

      id = R.id.ll_user_container;
      LinearLayout llUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserContainer == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.iv_user_rank;
      ImageView ivUserRank = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRank == null) {
        break missingId;
      }

      id = R.id.tv_post_date;
      TextView tvPostDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPostDate == null) {
        break missingId;
      }

      id = R.id.tv_collect_name;
      TextView tvCollectName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectName == null) {
        break missingId;
      }

      id = R.id.tv_collect_content;
      TextView tvCollectContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectContent == null) {
        break missingId;
      }

      id = R.id.ll_root_user;
      LinearLayout llRootUser = ViewBindings.findChildViewById(rootView, id);
      if (llRootUser == null) {
        break missingId;
      }

      id = R.id.tv_root_user_name;
      TextView tvRootUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvRootUserName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_purchase_status;
      TextView tvPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      LinearLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      LinearLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.iv_coupon_help;
      ImageView ivCouponHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponHelp == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.ll_recent_liked_user_images;
      LinearLayout llRecentLikedUserImages = ViewBindings.findChildViewById(rootView, id);
      if (llRecentLikedUserImages == null) {
        break missingId;
      }

      id = R.id.ll_comment_header;
      LinearLayout llCommentHeader = ViewBindings.findChildViewById(rootView, id);
      if (llCommentHeader == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_unit;
      TextView tvCommentUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentUnit == null) {
        break missingId;
      }

      id = R.id.v_comment_divider;
      View vCommentDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCommentDivider == null) {
        break missingId;
      }

      id = R.id.ll_recent_comments;
      LinearLayout llRecentComments = ViewBindings.findChildViewById(rootView, id);
      if (llRecentComments == null) {
        break missingId;
      }

      id = R.id.ll_more_comments;
      LinearLayout llMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (llMoreComments == null) {
        break missingId;
      }

      id = R.id.tv_load_more_comments;
      TextView tvLoadMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreComments == null) {
        break missingId;
      }

      id = R.id.pb_comments_loading;
      ProgressBar pbCommentsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCommentsLoading == null) {
        break missingId;
      }

      id = R.id.ll_new_comment;
      LinearLayout llNewComment = ViewBindings.findChildViewById(rootView, id);
      if (llNewComment == null) {
        break missingId;
      }

      id = R.id.iv_new_comment_user_image;
      CircleImageView ivNewCommentUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewCommentUserImage == null) {
        break missingId;
      }

      id = R.id.et_new_comment;
      EditText etNewComment = ViewBindings.findChildViewById(rootView, id);
      if (etNewComment == null) {
        break missingId;
      }

      id = R.id.ll_contained_collection;
      LinearLayout llContainedCollection = ViewBindings.findChildViewById(rootView, id);
      if (llContainedCollection == null) {
        break missingId;
      }

      id = R.id.iv_contained_in_collection;
      ImageView ivContainedInCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivContainedInCollection == null) {
        break missingId;
      }

      id = R.id.tv_contained_collection_name;
      TextView tvContainedCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvContainedCollectionName == null) {
        break missingId;
      }

      id = R.id.tv_more_collections;
      TextView tvMoreCollections = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCollections == null) {
        break missingId;
      }

      id = R.id.ll_other_items;
      LinearLayout llOtherItems = ViewBindings.findChildViewById(rootView, id);
      if (llOtherItems == null) {
        break missingId;
      }

      id = R.id.rv_other_items;
      RecyclerView rvOtherItems = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherItems == null) {
        break missingId;
      }

      id = R.id.recommend_items;
      View recommendItems = ViewBindings.findChildViewById(rootView, id);
      if (recommendItems == null) {
        break missingId;
      }
      CollectDetailRecommendItemsBinding binding_recommendItems = CollectDetailRecommendItemsBinding.bind(recommendItems);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      CollectDetailFooterBinding binding_footer = CollectDetailFooterBinding.bind(footer);

      return new BaseCollectDetailBinding((FrameLayout) rootView, dragDismissLayout, toolbar, scrollView, vpImages, tvImageCounter, llUserContainer, ivUserImage, tvUserName, ivUserRank, tvPostDate, tvCollectName, tvCollectContent, llRootUser, tvRootUserName, tvPrice, tvPurchaseStatus, llShop, tvShopName, couponContainer, ivCouponHelp, ivLike, tvLikeCount, llRecentLikedUserImages, llCommentHeader, ivComment, tvCommentCount, tvCommentUnit, vCommentDivider, llRecentComments, llMoreComments, tvLoadMoreComments, pbCommentsLoading, llNewComment, ivNewCommentUserImage, etNewComment, llContainedCollection, ivContainedInCollection, tvContainedCollectionName, tvMoreCollections, llOtherItems, rvOtherItems, binding_recommendItems, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
