/*
 * View binding whose root is a CardView. bind rejects a null view and then casts, so a view of any
 * other type fails with ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ViewBindingCard implements ViewBinding {

    @NonNull
    public final CardView root;

    public ViewBindingCard( @NonNull CardView root ) {
        this.root = root;
    }

    @NonNull
    public static ViewBindingCard bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewBindingCard((CardView)view);
    }

    @NonNull @Override
    public CardView getRoot() {
        return root;
    }
}
