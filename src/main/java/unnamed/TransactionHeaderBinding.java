/*
 * Binds the transaction-headers item layout, whose root is a single TextView. That same view
 * serves as both the root and the subtitle view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the transaction headers item layout.
 */
public final class TransactionHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView subtitleView;

  public TransactionHeaderBinding(@NonNull TextView rootView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attachment, when requested, is done explicitly so bind
    // receives the layout root.
    View root = inflater.inflate(Vi1.chucker_transaction_item_headers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. The root view is cast and reused as the subtitle, so the
    // layout's root must be a TextView.
    TextView subtitleView = (TextView) rootView;

    return new TransactionHeaderBinding((TextView) rootView, subtitleView);
  }
}
