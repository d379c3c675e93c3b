package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Manages the expanded state of a {@link ExpandableHost expandable} component. */
public final class ExpandableViewHelper {

  @NonNull public final View view;
  public boolean expanded = false;

  @IdRes public int expandedComponentId = 0;

  public ExpandableViewHelper(@NonNull ExpandableHost host) {
    // The host must itself be a View, or this cast throws ClassCastException.
    this.view = (View) host;
  }

  /** @return whether the host of the screen is expanded. */
  public boolean isExpanded() {
    return expanded;
  }

  /** Sets the {@link View#getId id} of the expanded component within the host view. */
  public void setExpandedComponentId(@IdRes int expandedComponentId) {
    this.expandedComponentId = expandedComponentId;
  }

  /** Gets the ID of the expanded component within the host, or 0 if unset. */
  public @IdRes int getExpandedComponentId() {
    return expandedComponentId;
  }

  public final void notifyDependentViewsChanged() {
    final ViewParent parent = view.getParent();
    // This only has an effect when the direct parent is a CoordinatorLayout. Otherwise nothing is
    // notified.
    if (parent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
    }
  }

  @NonNull
  public Bundle onSaveInstanceState() {
    final Bundle bundle = new Bundle();
    // These keys must match the ones read in onRestoreInstanceState.
    bundle.putBoolean("expanded", expanded);
    bundle.putInt("expandedComponentIdHint", expandedComponentId);
    return bundle;
  }

  public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    // A bundle without these keys restores to collapsed, with component id 0.
    expanded = savedInstanceState.getBoolean("expanded", false);
    expandedComponentId = savedInstanceState.getInt("expandedComponentIdHint", 0);
    // Dependent views are told to update only after a restore to the expanded state.
    if (expanded) {
      notifyDependentViewsChanged();
    }
  }
}
