/*
 * Declares the view references for the collect detail screen: one public final field per view
 * reached by id or by tag, two included child bindings, and a protected CollectDetailViewModel
 * slot. The constructor only stores what the subclass passes in, matched by parameter order, and
 * registers the two included bindings as children of this one. It also tells the parent
 * ViewDataBinding to reserve three observed local fields, which ActivityCollectDetailBindingImpl
 * handles in onFieldChange as ids 0 to 2.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valvilio.room.collect.detail.CollectDetailViewModel;
import com.valvilio.room.common.mvp.core.ElasticDragDismissFrameLayout;
import com.valvilio.room.ui.CustomCirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityCollectDetailBinding extends ViewDataBinding {
  /**
   * Every field here is final and set once in the constructor, so one can be null only if the
   * subclass passed null for it.
   */
  public final ElasticDragDismissFrameLayout elasticDrag;

  public final EditText etNewComment;

  public final LinearLayout itemCouponContainer;

  public final ImageView ivCommentIcon;

  public final ImageView ivCommentsArrow;

  public final ImageView ivContainedInCollection;

  public final ImageView ivCouponHelp;

  public final ImageView ivLikeIcon;

  public final ImageView ivLikesArrow;

  public final CircleImageView ivNewCommentUserImage;

  public final CircleImageView ivUserImage;

  public final ImageView ivUserRank;

  public final LinearLayout llSectionOne;

  public final LinearLayout llSectionTwo;

  /**
   * Included footer layout, held as its own binding instead of as a view; the constructor
   * registers it as contained.
   */
  public final FooterCollectDetailBinding footerCollectDetail;

  public final LinearLayout llIconsAndCounts;

  public final FrameLayout llLoadMoreComments;

  public final LinearLayout llNewComment;

  public final LinearLayout llRecentComments;

  public final LinearLayout llRecentLikedUserImages;

  /**
   * Second included binding, for recommended items, registered as contained in the same way as the
   * footer.
   */
  public final ViewRecommendItemsBinding viewRecommendItems;

  public final LinearLayout llRootUser;

  public final LinearLayout llShopName;

  public final LinearLayout llUserContainer;

  public final ProgressBar pbLoadMoreComments;

  /**
   * Typed only as View, so callers get just View methods on it without a cast.
   */
  public final View rlDivisorLine;

  public final RelativeLayout rlLikesArrow;

  public final RelativeLayout rlRecentCommentsCount;

  public final NestedScrollView svCollectDetail;

  public final Toolbar toolbar;

  public final TextView tvCollectContent;

  public final TextView tvCollectName;

  public final TextView tvCollectionLink;

  public final TextView tvCollectionName;

  public final TextView tvCommentCount;

  public final TextView tvComments;

  public final TextView tvItemPrice;

  public final TextView tvItemRootUsername;

  public final TextView tvItemStatus;

  public final TextView tvLikeCount;

  public final TextView tvLikes;

  public final TextView tvLoadMoreComments;

  public final TextView tvPostDate;

  public final TextView tvCollectionInfo;

  public final TextView tvTitleComments;

  public final TextView tvUserUsername;

  public final ViewPager vpItemImages;

  public final CustomCirclePageIndicator vpiItemImagesIndicator;

  /**
   * Assigned by setVariable in ActivityCollectDetailBindingImpl and null until then; that class
   * evaluates no expressions from it, so setting it does not change any view.
   */
  protected CollectDetailViewModel mViewModel;

  /**
   * Parameter order, not view or slot order, decides which argument becomes which field;
   * ActivityCollectDetailBindingImpl passes its slots in exactly this order, so adding a view
   * means changing both lists together.
   */
  protected ActivityCollectDetailBinding(Object _bindingComponent, View _root,
      ElasticDragDismissFrameLayout elasticDrag, EditText etNewComment,
      LinearLayout itemCouponContainer, ImageView ivCommentIcon, ImageView ivCommentsArrow,
      ImageView ivContainedInCollection, ImageView ivCouponHelp, ImageView ivLikeIcon,
      ImageView ivLikesArrow, CircleImageView ivNewCommentUserImage,
      CircleImageView ivUserImage, ImageView ivUserRank, LinearLayout llSectionOne,
      LinearLayout llSectionTwo, FooterCollectDetailBinding footerCollectDetail,
      LinearLayout llIconsAndCounts, FrameLayout llLoadMoreComments, LinearLayout llNewComment,
      LinearLayout llRecentComments, LinearLayout llRecentLikedUserImages,
      ViewRecommendItemsBinding viewRecommendItems, LinearLayout llRootUser,
      LinearLayout llShopName, LinearLayout llUserContainer, ProgressBar pbLoadMoreComments,
      View rlDivisorLine, RelativeLayout rlLikesArrow, RelativeLayout rlRecentCommentsCount,
      NestedScrollView svCollectDetail, Toolbar toolbar, TextView tvCollectContent,
      TextView tvCollectName, TextView tvCollectionLink, TextView tvCollectionName,
      TextView tvCommentCount, TextView tvComments, TextView tvItemPrice,
      TextView tvItemRootUsername, TextView tvItemStatus, TextView tvLikeCount, TextView tvLikes,
      TextView tvLoadMoreComments, TextView tvPostDate, TextView tvCollectionInfo,
      TextView tvTitleComments, TextView tvUserUsername, ViewPager vpItemImages,
      CustomCirclePageIndicator vpiItemImagesIndicator) {
    // The 3 reserves three local observable field slots; ActivityCollectDetailBindingImpl maps ids
    // 0, 1 and 2 to the dirty bits 0x1, 0x2 and 0x4.
    super(_bindingComponent, _root, 3);
    this.elasticDrag = elasticDrag;
    this.etNewComment = etNewComment;
    this.itemCouponContainer = itemCouponContainer;
    this.ivCommentIcon = ivCommentIcon;
    this.ivCommentsArrow = ivCommentsArrow;
    this.ivContainedInCollection = ivContainedInCollection;
    this.ivCouponHelp = ivCouponHelp;
    this.ivLikeIcon = ivLikeIcon;
    this.ivLikesArrow = ivLikesArrow;
    this.ivNewCommentUserImage = ivNewCommentUserImage;
    this.ivUserImage = ivUserImage;
    this.ivUserRank = ivUserRank;
    this.llSectionOne = llSectionOne;
    this.llSectionTwo = llSectionTwo;
    this.footerCollectDetail = footerCollectDetail;
    // Registers the footer as contained by this binding, so its rebind requests go through this
    // parent, which runs it during its own executeBindings.
    setContainedBinding(this.footerCollectDetail);
    this.llIconsAndCounts = llIconsAndCounts;
    this.llLoadMoreComments = llLoadMoreComments;
    this.llNewComment = llNewComment;
    this.llRecentComments = llRecentComments;
    this.llRecentLikedUserImages = llRecentLikedUserImages;
    this.viewRecommendItems = viewRecommendItems;
    // Same registration for the recommended items binding, so it is driven by this parent instead
    // of rebinding on its own.
    setContainedBinding(this.viewRecommendItems);
    this.llRootUser = llRootUser;
    this.llShopName = llShopName;
    this.llUserContainer = llUserContainer;
    this.pbLoadMoreComments = pbLoadMoreComments;
    this.rlDivisorLine = rlDivisorLine;
    this.rlLikesArrow = rlLikesArrow;
    this.rlRecentCommentsCount = rlRecentCommentsCount;
    this.svCollectDetail = svCollectDetail;
    this.toolbar = toolbar;
    this.tvCollectContent = tvCollectContent;
    this.tvCollectName = tvCollectName;
    this.tvCollectionLink = tvCollectionLink;
    this.tvCollectionName = tvCollectionName;
    this.tvCommentCount = tvCommentCount;
    this.tvComments = tvComments;
    this.tvItemPrice = tvItemPrice;
    this.tvItemRootUsername = tvItemRootUsername;
    this.tvItemStatus = tvItemStatus;
    this.tvLikeCount = tvLikeCount;
    this.tvLikes = tvLikes;
    this.tvLoadMoreComments = tvLoadMoreComments;
    this.tvPostDate = tvPostDate;
    this.tvCollectionInfo = tvCollectionInfo;
    this.tvTitleComments = tvTitleComments;
    this.tvUserUsername = tvUserUsername;
    this.vpItemImages = vpItemImages;
    this.vpiItemImagesIndicator = vpiItemImagesIndicator;
  }
}
