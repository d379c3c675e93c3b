package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RakutenrewardUiTabfragmentPoikatsuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar rakutenrewardPoikatsuProgress;

  @NonNull
  public final RewardSDKCustomWebView rakutenrewardPoikatsuWebview;

  private RakutenrewardUiTabfragmentPoikatsuBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar rakutenrewardPoikatsuProgress,
      @NonNull RewardSDKCustomWebView rakutenrewardPoikatsuWebview) {
    this.rootView = rootView;
    this.rakutenrewardPoikatsuProgress = rakutenrewardPoikatsuProgress;
    this.rakutenrewardPoikatsuWebview = rakutenrewardPoikatsuWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiTabfragmentPoikatsuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentPoikatsuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_tabfragment_poikatsu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentPoikatsuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_poikatsu_progress;
      ProgressBar rakutenrewardPoikatsuProgress = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPoikatsuProgress == null) {
        break missingId;
      }

      id = R.id.rakutenreward_poikatsu_webview;
      RewardSDKCustomWebView rakutenrewardPoikatsuWebview = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPoikatsuWebview == null) {
        break missingId;
      }

      return new RakutenrewardUiTabfragmentPoikatsuBinding((FrameLayout) rootView,
          rakutenrewardPoikatsuProgress, rakutenrewardPoikatsuWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
