package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;

/**
 * View binding of dialog_sample: the debug sample of an input field showing an error.
 */
public final class DialogSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText sampleInput;

  private DialogSampleBinding(@NonNull LinearLayout rootView, @NonNull EditText sampleInput) {
    this.rootView = rootView;
    this.sampleInput = sampleInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sample_input;
      EditText sampleInput = ViewBindings.findChildViewById(rootView, id);
      if (sampleInput == null) {
        break missingId;
      }

      return new DialogSampleBinding((LinearLayout) rootView, sampleInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
