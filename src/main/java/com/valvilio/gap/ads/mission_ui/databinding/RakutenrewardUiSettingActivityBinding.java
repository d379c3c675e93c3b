package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RakutenrewardUiSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rakutenrewardSettingBack;

  @NonNull
  public final ListView rakutenrewardSettingList;

  @NonNull
  public final TextView rakutenrewardSettingTitle;

  private RakutenrewardUiSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rakutenrewardSettingBack,
      @NonNull ListView rakutenrewardSettingList,
      @NonNull TextView rakutenrewardSettingTitle) {
    this.rootView = rootView;
    this.rakutenrewardSettingBack = rakutenrewardSettingBack;
    this.rakutenrewardSettingList = rakutenrewardSettingList;
    this.rakutenrewardSettingTitle = rakutenrewardSettingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiSettingActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_setting_back;
      ImageView rakutenrewardSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardSettingBack == null) {
        break missingId;
      }

      id = R.id.rakutenreward_setting_list;
      ListView rakutenrewardSettingList = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardSettingList == null) {
        break missingId;
      }

      id = R.id.rakutenreward_setting_title;
      TextView rakutenrewardSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardSettingTitle == null) {
        break missingId;
      }

      return new RakutenrewardUiSettingActivityBinding((LinearLayout) rootView,
          rakutenrewardSettingBack,
          rakutenrewardSettingList,
          rakutenrewardSettingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
