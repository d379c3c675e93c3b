package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;
import com.valvilio.room.common.view.FlowLayout;

/**
 * View binding of the plain (non data binding) hot hashtags block that activity_collect includes;
 * the including binding wraps the included root with bind().
 */
public final class LayoutCollectHashtagHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout flowHashtagsHot;

  @NonNull
  public final LinearLayout hotHashtagsSection;

  @NonNull
  public final TextView tvHotHashtagsTitle;

  private LayoutCollectHashtagHotBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout flowHashtagsHot, @NonNull LinearLayout hotHashtagsSection,
      @NonNull TextView tvHotHashtagsTitle) {
    this.rootView = rootView;
    this.flowHashtagsHot = flowHashtagsHot;
    this.hotHashtagsSection = hotHashtagsSection;
    this.tvHotHashtagsTitle = tvHotHashtagsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCollectHashtagHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCollectHashtagHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_collect_hashtag_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCollectHashtagHotBinding bind(@NonNull View rootView) {
    // The section is the root itself; the other views are looked up below it by id.
    int id;
    missingId: {
      id = R.id.flow_hashtags_hot;
      FlowLayout flowHashtagsHot = ViewBindings.findChildViewById(rootView, id);
      if (flowHashtagsHot == null) {
        break missingId;
      }

      LinearLayout hotHashtagsSection = (LinearLayout) rootView;

      id = R.id.tv_hot_hashtags_title;
      TextView tvHotHashtagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotHashtagsTitle == null) {
        break missingId;
      }

      return new LayoutCollectHashtagHotBinding((LinearLayout) rootView, flowHashtagsHot,
          hotHashtagsSection, tvHotHashtagsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
