package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RakutenrewardUiMissionListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addtional;

  @NonNull
  public final TextView condition;

  @NonNull
  public final TextView rakutenrewardMissionCaption;

  @NonNull
  public final TextView rakutenrewardMissionDescription;

  @NonNull
  public final ImageView rakutenrewardMissionIcon;

  @NonNull
  public final TextView rakutenrewardMissionIsCompleted;

  @NonNull
  public final TextView rakutenrewardMissionIsTry;

  @NonNull
  public final ProgressBar rakutenrewardMissionProgress;

  @NonNull
  public final ImageView rakutenrewardMissionProgressComplete;

  @NonNull
  public final TextView rakutenrewardMissionProgressTimes;

  @NonNull
  public final TextView rakutenrewardPoint;

  @NonNull
  public final TextView rakutenrewardPointLabel;

  @NonNull
  public final TextView till;

  private RakutenrewardUiMissionListRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addtional,
      @NonNull TextView condition,
      @NonNull TextView rakutenrewardMissionCaption,
      @NonNull TextView rakutenrewardMissionDescription,
      @NonNull ImageView rakutenrewardMissionIcon,
      @NonNull TextView rakutenrewardMissionIsCompleted,
      @NonNull TextView rakutenrewardMissionIsTry,
      @NonNull ProgressBar rakutenrewardMissionProgress,
      @NonNull ImageView rakutenrewardMissionProgressComplete,
      @NonNull TextView rakutenrewardMissionProgressTimes,
      @NonNull TextView rakutenrewardPoint,
      @NonNull TextView rakutenrewardPointLabel,
      @NonNull TextView till) {
    this.rootView = rootView;
    this.addtional = addtional;
    this.condition = condition;
    this.rakutenrewardMissionCaption = rakutenrewardMissionCaption;
    this.rakutenrewardMissionDescription = rakutenrewardMissionDescription;
    this.rakutenrewardMissionIcon = rakutenrewardMissionIcon;
    this.rakutenrewardMissionIsCompleted = rakutenrewardMissionIsCompleted;
    this.rakutenrewardMissionIsTry = rakutenrewardMissionIsTry;
    this.rakutenrewardMissionProgress = rakutenrewardMissionProgress;
    this.rakutenrewardMissionProgressComplete = rakutenrewardMissionProgressComplete;
    this.rakutenrewardMissionProgressTimes = rakutenrewardMissionProgressTimes;
    this.rakutenrewardPoint = rakutenrewardPoint;
    this.rakutenrewardPointLabel = rakutenrewardPointLabel;
    this.till = till;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiMissionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiMissionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_mission_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiMissionListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.addtional;
      TextView addtional = ViewBindings.findChildViewById(rootView, id);
      if (addtional == null) {
        break missingId;
      }

      id = R.id.condition;
      TextView condition = ViewBindings.findChildViewById(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_caption;
      TextView rakutenrewardMissionCaption = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMissionCaption == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_description;
      TextView rakutenrewardMissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMissionDescription == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_icon;
      ImageView rakutenrewardMissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMissionIcon == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_is_completed;
      TextView rakutenrewardMissionIsCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMissionIsCompleted == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_is_try;
      TextView rakutenrewardMissionIsTry = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMissionIsTry == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_progress;
      ProgressBar rakutenrewardMissionProgress = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMissionProgress == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_progress_complete;
      ImageView rakutenrewardMissionProgressComplete = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMissionProgressComplete == null) {
        break missingId;
      }

      id = R.id.rakutenreward_mission_progress_times;
      TextView rakutenrewardMissionProgressTimes = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMissionProgressTimes == null) {
        break missingId;
      }

      id = R.id.rakutenreward_point;
      TextView rakutenrewardPoint = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPoint == null) {
        break missingId;
      }

      id = R.id.rakutenreward_point_label;
      TextView rakutenrewardPointLabel = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointLabel == null) {
        break missingId;
      }

      id = R.id.till;
      TextView till = ViewBindings.findChildViewById(rootView, id);
      if (till == null) {
        break missingId;
      }

      return new RakutenrewardUiMissionListRowBinding((LinearLayout) rootView,
          addtional,
          condition,
          rakutenrewardMissionCaption,
          rakutenrewardMissionDescription,
          rakutenrewardMissionIcon,
          rakutenrewardMissionIsCompleted,
          rakutenrewardMissionIsTry,
          rakutenrewardMissionProgress,
          rakutenrewardMissionProgressComplete,
          rakutenrewardMissionProgressTimes,
          rakutenrewardPoint,
          rakutenrewardPointLabel,
          till);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
