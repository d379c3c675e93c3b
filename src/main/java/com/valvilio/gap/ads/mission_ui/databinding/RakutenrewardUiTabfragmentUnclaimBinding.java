package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RakutenrewardUiTabfragmentUnclaimBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rakutenrewardUnclaimlist;

  private RakutenrewardUiTabfragmentUnclaimBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rakutenrewardUnclaimlist) {
    this.rootView = rootView;
    this.rakutenrewardUnclaimlist = rakutenrewardUnclaimlist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiTabfragmentUnclaimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentUnclaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_tabfragment_unclaim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentUnclaimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_unclaimlist;
      RecyclerView rakutenrewardUnclaimlist = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardUnclaimlist == null) {
        break missingId;
      }

      return new RakutenrewardUiTabfragmentUnclaimBinding((FrameLayout) rootView,
          rakutenrewardUnclaimlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
