package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RakutenrewardUiSettingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rakutenrewardMoreTitle;

  @NonNull
  public final SwitchCompat rakutenrewardSettingswitch;

  private RakutenrewardUiSettingRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rakutenrewardMoreTitle,
      @NonNull SwitchCompat rakutenrewardSettingswitch) {
    this.rootView = rootView;
    this.rakutenrewardMoreTitle = rakutenrewardMoreTitle;
    this.rakutenrewardSettingswitch = rakutenrewardSettingswitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiSettingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiSettingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_setting_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiSettingRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_more_title;
      TextView rakutenrewardMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMoreTitle == null) {
        break missingId;
      }

      id = R.id.rakutenreward_settingswitch;
      SwitchCompat rakutenrewardSettingswitch = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardSettingswitch == null) {
        break missingId;
      }

      return new RakutenrewardUiSettingRowBinding((LinearLayout) rootView,
          rakutenrewardMoreTitle,
          rakutenrewardSettingswitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
