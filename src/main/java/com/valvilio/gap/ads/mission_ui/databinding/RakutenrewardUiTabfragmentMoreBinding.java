package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class RakutenrewardUiTabfragmentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rakutenrewardMorePresented;

  @NonNull
  public final RecyclerView rakutenrewardMorelist;

  private RakutenrewardUiTabfragmentMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rakutenrewardMorePresented,
      @NonNull RecyclerView rakutenrewardMorelist) {
    this.rootView = rootView;
    this.rakutenrewardMorePresented = rakutenrewardMorePresented;
    this.rakutenrewardMorelist = rakutenrewardMorelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RakutenrewardUiTabfragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rakutenreward_ui_tabfragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rakutenreward_more_presented;
      TextView rakutenrewardMorePresented = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMorePresented == null) {
        break missingId;
      }

      id = R.id.rakutenreward_morelist;
      RecyclerView rakutenrewardMorelist = ViewBindings.findChildViewById(rootView, id);
      if (rakutenrewardMorelist == null) {
        break missingId;
      }

      return new RakutenrewardUiTabfragmentMoreBinding((LinearLayout) rootView,
          rakutenrewardMorePresented,
          rakutenrewardMorelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
