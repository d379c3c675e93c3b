package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class RakutenrewardUiPointhistoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rakutenrewardPointhistoryMonth;

  @NonNull
  public final TextView rakutenrewardPointhistoryPoint;

  @NonNull
  public final TextView rakutenrewardPointhistoryPointtitle;

  private RakutenrewardUiPointhistoryRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rakutenrewardPointhistoryMonth,
      @NonNull TextView rakutenrewardPointhistoryPoint,
      @NonNull TextView rakutenrewardPointhistoryPointtitle) {
    this.rootView = rootView;
    this.rakutenrewardPointhistoryMonth = rakutenrewardPointhistoryMonth;
    this.rakutenrewardPointhistoryPoint = rakutenrewardPointhistoryPoint;
    this.rakutenrewardPointhistoryPointtitle = rakutenrewardPointhistoryPointtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiPointhistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_pointhistory_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiPointhistoryRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_pointhistory_month;
      TextView rakutenrewardPointhistoryMonth = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointhistoryMonth == null) {
        break missingId;
      }

      id = R.id.rakutenreward_pointhistory_point;
      TextView rakutenrewardPointhistoryPoint = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointhistoryPoint == null) {
        break missingId;
      }

      id = R.id.rakutenreward_pointhistory_pointtitle;
      TextView rakutenrewardPointhistoryPointtitle = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardPointhistoryPointtitle == null) {
        break missingId;
      }

      return new RakutenrewardUiPointhistoryRowBinding((LinearLayout) rootView,
          rakutenrewardPointhistoryMonth,
          rakutenrewardPointhistoryPoint,
          rakutenrewardPointhistoryPointtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
