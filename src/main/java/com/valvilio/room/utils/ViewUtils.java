package com.valvilio.room.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.R;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.common.view.FlowLayout;
import com.valvilio.room.model.PictureModel;

import unnamed.ActionBarHelper;

public class ViewUtils {
  /**
   * Scales half of the given size, minus the padding, by the picture's aspect ratio.
   * @return the scaled size, at most maxWidth
   */
  public static int calculateThumbnailSize(int height, float maxWidth, float padding, @Nullable PictureModel picture) {
    // A missing picture, or a zero width or height, falls back to a 1:1 ratio, which also keeps
    // the division below from dividing by zero.
    int originalWidth = 1, originalHeight = 1;
    if ((picture != null) && (picture.getWidth() != 0) && (picture.getHeight() != 0)) {
      originalWidth = picture.getWidth();
      originalHeight = picture.getHeight();
    }

    if (height > 0) {
      // For example, height 400 and padding 10 give 200 - 15 = 185.
      int w = Math.round(((float) height / 2 - padding * 1.5f));
      // The float cast keeps the ratio from truncating. For a 300x600 picture, 185 / 300 * 600 =
      // 370, which is then capped at maxWidth.
      int h = Math.round((float) w / originalWidth * originalHeight);
      h = Math.round(Math.min(h, maxWidth));
      return h;
    } else {
      // When height is not positive, the picture's own height is returned uncapped, or 1 if it has
      // no size.
      return originalHeight;
    }
  }

  /**
   * @param inflater used for view inflation
   * @param resources used for style/property retrieval
   * @param tag the tag text to display in the chip
   * @param onClickListener the callback when chip is clicked
   * @return the view of chip in a layout based on the inflater
   */
  public static View createTagChip(LayoutInflater inflater, Resources resources, String tag, View.OnClickListener onClickListener) {
    // It is inflated without a parent, so the FlowLayout params set below are the ones that apply.
    TextView chip = (TextView) inflater.inflate(R.layout.flow_layout_chip, null, false);
    chip.setText(tag);
    FlowLayout.LayoutParams params =
        new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
    int margin = resources.getDimensionPixelSize(R.dimen.spacing_small);
    params.setMargins(margin, margin, margin, margin);
    chip.setLayoutParams(params);
    chip.setOnClickListener(onClickListener);
    return chip;
  }

  /**
   * Converts a dp value to pixels for the given display metrics.
   * @param metrics the DisplayMetrics that are queried for the density
   * @param dp the value in dp
   */
  public static int dpToPx(DisplayMetrics metrics, int dp) {
    // Scales by densityDpi / 160. At 480 dpi, 16 dp becomes 48 px.
    return Math.round(dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
  }

  public static void hideKeyboard(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context
        .getSystemService(Activity.INPUT_METHOD_SERVICE);
    // If the service is unavailable, the keyboard is left as it is.
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void setUrlClickListener(TextView textView, @Nullable URLSpanNoUnderline.UrlSpanClickListener urlSpanClickListener) {
    if (textView == null) {
      return;
    }

    // Each URLSpan is replaced over the same range by a URLSpanNoUnderline with the same URL. The
    // listener may be null.
    SpannableString s = new SpannableString(textView.getText());
    URLSpan[] urlSpans = s.getSpans(0, s.length(), URLSpan.class);
    for (URLSpan span: urlSpans) {
      int start = s.getSpanStart(span);
      int end = s.getSpanEnd(span);
      s.removeSpan(span);
      span = new URLSpanNoUnderline(span.getURL(), urlSpanClickListener);
      s.setSpan(span, start, end, 0);
    }

    textView.setText(s);
  }

  public static void setActionBarTitle(Activity activity, String title) {
    // make sure ellipsize always apply
    int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
    TextView abTitle = activity.findViewById(titleId);
    if (abTitle != null) {
      abTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    // The title is set only when the helper yields an action bar.
    ActionBarHelper.from(activity)
        .ifPresent((actionBar) -> {
          actionBar.setTitle(title);
        });
  }

  /**
   * Sets the text on the Android view.View with given id.
   * @param parent the parent view of the view that has the id
   * @param viewId the id of the child view
   * @param text the value that needs to be set for the child view id
   */
  @Deprecated
  public static void setTextById(@NonNull View parent, @IdRes int viewId, @NonNull String text) {
    if (parent == null || text == null) {
      return;
    }
    View targetView = parent.findViewById(viewId);
    // Ids that resolve to a view other than a TextView are ignored.
    if (targetView != null && targetView instanceof TextView) {
      ((TextView) targetView).setText(text);
    }
  }

  /**
   * Set visibility for all views that need the visibility with the same value
   * @param visibility {@link View#VISIBLE}, {@link View#INVISIBLE} and {@link View#GONE}
   * @param views all the views that will have the same visibility
   */
  public static void setVisibilityAll(int visibility, View... views) {
    // Null entries are skipped.
    for (View v : views) {
      if (v != null) {
        v.setVisibility(visibility);
      }
    }
  }

  /**
   * Creates the start intent of {@link MainNaviActivity} with the type of the first fragment
   * and the auto follow flag.
   * @param context the context based on what we start fragments. Can be activity context.
   * @param fragmentType the type of fragment in main navigation activity
   * @param autoFollow the value passed as the auto follow flag
   * @return the intent that will used to start the main navigation activity
   */
  public static Intent createMainNaviIntent(@NonNull Context context, @NonNull MainNaviActivity.ContentFragmentType fragmentType, boolean autoFollow) {
    // CLEAR_TOP brings an existing MainNaviActivity in the task forward and removes the activities
    // above it. fragmentType must implement Parcelable, or the cast throws.
    return new Intent(context, MainNaviActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra("first-fragment", (Parcelable) fragmentType)
        .putExtra("auto_follow", autoFollow);
  }

  public static <T extends View> T setSquareSize(T target, int parentWidth, int divider) {
    // The value -1 means the layout params are left untouched when parentWidth is not positive or
    // the result rounds to zero. For example, 1080 / 3 gives a 360x360 square.
    int outcome = -1;

    if (parentWidth > 0) {
      outcome = Math.round(((float)parentWidth / divider));
    }

    if (outcome > 0) {
      // This replaces any existing params, so the target's parent must accept LinearLayout params.
      target.setLayoutParams(new LinearLayout.LayoutParams(outcome, outcome));
    }

    return target;
  }

}
