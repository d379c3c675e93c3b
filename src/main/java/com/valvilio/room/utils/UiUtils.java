/*
 * Static view helpers for grid image sizing, dp conversion, the main navigation intent, action bar
 * titles, link spans, hiding views and the app's customised search bar. createSearchBar builds on
 * createRoomSearchView: it puts the restyled search view in an inflated container and adds a mic
 * icon. It then routes mic taps and focus changes to the caller's consumers through invokeConsumer
 * and handleFocusChange. The field's editor actions go through onEditorSearch to the search view's
 * own query listener.
 */
package com.valvilio.room.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.annimon.stream.function.Consumer;
import com.valvilio.room.R;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.common.view.FlowLayout;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.search.ROOMSearchView;
import com.valvilio.room.utils.lambda.OptionalView;

public class UiUtils {
    private static TypedValue typedValue;

    /**
     * Height for one cell of a two-column grid. Each column gets half the width minus one and a
     * half middle margins, the picture's ratio scales that width to a height, and sideMargins caps
     * the result. Example: width 1000 with middle margin 10 gives 485; a 200x400 picture then
     * gives 970, capped to 600 when sideMargins is 600.
     */
    public static int calculateImageSize(int remainingWidth, float sideMargins, float middleMargins, PictureModel imagePicture) {
        // A missing picture, or one with a zero dimension, falls back to a 1x1 square ratio, which
        // also avoids dividing by zero.
        int initImgWidth = 1;
        int initImgHeight = 1;

        if (imagePicture != null && imagePicture.getWidth() != 0 && imagePicture.getHeight() != 0) {
            initImgWidth = imagePicture.getWidth();
            initImgHeight = imagePicture.getHeight();
        }

        // Without a positive width, the raw picture height (or 1) comes back unscaled.
        int newHeight = initImgHeight;
        if (remainingWidth > 0) {
            float realRemainingWidth = remainingWidth / 2f - middleMargins * 3 / 2f;
            int newWidth = Math.round(realRemainingWidth);
            newHeight = Math.round(newWidth / (float) initImgWidth * (float) initImgHeight);
            newHeight = Math.round(Math.min(newHeight, sideMargins));
        }
        return newHeight;
    }

    /**
     * The scale factor is densityDpi / 160, e.g. 480 dpi gives 3, so 24 dp becomes 72 px. The
     * result is rounded to the nearest pixel.
     */
    private static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static Intent createMainNaviIntent(Context context, MainNaviActivity.ContentFragmentType contentFragmentType) {
        // CLEAR_TOP reuses an existing MainNaviActivity in the task and closes the activities
        // above it. The cast selects the Parcelable overload of putExtra, so the enum value must
        // be Parcelable at runtime.
        return new Intent(context, MainNaviActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("first-fragment", (android.os.Parcelable) contentFragmentType)
                .putExtra("auto_follow", false);
    }

    public static View createSearchBar(Activity context,
            Consumer<Object> searchBarTapAction,
            Consumer<Object> queryTextFocusChangeAction) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_search_bar, null);

        FrameLayout frameLayout  = view.findViewById(R.id.search_bar_container);
        ROOMSearchView searchView = (ROOMSearchView) createRoomSearchView(context);
        searchView.setFocusable(false);
        frameLayout.addView(searchView);

        // Mic icon
        ImageView search_mic_icon = new ImageView(context);
        // These params are replaced by the FrameLayout params given to addView below.
        search_mic_icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        search_mic_icon.setImageResource(R.drawable.mic_btn_150ppi);
        int width = dpToPx(24, context);
        int height = dpToPx(24, context);
        // A 24 dp square pinned to the end edge, vertically centred and 8 dp in from the right,
        // drawn over the search view.
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(width, height, Gravity.END | Gravity.CENTER_VERTICAL);
        params.rightMargin = dpToPx(8, context);
        frameLayout.addView(search_mic_icon, params);

        // With a null searchBarTapAction the tap does nothing.
        search_mic_icon.setOnClickListener(v -> {
            invokeConsumer(searchBarTapAction, v);
        });

        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) ->
                handleFocusChange(searchView, queryTextFocusChangeAction, v, hasFocus));

        return view;
    }

    /**
     * Inflates one tag chip whose text colour follows its state through the flow_tag_color state
     * list, with equal spacing_TH100 margins on all four sides. The FlowLayout params mean the
     * chip belongs in a FlowLayout.
     */
    public static View createFlowTag(LayoutInflater inflater, Resources resources, String tagName, View.OnClickListener onClickListener) {
        TextView tagView = (TextView) inflater.inflate(R.layout.item_search_flow_tag,
                null, false);
        tagView.setText(tagName);
        ColorStateList colorStateList = resources.getColorStateList(R.color.flow_tag_color);
        tagView.setTextColor(colorStateList);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);

        int margin = resources.getDimensionPixelSize(R.dimen.spacing_TH100);
        params.setMargins(margin, margin, margin, margin);
        tagView.setLayoutParams(params);

        tagView.setOnClickListener(onClickListener);
        return tagView;
    }

    /**
     * Gives the view a square layout of size / aspectRatio per side, rounded, e.g. 300 and 3 give
     * 100x100. A size of zero or less leaves the layout params unchanged. The LinearLayout params
     * mean the view belongs in a LinearLayout.
     */
    public static <T extends View> T applyAspectSize(T view, int size, int aspectRatio) {
        int computedSize = size > 0 ? Math.round((float) size / aspectRatio) : -1;

        if (computedSize > 0) {
            view.setLayoutParams(new LinearLayout.LayoutParams(computedSize, computedSize));
        }

        return view;
    }

    /**
     * Restyles the inflated view by finding the platform SearchView's internal children through
     * their android:id names. Each lookup relies on the platform layout having that id; a missing
     * id leaves a null view for the calls after it.
     */
    public static SearchView createRoomSearchView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ROOMSearchView searchView = (ROOMSearchView) inflater.inflate(R.layout.view_room_search, null);
        // Keeps the field expanded instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);

        int searchMagId = searchView.getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchMagIcon = ButterKnife.findById(searchView, searchMagId);
        // Remove the internal icon that appears in SearchView center
        searchMagIcon.setAdjustViewBounds(true);
        // Zero max width with adjustViewBounds, plus no drawable, collapses the magnifier so it
        // takes no space.
        searchMagIcon.setMaxWidth(0);
        searchMagIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchMagIcon.setImageDrawable(null);

        int searchFrameId = searchView.getResources().getIdentifier("android:id/search_edit_frame", null, null);
        LinearLayout searchFrame = ButterKnife.findById(searchView, searchFrameId);
        searchFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        searchFrame.setGravity(Gravity.CENTER);

        // Make the internal search plate transparent
        int searchPlateId = searchView.getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = ButterKnife.findById(searchView, searchPlateId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.setMargins(3, 3, 2, 2);
        searchPlate.setLayoutParams(params);
        searchPlate.setBackgroundColor(Color.TRANSPARENT);

        // Change the query text properties
        int searchEditTextId = searchView.getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText editText = ButterKnife.findById(searchView, searchEditTextId);
        editText.setTextColor(context.getResources().getColor(R.color.whiteTwo));
        editText.setHintTextColor(context.getResources().getColor(R.color.whiteTwo));
        // A plain number here is read as sp.
        editText.setTextSize(12);
        int searchIconId = R.drawable.room_search_icon;
        // The app's own search icon is drawn at the start of the text, in place of the collapsed
        // magnifier.
        editText.setCompoundDrawablesWithIntrinsicBounds(searchIconId, 0, 0, 0);
        editText.setOnEditorActionListener((textView, id, event) -> onEditorSearch(searchView, textView, id, event));

        // Finally specify the hint text
        searchView.setQueryHint(context.getResources().getString(R.string.search_hint_text));

        // Change the close icon
        int closeBtnId = searchView.getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeBtn = ButterKnife.findById(searchView, closeBtnId);
        closeBtn.setImageResource(R.drawable.search_close);

        return searchView;
    }

    /**
     * When the platform action bar title view exists, it ellipsizes at the end. The title is set
     * only when OptionalView yields an action bar; otherwise nothing changes.
     */
    public static void setActionBarTitle(Activity activity, String title) {
        int titleId = Resources.getSystem().
                getIdentifier("action_bar_title", "id", "android");
        TextView titleTextView = activity.findViewById(titleId);
        if(titleTextView != null) {
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
        OptionalView.getActionBar(activity).ifPresent(
                v -> setTitle(title, v)
        );
    }

    @Deprecated
    public static void setReportText(View view, String title) {
        // Null arguments, a missing tv_report_text, or one that isn't a TextView all leave the
        // view as it was.
        if(view == null || title == null) {
            return;
        }
        View tvReportText = view.findViewById(R.id.tv_report_text);
        if(tvReportText != null && tvReportText instanceof TextView) {
            ((TextView) tvReportText).setText(title);
        }
    }

    /**
     * Works on a copy of the text. Each URLSpan is swapped for a URLSpanNoUnderline over the same
     * range, with the same URL and the given listener, and the copy then replaces the view's text.
     */
    public static void replaceUrlSpans(TextView textView, URLSpanNoUnderline.UrlSpanClickListener listener) {
        if (textView == null) {
            return;
        }

        Spannable spannable = new SpannableString(textView.getText());
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new URLSpanNoUnderline(urlSpan.getURL(), listener), start, end, 0);
        }

        textView.setText(spannable);
    }

    private static void invokeConsumer(Consumer<Object> consumer, View v) {
        if (null != consumer) {
            consumer.accept(v);
        }
    }

    /**
     * Gaining focus drops it again at once, so the field never keeps focus, and only then is the
     * caller notified. Losing focus is ignored.
     */
    private static void handleFocusChange(ROOMSearchView searchView,
            Consumer<Object> queryTextFocusChangeAction, View v, boolean hasFocus) {
        if (hasFocus) {
            // Remove hint text and auto focus
            searchView.clearFocus();
            if (null != queryTextFocusChangeAction) {
                queryTextFocusChangeAction.accept(v);
            }
        }
    }

    private static void setTitle(String title, ActionBar actionbar) {
        actionbar.setTitle(title);
    }

    public static void hideViews(View ... views) {
        // Only the first six views are handled
        for (int i = 0; i < Math.min(6, views.length); i++) {
            View view = views[i];
            // Null entries are skipped; GONE also removes the view from layout.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On the IME search action, the current query goes to the search view's own query listener, if
     * one is set. Returning true for every action id skips the TextView's default action handling.
     */
    private static boolean onEditorSearch(ROOMSearchView searchView, TextView textView, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            if (searchView.getQueryTextListener() != null) {
                searchView.getQueryTextListener()
                        .onQueryTextSubmit(searchView.getQuery().toString());
            }
        }

        return true;
    }
}
