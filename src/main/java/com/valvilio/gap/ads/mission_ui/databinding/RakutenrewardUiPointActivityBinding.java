package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RakutenrewardUiPointActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rakutenrewardPointBack;

  @NonNull
  public final TextView rakutenrewardPointDescription;

  @NonNull
  public final TextView rakutenrewardPointError;

  @NonNull
  public final TextView rakutenrewardPointInfo;

  @NonNull
  public final TextView rakutenrewardPointTitle;

  @NonNull
  public final RecyclerView rakutenrewardPointhistoryList;

  private RakutenrewardUiPointActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rakutenrewardPointBack,
      @NonNull TextView rakutenrewardPointDescription,
      @NonNull TextView rakutenrewardPointError,
      @NonNull TextView rakutenrewardPointInfo,
      @NonNull TextView rakutenrewardPointTitle,
      @NonNull RecyclerView rakutenrewardPointhistoryList) {
    this.rootView = rootView;
    this.rakutenrewardPointBack = rakutenrewardPointBack;
    this.rakutenrewardPointDescription = rakutenrewardPointDescription;
    this.rakutenrewardPointError = rakutenrewardPointError;
    this.rakutenrewardPointInfo = rakutenrewardPointInfo;
    this.rakutenrewardPointTitle = rakutenrewardPointTitle;
    this.rakutenrewardPointhistoryList = rakutenrewardPointhistoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiPointActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiPointActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_point_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiPointActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_point_back;
      ImageView rakutenrewardPointBack = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointBack == null) {
        break missingId;
      }

      id = R.id.rakutenreward_point_description;
      TextView rakutenrewardPointDescription = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointDescription == null) {
        break missingId;
      }

      id = R.id.rakutenreward_point_error;
      TextView rakutenrewardPointError = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointError == null) {
        break missingId;
      }

      id = R.id.rakutenreward_point_info;
      TextView rakutenrewardPointInfo = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointInfo == null) {
        break missingId;
      }

      id = R.id.rakutenreward_point_title;
      TextView rakutenrewardPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointTitle == null) {
        break missingId;
      }

      id = R.id.rakutenreward_pointhistory_list;
      RecyclerView rakutenrewardPointhistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointhistoryList == null) {
        break missingId;
      }

      return new RakutenrewardUiPointActivityBinding((LinearLayout) rootView,
          rakutenrewardPointBack,
          rakutenrewardPointDescription,
          rakutenrewardPointError,
          rakutenrewardPointInfo,
          rakutenrewardPointTitle,
          rakutenrewardPointhistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
