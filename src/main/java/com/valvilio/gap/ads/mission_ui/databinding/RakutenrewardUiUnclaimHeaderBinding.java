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

public final class RakutenrewardUiUnclaimHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rakutenrewardsdkTabUnclaimDescription;

  private RakutenrewardUiUnclaimHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rakutenrewardsdkTabUnclaimDescription) {
    this.rootView = rootView;
    this.rakutenrewardsdkTabUnclaimDescription = rakutenrewardsdkTabUnclaimDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiUnclaimHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiUnclaimHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_unclaim_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiUnclaimHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenrewardsdk_tab_unclaim_description;
      TextView rakutenrewardsdkTabUnclaimDescription = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardsdkTabUnclaimDescription == null) {
        break missingId;
      }

      return new RakutenrewardUiUnclaimHeaderBinding((LinearLayout) rootView,
          rakutenrewardsdkTabUnclaimDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
