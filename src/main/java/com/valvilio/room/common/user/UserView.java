/*
 * Binds one user row of a list to its views and carries out the display requests of Mvp.UserView:
 * avatar, name and follower count, the follow, unblock or own-profile state, the rank badge,
 * interests or recent collects, and dialogs for errors, confirmation, reports and progress. Images
 * load through the shared Picasso instance, and five fixed image slots hold recent collects.
 * bindFollowButton keeps the follow button's change listener in the button's tag, so setFollowing
 * can change the checked state silently and then reattach it. bindInterests and bindRecentCollects
 * hide each other's sections, so whichever runs last decides what the row shows.
 */
package com.valvilio.room.common.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.ViewTransitionMap;
import com.valvilio.room.common.mvp.core.widget.CoreToggleButton;
import com.valvilio.room.databinding.CellUserListBinding;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.ProfileModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.ui.RoomDialogBuilder;
import com.valvilio.room.utils.CategoryUtils;
import com.valvilio.room.utils.RoomCommonUtil;
import com.valvilio.room.utils.StringUtils;
import com.valvilio.room.utils.lambda.OptionalCast;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.LinkedList;
import java.util.List;

/**
 * Besides the binding, its only mutable state is progressDialog, plus the listeners captured in
 * click lambdas and the follow button's tag.
 */
class UserView extends RecyclerView.ViewHolder implements Mvp.UserView {
  /**
   * Recent-collect image slots in display order, so slot i shows the i-th recent collect.
   */
  private final List<ImageView> avatarViews;
  private final CellUserListBinding binding;
  private final Picasso picasso;
  /**
   * Upper bound on how many recent collects are shown. The row also never shows more than the
   * collect list holds.
   */
  private final int maxRecent;
  private final Resources resources;
  /**
   * Avatar width and height in pixels, used to request a scaled-down avatar URL.
   */
  private final int avatarSize;
  private final Context context;
  /**
   * Set by showProgress and cleared to null by hideProgress.
   */
  private ProgressDialog progressDialog;

  UserView(Context context, CellUserListBinding binding, Picasso picasso, int maxRecent, Resources resources) {
    super(binding.root);
    avatarViews = new LinkedList<>();
    this.binding = binding;
    this.picasso = picasso;
    this.maxRecent = maxRecent;
    this.resources = resources;
    // getDimension returns pixels as a float, so the value is rounded; for example, 47.6 becomes
    // 48.
    avatarSize = Math.round(resources.getDimension(2131165495));
    this.context = context;
    // The add order fixes the slot index used by bindRecentCollects: collectImage1 is slot 0 and
    // collectImage5 is slot 4.
    avatarViews.add(binding.collectImage1);
    avatarViews.add(binding.collectImage2);
    avatarViews.add(binding.collectImage3);
    avatarViews.add(binding.collectImage4);
    avatarViews.add(binding.collectImage5);
  }

  /**
   * Registers the clicked image in the ViewTransitionMap singleton under a string-resource key
   * before the listener runs, so the view is already registered when the listener acts.
   */
  private void onCollectClick(Consumer<CollectModel> clickListener, CollectModel model,
                              View clickedView) {
    ViewTransitionMap.getInstance().putView(resources.getString(2131821344),
        clickedView);
    clickListener.accept(model);
  }

  /**
   * Like onFollowerClick and onAvatarClick, this only forwards the row's model to the listener and
   * ignores the clicked view.
   */
  private static void onUserClick(Consumer<UserModel> clickListener, UserModel model, View clickedView) {
    clickListener.accept(model);
  }

  /**
   * The dialog and the button index are ignored; only the runnable is used.
   */
  private static void onRetryClick(Runnable runnable, DialogInterface dialog, int which) {
    runnable.run();
  }

  private static void onFollowerClick(Consumer<UserModel> clickListener, UserModel model,
                                      View clickedView) {
    clickListener.accept(model);
  }

  private static void onAvatarClick(Consumer<UserModel> clickListener, UserModel model,
                                    View clickedView) {
    clickListener.accept(model);
  }

  @Override
  public final void showOwnProfile() {
    // The own-profile label takes the place of both action buttons.
    binding.ownProfileLabel.setVisibility(View.VISIBLE);
    binding.unblockButton.setVisibility(View.GONE);
    binding.followButton.setVisibility(View.GONE);
  }

  @Override
  public final void showEditorBadge() {
    picasso.a(2131230970).into(binding.rankIcon, null);
  }

  @Override
  public final void hideRankBadge() {
    // Hides the whole rank area; showRank makes it visible again.
    binding.rankLayout.setVisibility(View.GONE);
    binding.rankBadge.setVisibility(View.GONE);
  }

  @Override
  public final void showUnfollowError() {
    // Built from the root view's context, while showFollowError uses the context passed to the
    // constructor.
    new RoomDialogBuilder(binding.root.getContext())
        .setTitle(2131820900)
        .setPositiveButton(2131821156, null)
        .setMessage(2131820935)
        .show();
  }

  @Override
  public final void showFollowButton() {
    binding.followButton.setVisibility(View.VISIBLE);
    binding.unblockButton.setVisibility(View.GONE);
  }

  @Override
  public final void showFollowError() {
    new RoomDialogBuilder(context)
        .setTitle(2131820900)
        .setMessage(2131820903)
        .setPositiveButton(2131821156, null)
        .show();
  }

  @Override
  public final void showReportDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    View view = LayoutInflater.from(context).inflate(2131493040,
        null);
    TextView tv = ButterKnife.findById(view, R.id.tv_report_text);
    tv.setText(2131821347);
    AlertDialog dialog = builder.a(view).a();
    dialog.show();
    // The width is set after show(), and only when the dialog has a window; otherwise the dialog
    // keeps its default size.
    if (dialog.getWindow() != null) {
      dialog.getWindow().setLayout(Math.round(resources.getDimension(2131165850)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    // The dialog closes itself after a delay in milliseconds read from an integer resource, posted
    // on the thread that called this method.
    new Handler().postDelayed(dialog::dismiss, resources.getInteger(2131361838));
  }

  @Override
  public final void showRankIcon(UserModel model) {
    picasso.a(model.getRankIconUrlDetail())
        .a(2131165500, 2131165500).into(binding.rankIcon, null);
  }

  @Override
  public final void bindFollowButton(UserModel model, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    binding.ownProfileLabel.setVisibility(View.GONE);
    binding.unblockButton.setVisibility(View.GONE);
    binding.followButton.setVisibility(View.VISIBLE);
    // The listener is cleared first so that setChecked on a reused row doesn't fire the previous
    // row's listener with this user's state.
    binding.followButton.setOnCheckedChangeListener(null);
    binding.followButton.setChecked(model.isFollowing());
    binding.followButton.setText(
        model.isFollowing() ? 2131820987 : 2131820981);
    binding.followButton
        .setOnCheckedChangeListener(checkedChangeListener);
    // The tag holds the listener so setFollowing can detach it and reattach it around a
    // programmatic change.
    binding.followButton.setTag(checkedChangeListener);
  }

  @Override
  public final void bindProfile(UserModel model, Consumer<UserModel> clickListener) {
    RequestCreator creator;
    ProfileModel profileModel = model.getProfile();

    // A remote avatar is used only when the profile, its image avatar and that image's URL are all
    // non-null. If any of these is missing, the placeholder drawable is shown instead.
    if (profileModel != null && profileModel.getImageAvatar() != null && profileModel.getImageAvatar().getUrl() != null) {
      creator = picasso.a(profileModel.getImageAvatar().getScaledDownUrl(avatarSize, avatarSize))
          .a(2131230969).b(2131230969);
    } else {
      creator = picasso.a(2131230969);
    }
    creator.into(binding.avatarImage, null);
    // The avatar and the name both pass this row's model to the same listener.
    binding.avatarImage
        .setOnClickListener(view -> onFollowerClick(clickListener, model, view));
    binding.nameText.setText(model.getFullname());
    binding.nameText.setOnClickListener(view -> onUserClick(clickListener, model, view));
    binding.followerCountText.setText(RoomCommonUtil.formatCount(model.getFollowers()));
  }

  @Override
  public final void showConfirmDialog(Runnable runnable) {
    // The positive button runs the given runnable; the negative button gets no listener.
    new RoomDialogBuilder(context)
        .setTitle(2131821043)
        .setMessage(2131821346)
        .setPositiveButton(2131821156, (dialog, which) -> onRetryClick(runnable, dialog, which))
        .setNegativeButton(2131820614, null)
        .show();
  }

  @Override
  public final void setFollowing(boolean checked) {
    // Read before any change so the listener stored by bindFollowButton can be put back. If the
    // tag holds nothing or another type, the button is left without a listener.
    Object tag = binding.followButton.getTag();
    // Detached first so the setChecked call below changes the state without reporting it as a
    // toggle.
    binding.followButton.setOnCheckedChangeListener(null);
    binding.followButton.setText(checked ? 2131820987 : 2131820981);
    binding.followButton.setChecked(checked);

    // Restores the listener kept in the tag once the state has been set.
    Optional optional = OptionalCast.wrap(tag).castTo(CompoundButton.OnCheckedChangeListener.class);
    CoreToggleButton followButton = binding.followButton;
    optional.ifPresent((Consumer<CompoundButton.OnCheckedChangeListener>) followButton::setOnCheckedChangeListener);
  }

  @Override
  public final void bindInterests(UserModel model) {
    // Interests and recent collects share the row: this hides the collects, and bindRecentCollects
    // hides the interests and the about text.
    binding.recentCollectsLayout.setVisibility(View.GONE);
    List<RoomCategoryModel> interests = model.getInterests();
    // Cleared on every bind, so a reused row doesn't keep icons from a previous user.
    binding.interestsLayout.removeAllViews();
    // A null or empty list hides the interests section.
    if (interests != null && interests.size() > 0) {
      binding.interestsLayout.setVisibility(View.VISIBLE);
      for (RoomCategoryModel category : interests) {
        ImageView imageView = new ImageView(binding.root.getContext());
        int categoryIconSize = Math.round(resources.getDimension(2131165496));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(categoryIconSize, categoryIconSize));
        // The icon is looked up by the category's id in the CategoryUtils icon map.
        imageView.setImageResource(CategoryUtils.INSTANCE.getCategoryIconIds().get(category.getId()));
        // Padding goes on the right side only, which spaces the icons apart horizontally.
        imageView.setPadding(0, 0, Math.round(resources.getDimension(2131165723)), 0);
        binding.interestsLayout.addView(imageView);
      }
    } else {
      binding.interestsLayout.setVisibility(View.GONE);
    }
    // The about text shows only when the profile exists and its about text is not blank.
    if (model.getProfile() != null && StringUtils.isNotBlank(model.getProfile().getAbout())) {
      binding.aboutText.setVisibility(View.VISIBLE);
      binding.aboutText.setText(model.getProfile().getAbout());
    } else {
      binding.aboutText.setVisibility(View.GONE);
    }
  }

  @Override
  public final void showBlockedState(UserModel model, Consumer<UserModel> clickListener) {
    binding.ownProfileLabel.setVisibility(View.GONE);
    binding.unblockButton.setVisibility(View.VISIBLE);
    binding.followButton.setVisibility(View.GONE);
    binding.unblockButton
        .setOnClickListener(view -> onAvatarClick(clickListener, model, view));
  }

  @Override
  public final void showRank(int rank) {
    int resId;
    binding.rankLayout.setVisibility(View.VISIBLE);
    binding.rankBadge.setVisibility(View.VISIBLE);
    binding.rankText.setText(String.valueOf(rank));
    // Ranks 1, 2 and 3 each get the badge image tinted with their own colour. Any other value,
    // including 0 or a negative number, hides the badge.
    if (rank == 1) {
      resId = 2131099968;
      binding.rankBadge.setImageResource(2131231064);
      binding.rankBadge.setColorFilter(resources.getColor(resId), PorterDuff.Mode.SRC_IN);
      binding.rankText.setTextColor(resources.getColor(resId));
    } else if (rank == 2) {
      resId = 2131099969;
      binding.rankBadge.setImageResource(2131231064);
      binding.rankBadge.setColorFilter(resources.getColor(resId), PorterDuff.Mode.SRC_IN);
      binding.rankText.setTextColor(resources.getColor(resId));
    } else if (rank == 3) {
      resId = 2131099970;
      binding.rankBadge.setImageResource(2131231064);
      binding.rankBadge.setColorFilter(resources.getColor(resId), PorterDuff.Mode.SRC_IN);
      binding.rankText.setTextColor(resources.getColor(resId));
    } else {
      // For example, rank 7 hides the badge and draws the number and suffix in this fourth colour.
      resId = 2131099971;
      binding.rankBadge.setVisibility(View.GONE);
      binding.rankText.setTextColor(resources.getColor(resId));
    }
    // The suffix always takes the same colour as the number, whichever branch set resId.
    binding.rankSuffixText.setTextColor(resources.getColor(resId));
  }

  @Override
  public final void updateFollowerCount(UserModel model) {
    // Sets the same text as bindProfile, so the count refreshes without rebinding the whole row.
    binding.followerCountText.setText(RoomCommonUtil.formatCount(model.getFollowers()));
  }

  @Override
  public final void bindRecentCollects(UserModel model, Consumer<CollectModel> clickListener) {
    // Showing collects hides the interests and the about text, the reverse of bindInterests.
    binding.interestsLayout.setVisibility(View.GONE);
    binding.aboutText.setVisibility(View.GONE);
    List<CollectModel> recentCollects = model.getRecentCollects();
    // A null or empty list hides the collects section and leaves the slots as they were.
    if (recentCollects != null && recentCollects.size() > 0) {
      binding.recentCollectsLayout.setVisibility(View.VISIBLE);
      // Hides the slots past the shown count and cancels their loads. For example, with maxRecent
      // 5 and 3 collects, slots 3 and 4 are hidden.
      for (int i = Math.min(maxRecent, recentCollects.size()); i < 5; i++) {
        ImageView imageView = avatarViews.get(i);
        picasso.cancelRequest(imageView);
        imageView.setVisibility(View.GONE);
      }
      // Fills slots 0 to min(maxRecent, size) - 1 in list order.
      for (int i = 0; i < Math.min(maxRecent, recentCollects.size()); i++) {
        ImageView imageView = avatarViews.get(i);
        final CollectModel collectModel = recentCollects.get(i);
        // Cancels any load still running for this reused view, so an older image can't arrive
        // after the new one.
        picasso.cancelRequest(imageView);
        PictureModel imageTop = collectModel.getImageTop();
        imageView.setVisibility(View.VISIBLE);
        // A remote image needs both a URL and a scaled-down URL. The full URL goes in the tag, and
        // the scaled-down one is loaded.
        if (imageTop != null && imageTop.getUrl() != null && imageTop.getScaledDownUrl() != null) {
          imageView.setTag(R.id.transition_image_url, imageTop.getUrl());
          picasso.a(imageTop.getScaledDownUrl()).a(2131165501, 2131165501)
              .d().b(2131230971).into(imageView, null);
        } else {
          // The tag is cleared so a reused slot doesn't carry the previous collect's URL.
          imageView.setTag(R.id.transition_image_url, null);
          imageView.setImageResource(2131230971);
        }
        // Each lambda captures this slot's collect, so every slot reports its own collect on
        // click.
        imageView.setOnClickListener(clickedView -> onCollectClick(clickListener, collectModel, clickedView));
      }
    } else {
      binding.recentCollectsLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public final void showProgress() {
    // A new dialog is built on each call and kept in the field so hideProgress can dismiss it.
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage(context.getString(2131821187));
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    // Not cancelable, so the spinner stays until hideProgress runs.
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  @Override
  public final void hideProgress() {
    // The null check lets this run when no dialog was shown, and clearing the field afterwards
    // makes a second call do nothing.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    progressDialog = null;
  }
}
