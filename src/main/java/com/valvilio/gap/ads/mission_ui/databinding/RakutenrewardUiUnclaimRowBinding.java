package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class RakutenrewardUiUnclaimRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rakutenrewardClaimbutton;

  @NonNull
  public final TextView rakutenrewardClaimpoint;

  @NonNull
  public final TextView rakutenrewardClaimpointLabel;

  @NonNull
  public final TextView rakutenrewardUnclaimDate;

  @NonNull
  public final TextView rakutenrewardUnclaimDateLabel;

  @NonNull
  public final TextView rakutenrewardUnclaimInstruction;

  @NonNull
  public final TextView rakutenrewardUnclaimTitle;

  @NonNull
  public final ImageView rakutenrewardUnclaimimage;

  private RakutenrewardUiUnclaimRowBinding(@NonNull LinearLayout rootView,
      @NonNull Button rakutenrewardClaimbutton,
      @NonNull TextView rakutenrewardClaimpoint,
      @NonNull TextView rakutenrewardClaimpointLabel,
      @NonNull TextView rakutenrewardUnclaimDate,
      @NonNull TextView rakutenrewardUnclaimDateLabel,
      @NonNull TextView rakutenrewardUnclaimInstruction,
      @NonNull TextView rakutenrewardUnclaimTitle,
      @NonNull ImageView rakutenrewardUnclaimimage) {
    this.rootView = rootView;
    this.rakutenrewardClaimbutton = rakutenrewardClaimbutton;
    this.rakutenrewardClaimpoint = rakutenrewardClaimpoint;
    this.rakutenrewardClaimpointLabel = rakutenrewardClaimpointLabel;
    this.rakutenrewardUnclaimDate = rakutenrewardUnclaimDate;
    this.rakutenrewardUnclaimDateLabel = rakutenrewardUnclaimDateLabel;
    this.rakutenrewardUnclaimInstruction = rakutenrewardUnclaimInstruction;
    this.rakutenrewardUnclaimTitle = rakutenrewardUnclaimTitle;
    this.rakutenrewardUnclaimimage = rakutenrewardUnclaimimage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiUnclaimRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiUnclaimRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_unclaim_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_claimbutton;
      Button rakutenrewardClaimbutton = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardClaimbutton == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claimpoint;
      TextView rakutenrewardClaimpoint = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardClaimpoint == null) {
        break missingId;
      }

      id = R.id.rakutenreward_claimpoint_label;
      TextView rakutenrewardClaimpointLabel = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardClaimpointLabel == null) {
        break missingId;
      }

      id = R.id.rakutenreward_unclaim_date;
      TextView rakutenrewardUnclaimDate = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardUnclaimDate == null) {
        break missingId;
      }

      id = R.id.rakutenreward_unclaim_date_label;
      TextView rakutenrewardUnclaimDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardUnclaimDateLabel == null) {
        break missingId;
      }

      id = R.id.rakutenreward_unclaim_instruction;
      TextView rakutenrewardUnclaimInstruction = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardUnclaimInstruction == null) {
        break missingId;
      }

      id = R.id.rakutenreward_unclaim_title;
      TextView rakutenrewardUnclaimTitle = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardUnclaimTitle == null) {
        break missingId;
      }

      id = R.id.rakutenreward_unclaimimage;
      ImageView rakutenrewardUnclaimimage = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardUnclaimimage == null) {
        break missingId;
      }

      return new RakutenrewardUiUnclaimRowBinding((LinearLayout) rootView,
          rakutenrewardClaimbutton,
          rakutenrewardClaimpoint,
          rakutenrewardClaimpointLabel,
          rakutenrewardUnclaimDate,
          rakutenrewardUnclaimDateLabel,
          rakutenrewardUnclaimInstruction,
          rakutenrewardUnclaimTitle,
          rakutenrewardUnclaimimage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
