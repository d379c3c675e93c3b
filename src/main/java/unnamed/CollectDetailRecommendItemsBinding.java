package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.room.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * View binding for R.layout.collect_detail_recommend_items: the recommended items row of the detail screen.
 */
public final class CollectDetailRecommendItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout recommendItemsContainer;
  @NonNull
  public final RecyclerView rvRecommendItems;

  private CollectDetailRecommendItemsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recommendItemsContainer,
      @NonNull RecyclerView rvRecommendItems) {
    this.rootView = rootView;
    this.recommendItemsContainer = recommendItemsContainer;
    this.rvRecommendItems = rvRecommendItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectDetailRecommendItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDetailRecommendItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_detail_recommend_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDetailRecommendItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout recommendItemsContainer = (LinearLayout) rootView;

      id = R.id.rv_recommend_items;
      RecyclerView rvRecommendItems = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendItems == null) {
        break missingId;
      }

      return new CollectDetailRecommendItemsBinding((LinearLayout) rootView, recommendItemsContainer, rvRecommendItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
