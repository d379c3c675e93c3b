package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;
import com.valvilio.room.common.collection.ui.CollectionGridView;

/**
 * View binding for R.layout.collection_item: one collection row of the following feed (cover or
 * image grid, owner, counts, like and edit buttons).
 */
public final class CollectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final CollectionGridView collectionImageGrid;
  @NonNull
  public final ImageView imgCollectionCover;
  @NonNull
  public final ImageView imgUser;
  @NonNull
  public final ImageView imgUserRank;
  @NonNull
  public final TextView txtUserName;
  @NonNull
  public final TextView txtCollectionName;
  @NonNull
  public final TextView txtCollectionCount;
  @NonNull
  public final ImageView lnCollect;
  @NonNull
  public final TextView txtCommentCount;
  @NonNull
  public final ImageView lnLike;
  @NonNull
  public final TextView txtLikeCount;
  @NonNull
  public final ImageView btnLike;
  @NonNull
  public final ImageView btnEditCollection;
  private CollectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CollectionGridView collectionImageGrid,
      @NonNull ImageView imgCollectionCover,
      @NonNull ImageView imgUser,
      @NonNull ImageView imgUserRank,
      @NonNull TextView txtUserName,
      @NonNull TextView txtCollectionName,
      @NonNull TextView txtCollectionCount,
      @NonNull ImageView lnCollect,
      @NonNull TextView txtCommentCount,
      @NonNull ImageView lnLike,
      @NonNull TextView txtLikeCount,
      @NonNull ImageView btnLike,
      @NonNull ImageView btnEditCollection) {
    this.rootView = rootView;
    this.collectionImageGrid = collectionImageGrid;
    this.imgCollectionCover = imgCollectionCover;
    this.imgUser = imgUser;
    this.imgUserRank = imgUserRank;
    this.txtUserName = txtUserName;
    this.txtCollectionName = txtCollectionName;
    this.txtCollectionCount = txtCollectionCount;
    this.lnCollect = lnCollect;
    this.txtCommentCount = txtCommentCount;
    this.lnLike = lnLike;
    this.txtLikeCount = txtLikeCount;
    this.btnLike = btnLike;
    this.btnEditCollection = btnEditCollection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collection_image_grid;
      CollectionGridView collectionImageGrid = ViewBindings.findChildViewById(rootView, id);
      if (collectionImageGrid == null) {
        break missingId;
      }

      id = R.id.img_collection_cover;
      ImageView imgCollectionCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCollectionCover == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.img_user_rank;
      ImageView imgUserRank = ViewBindings.findChildViewById(rootView, id);
      if (imgUserRank == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txt_collection_name;
      TextView txtCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectionName == null) {
        break missingId;
      }

      id = R.id.txt_collection_count;
      TextView txtCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectionCount == null) {
        break missingId;
      }

      id = R.id.ln_collect;
      ImageView lnCollect = ViewBindings.findChildViewById(rootView, id);
      if (lnCollect == null) {
        break missingId;
      }

      id = R.id.txt_comment_count;
      TextView txtCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentCount == null) {
        break missingId;
      }

      id = R.id.ln_like;
      ImageView lnLike = ViewBindings.findChildViewById(rootView, id);
      if (lnLike == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      TextView txtLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikeCount == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_edit_collection;
      ImageView btnEditCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCollection == null) {
        break missingId;
      }

      return new CollectionItemBinding((RelativeLayout) rootView, collectionImageGrid, imgCollectionCover, imgUser, imgUserRank, txtUserName, txtCollectionName, txtCollectionCount, lnCollect, txtCommentCount, lnLike, txtLikeCount, btnLike, btnEditCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
