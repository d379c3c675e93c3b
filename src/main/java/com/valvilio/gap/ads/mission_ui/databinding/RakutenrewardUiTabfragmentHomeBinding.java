package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RakutenrewardUiTabfragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RewardSDKCustomWebView adwebview;

  @NonNull
  public final FragmentContainerView rakutenrewardHomeCurrentpoint;

  @NonNull
  public final FragmentContainerView rakutenrewardHomeUnclaimitem;

  private RakutenrewardUiTabfragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RewardSDKCustomWebView adwebview,
      @NonNull FragmentContainerView rakutenrewardHomeCurrentpoint,
      @NonNull FragmentContainerView rakutenrewardHomeUnclaimitem) {
    this.rootView = rootView;
    this.adwebview = adwebview;
    this.rakutenrewardHomeCurrentpoint = rakutenrewardHomeCurrentpoint;
    this.rakutenrewardHomeUnclaimitem = rakutenrewardHomeUnclaimitem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiTabfragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_tabfragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.adwebview;
      RewardSDKCustomWebView adwebview = ViewBindings.findChildViewById(rootView, id);
      if (adwebview == null) {
        break missingId;
      }

      id = R.id.rakutenreward_home_currentpoint;
      FragmentContainerView rakutenrewardHomeCurrentpoint = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardHomeCurrentpoint == null) {
        break missingId;
      }

      id = R.id.rakutenreward_home_unclaimitem;
      FragmentContainerView rakutenrewardHomeUnclaimitem = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardHomeUnclaimitem == null) {
        break missingId;
      }

      return new RakutenrewardUiTabfragmentHomeBinding((FrameLayout) rootView, adwebview,
          rakutenrewardHomeCurrentpoint, rakutenrewardHomeUnclaimitem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
