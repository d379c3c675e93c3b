/*
 * Holds typed references to the views of the fragment_coordinate_detail layout, all collected in
 * one pass. inflate inflates that layout, optionally adds it to the parent, and hands the root to
 * bind. bind looks up each required id under the root inside a labelled block. The first lookup
 * that returns null breaks out of the block, and the code after it turns the id held in id into a
 * NullPointerException naming that resource. Three included layouts are wrapped in data-binding
 * Impl classes and the footer in FooterBinding, and then the constructor stores every reference.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;
import com.valvilio.room.common.view.AspectRationedLayout;
import com.valvilio.room.databinding.HeaderEditCoordinateBinding;
import com.valvilio.room.databinding.HeaderEditCoordinateBindingImpl;
import com.valvilio.room.databinding.ViewCoordinateItemsBinding;
import com.valvilio.room.databinding.ViewCoordinateItemsBindingImpl;
import com.valvilio.room.databinding.ViewRecommendItemsBinding;
import com.valvilio.room.databinding.ViewRecommendItemsBindingImpl;
import com.valvilio.room.ui.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Every field is
 * final and is set once in the constructor.
 */
public final class CoordinateDetailBinding implements ViewBinding {
  /**
   * The layout root as passed to bind, cast to LinearLayout. getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerBelowItems;

  @NonNull
  public final EditText etNewComment;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * A data binding over the included header view, not the view itself. Reach the header's own
   * views through this object.
   */
  @NonNull
  public final HeaderEditCoordinateBinding headerEditCoordinate;

  @NonNull
  public final ImageView ivCommentIcon;

  @NonNull
  public final ImageView ivLikeIcon;

  @NonNull
  public final ImageView ivLikesArrow;

  /**
   * A CircleImageView from the de.hdodenhof library. bind assigns the found view to this type, so
   * any other class at iv_new_comment_user_image makes bind throw ClassCastException instead of
   * the missing-view NullPointerException.
   */
  @NonNull
  public final CircleImageView ivNewCommentUserImage;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final ImageView ivUserRank;

  @NonNull
  public final LinearLayout llCoordinateDetailHeader;

  /**
   * Data binding for the included coordinate-items layout, created in bind from the view at
   * ll_coordinate_items.
   */
  @NonNull
  public final ViewCoordinateItemsBinding llCoordinateItems;

  /**
   * Both llDivisorLine and rlDivisorLine are plain Views, and only their ids tell them apart.
   */
  @NonNull
  public final View llDivisorLine;

  /**
   * View binding for the included footer, produced by FooterBinding.bind from the view at
   * ll_footer.
   */
  @NonNull
  public final FooterBinding llFooter;

  @NonNull
  public final LinearLayout llIconsAndCounts;

  /**
   * Typed as FrameLayout, so the view at ll_load_more_comments must be a FrameLayout or a subclass
   * of it.
   */
  @NonNull
  public final FrameLayout llLoadMoreComments;

  @NonNull
  public final LinearLayout llNewComment;

  @NonNull
  public final LinearLayout llRecentComments;

  @NonNull
  public final LinearLayout llRecentLikedUserImages;

  /**
   * Data binding for the included recommend-items layout, built from the view at
   * ll_recommend_items.
   */
  @NonNull
  public final ViewRecommendItemsBinding llRecommendItems;

  @NonNull
  public final LinearLayout llRelatedCoordinates;

  @NonNull
  public final TextView mannequinHeight;

  @NonNull
  public final ProgressBar pbLoadMoreComments;

  @NonNull
  public final View rlDivisorLine;

  @NonNull
  public final RelativeLayout rlImageTagContainer;

  @NonNull
  public final RelativeLayout rlLikesArrow;

  /**
   * Typed as LinearLayout, so the view at rl_recent_comments_count must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout rlRecentCommentsCount;

  /**
   * bind only locates this RecyclerView; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvRelatedCoordinates;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A plain View like the divider fields, so its lookup accepts any view class.
   */
  @NonNull
  public final View tagMessagePosition;

  /**
   * Uses the project's AspectRationedLayout class. Like every typed field, a different class at
   * top_image_container makes bind fail with ClassCastException.
   */
  @NonNull
  public final AspectRationedLayout topImageContainer;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvComments;

  /**
   * An ExpandableTextView from the app's ui package rather than a plain TextView.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvLoadMoreComments;

  @NonNull
  public final TextView tvPreviewContent;

  @NonNull
  public final TextView tvReleaseDate;

  @NonNull
  public final TextView tvTitleComments;

  @NonNull
  public final TextView tvTitleRelatedCoordinates;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores the given references with no lookups or checks. bind is the path that guarantees each
   * one is non-null.
   */
  public CoordinateDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerBelowItems, @NonNull EditText etNewComment,
      @NonNull LinearLayout headerContainer, @NonNull HeaderEditCoordinateBinding headerEditCoordinate,
      @NonNull ImageView ivCommentIcon, @NonNull ImageView ivLikeIcon,
      @NonNull ImageView ivLikesArrow, @NonNull CircleImageView ivNewCommentUserImage,
      @NonNull ImageView ivTopImage, @NonNull CircleImageView ivUserImage,
      @NonNull ImageView ivUserRank, @NonNull LinearLayout llCoordinateDetailHeader,
      @NonNull ViewCoordinateItemsBinding llCoordinateItems, @NonNull View llDivisorLine,
      @NonNull FooterBinding llFooter, @NonNull LinearLayout llIconsAndCounts,
      @NonNull FrameLayout llLoadMoreComments, @NonNull LinearLayout llNewComment,
      @NonNull LinearLayout llRecentComments, @NonNull LinearLayout llRecentLikedUserImages,
      @NonNull ViewRecommendItemsBinding llRecommendItems, @NonNull LinearLayout llRelatedCoordinates,
      @NonNull TextView mannequinHeight, @NonNull ProgressBar pbLoadMoreComments,
      @NonNull View rlDivisorLine, @NonNull RelativeLayout rlImageTagContainer,
      @NonNull RelativeLayout rlLikesArrow, @NonNull LinearLayout rlRecentCommentsCount,
      @NonNull RecyclerView rvRelatedCoordinates, @NonNull NestedScrollView scrollView,
      @NonNull View tagMessagePosition, @NonNull AspectRationedLayout topImageContainer,
      @NonNull TextView tvCommentCount, @NonNull TextView tvComments,
      @NonNull ExpandableTextView tvContent, @NonNull TextView tvLikeCount,
      @NonNull TextView tvLikes, @NonNull TextView tvLoadMoreComments,
      @NonNull TextView tvPreviewContent, @NonNull TextView tvReleaseDate,
      @NonNull TextView tvTitleComments, @NonNull TextView tvTitleRelatedCoordinates,
      @NonNull TextView tvUserName) {
    // Plain assignments into final fields, so no reference can change after construction.
    this.rootView = rootView;
    this.dividerBelowItems = dividerBelowItems;
    this.etNewComment = etNewComment;
    this.headerContainer = headerContainer;
    this.headerEditCoordinate = headerEditCoordinate;
    this.ivCommentIcon = ivCommentIcon;
    this.ivLikeIcon = ivLikeIcon;
    this.ivLikesArrow = ivLikesArrow;
    this.ivNewCommentUserImage = ivNewCommentUserImage;
    this.ivTopImage = ivTopImage;
    this.ivUserImage = ivUserImage;
    this.ivUserRank = ivUserRank;
    this.llCoordinateDetailHeader = llCoordinateDetailHeader;
    this.llCoordinateItems = llCoordinateItems;
    this.llDivisorLine = llDivisorLine;
    this.llFooter = llFooter;
    this.llIconsAndCounts = llIconsAndCounts;
    this.llLoadMoreComments = llLoadMoreComments;
    this.llNewComment = llNewComment;
    this.llRecentComments = llRecentComments;
    this.llRecentLikedUserImages = llRecentLikedUserImages;
    this.llRecommendItems = llRecommendItems;
    this.llRelatedCoordinates = llRelatedCoordinates;
    this.mannequinHeight = mannequinHeight;
    this.pbLoadMoreComments = pbLoadMoreComments;
    this.rlDivisorLine = rlDivisorLine;
    this.rlImageTagContainer = rlImageTagContainer;
    this.rlLikesArrow = rlLikesArrow;
    this.rlRecentCommentsCount = rlRecentCommentsCount;
    this.rvRelatedCoordinates = rvRelatedCoordinates;
    this.scrollView = scrollView;
    this.tagMessagePosition = tagMessagePosition;
    this.topImageContainer = topImageContainer;
    this.tvCommentCount = tvCommentCount;
    this.tvComments = tvComments;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.tvLikes = tvLikes;
    this.tvLoadMoreComments = tvLoadMoreComments;
    this.tvPreviewContent = tvPreviewContent;
    this.tvReleaseDate = tvReleaseDate;
    this.tvTitleComments = tvTitleComments;
    this.tvTitleRelatedCoordinates = tvTitleRelatedCoordinates;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the root stored by the constructor, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A non-null parent is required when attachToParent is true, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static CoordinateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the root. Adding is left to the next step.
    View root = inflater.inflate(R.layout.fragment_coordinate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Looks views up under rootView and throws on the first missing id, so a returned binding has
   * every field set.
   */
  @NonNull
  public static CoordinateDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, this is the value the code
    // after the labelled block reports.
    int id;
    // Every break missingId jumps to the code after this block. Only the final return leaves the
    // method normally.
    missingId: {
      // Lookups run in alphabetical order of field name, so when several views are missing, only
      // the first one in that order is reported.
      id = R.id.divider_below_items;
      View dividerBelowItems = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowItems == null) {
        break missingId;
      }

      id = R.id.et_new_comment;
      // Each lookup assigns id before searching. That order is what makes the error name the view
      // that was actually missing.
      EditText etNewComment = ViewBindings.findChildViewById(rootView, id);
      if (etNewComment == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_edit_coordinate;
      // Wrapped only after the null check, so the include's binding never receives null. A
      // missing include is reported under header_edit_coordinate.
      View headerEditCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (headerEditCoordinate == null) {
        break missingId;
      }
      HeaderEditCoordinateBinding binding_headerEditCoordinate = new HeaderEditCoordinateBindingImpl(null, headerEditCoordinate);

      id = R.id.iv_comment_icon;
      ImageView ivCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentIcon == null) {
        break missingId;
      }

      id = R.id.iv_like_icon;
      ImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.iv_likes_arrow;
      ImageView ivLikesArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLikesArrow == null) {
        break missingId;
      }

      id = R.id.iv_new_comment_user_image;
      CircleImageView ivNewCommentUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewCommentUserImage == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      ImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.iv_user_rank;
      ImageView ivUserRank = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRank == null) {
        break missingId;
      }

      id = R.id.ll_coordinate_detail_header;
      LinearLayout llCoordinateDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinateDetailHeader == null) {
        break missingId;
      }

      id = R.id.ll_coordinate_items;
      // Same pattern as header_edit_coordinate: null-checked as a View, then handed to
      // the included layout's data binding.
      View llCoordinateItems = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinateItems == null) {
        break missingId;
      }
      ViewCoordinateItemsBinding binding_llCoordinateItems = new ViewCoordinateItemsBindingImpl(
          null, llCoordinateItems);

      id = R.id.ll_divisor_line;
      View llDivisorLine = ViewBindings.findChildViewById(rootView, id);
      if (llDivisorLine == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      View llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }
      // Unlike the three data-binding includes, the footer is wrapped with FooterBinding.bind
      // rather than an Impl constructor, again only after its null check.
      FooterBinding binding_llFooter = FooterBinding.bind(llFooter);

      id = R.id.ll_icons_and_counts;
      LinearLayout llIconsAndCounts = ViewBindings.findChildViewById(rootView, id);
      if (llIconsAndCounts == null) {
        break missingId;
      }

      id = R.id.ll_load_more_comments;
      FrameLayout llLoadMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (llLoadMoreComments == null) {
        break missingId;
      }

      id = R.id.ll_new_comment;
      LinearLayout llNewComment = ViewBindings.findChildViewById(rootView, id);
      if (llNewComment == null) {
        break missingId;
      }

      id = R.id.ll_recent_comments;
      LinearLayout llRecentComments = ViewBindings.findChildViewById(rootView, id);
      if (llRecentComments == null) {
        break missingId;
      }

      id = R.id.ll_recent_liked_user_images;
      LinearLayout llRecentLikedUserImages = ViewBindings.findChildViewById(rootView, id);
      if (llRecentLikedUserImages == null) {
        break missingId;
      }

      id = R.id.ll_recommend_items;
      // Wrapped in the included layout's data binding only once found.
      View llRecommendItems = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendItems == null) {
        break missingId;
      }
      ViewRecommendItemsBinding binding_llRecommendItems = new ViewRecommendItemsBindingImpl(
          null, llRecommendItems);

      id = R.id.ll_related_coordinates;
      LinearLayout llRelatedCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (llRelatedCoordinates == null) {
        break missingId;
      }

      id = R.id.mannequin_height;
      TextView mannequinHeight = ViewBindings.findChildViewById(rootView, id);
      if (mannequinHeight == null) {
        break missingId;
      }

      id = R.id.pb_load_more_comments;
      ProgressBar pbLoadMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreComments == null) {
        break missingId;
      }

      id = R.id.rl_divisor_line;
      View rlDivisorLine = ViewBindings.findChildViewById(rootView, id);
      if (rlDivisorLine == null) {
        break missingId;
      }

      id = R.id.rl_image_tag_container;
      RelativeLayout rlImageTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageTagContainer == null) {
        break missingId;
      }

      id = R.id.rl_likes_arrow;
      RelativeLayout rlLikesArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlLikesArrow == null) {
        break missingId;
      }

      id = R.id.rl_recent_comments_count;
      LinearLayout rlRecentCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (rlRecentCommentsCount == null) {
        break missingId;
      }

      id = R.id.rv_related_coordinates;
      RecyclerView rvRelatedCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedCoordinates == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tag_message_position;
      View tagMessagePosition = ViewBindings.findChildViewById(rootView, id);
      if (tagMessagePosition == null) {
        break missingId;
      }

      id = R.id.top_image_container;
      AspectRationedLayout topImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (topImageContainer == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_comments;
      TextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_likes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tv_load_more_comments;
      TextView tvLoadMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreComments == null) {
        break missingId;
      }

      id = R.id.tv_preview_content;
      TextView tvPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewContent == null) {
        break missingId;
      }

      id = R.id.tv_release_date;
      TextView tvReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      id = R.id.tv_title_comments;
      TextView tvTitleComments = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleComments == null) {
        break missingId;
      }

      id = R.id.tv_title_related_coordinates;
      TextView tvTitleRelatedCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRelatedCoordinates == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout. Arguments
      // must follow the constructor's parameter order exactly, because many share a type such as
      // TextView, so a swap would still compile and wire the wrong view.
      return new CoordinateDetailBinding((LinearLayout) rootView, dividerBelowItems, etNewComment,
          headerContainer, binding_headerEditCoordinate, ivCommentIcon, ivLikeIcon, ivLikesArrow,
          ivNewCommentUserImage, ivTopImage, ivUserImage, ivUserRank, llCoordinateDetailHeader,
          binding_llCoordinateItems, llDivisorLine, binding_llFooter, llIconsAndCounts,
          llLoadMoreComments, llNewComment, llRecentComments, llRecentLikedUserImages,
          binding_llRecommendItems, llRelatedCoordinates, mannequinHeight, pbLoadMoreComments,
          rlDivisorLine, rlImageTagContainer, rlLikesArrow, rlRecentCommentsCount,
          rvRelatedCoordinates, scrollView, tagMessagePosition, topImageContainer, tvCommentCount,
          tvComments, tvContent, tvLikeCount, tvLikes, tvLoadMoreComments, tvPreviewContent,
          tvReleaseDate, tvTitleComments, tvTitleRelatedCoordinates, tvUserName);
    }
    // Reached only through a break, so id still holds the id of the failing lookup.
    // getResourceName returns package:type/entry, so a missing tv_likes yields a message ending in
    // :id/tv_likes.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ensures callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
