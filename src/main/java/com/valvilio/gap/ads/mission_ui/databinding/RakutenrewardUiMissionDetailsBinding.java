package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RakutenrewardUiMissionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rakutenrewardDetailsClose;

  @NonNull
  public final TextView rakutenrewardDetailsConditions;

  @NonNull
  public final TextView rakutenrewardDetailsConditionsLabel;

  @NonNull
  public final TextView rakutenrewardDetailsDesc;

  @NonNull
  public final TextView rakutenrewardDetailsTitle;

  private RakutenrewardUiMissionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rakutenrewardDetailsClose,
      @NonNull TextView rakutenrewardDetailsConditions,
      @NonNull TextView rakutenrewardDetailsConditionsLabel,
      @NonNull TextView rakutenrewardDetailsDesc,
      @NonNull TextView rakutenrewardDetailsTitle) {
    this.rootView = rootView;
    this.rakutenrewardDetailsClose = rakutenrewardDetailsClose;
    this.rakutenrewardDetailsConditions = rakutenrewardDetailsConditions;
    this.rakutenrewardDetailsConditionsLabel = rakutenrewardDetailsConditionsLabel;
    this.rakutenrewardDetailsDesc = rakutenrewardDetailsDesc;
    this.rakutenrewardDetailsTitle = rakutenrewardDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiMissionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiMissionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_mission_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiMissionDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_details_close;
      ImageView rakutenrewardDetailsClose = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardDetailsClose == null) {
        break missingId;
      }

      id = R.id.rakutenreward_details_conditions;
      TextView rakutenrewardDetailsConditions = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardDetailsConditions == null) {
        break missingId;
      }

      id = R.id.rakutenreward_details_conditions_label;
      TextView rakutenrewardDetailsConditionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardDetailsConditionsLabel == null) {
        break missingId;
      }

      id = R.id.rakutenreward_details_desc;
      TextView rakutenrewardDetailsDesc = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardDetailsDesc == null) {
        break missingId;
      }

      id = R.id.rakutenreward_details_title;
      TextView rakutenrewardDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardDetailsTitle == null) {
        break missingId;
      }

      return new RakutenrewardUiMissionDetailsBinding((LinearLayout) rootView,
          rakutenrewardDetailsClose,
          rakutenrewardDetailsConditions,
          rakutenrewardDetailsConditionsLabel,
          rakutenrewardDetailsDesc,
          rakutenrewardDetailsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
