/*
 * Data binding base for a footer layout that keeps its linear container, three text views and two
 * buttons as final view references, each set once by the generated subclass through this
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailFooterBinding extends ViewDataBinding
{
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The argument order differs from the field order: container first, then the action button,
     * then the title, subtitle and detail views, then the secondary button, so callers must pass
     * views in exactly this sequence.
     */
    public DetailFooterBinding(Object obj, View view, int i, LinearLayout linearlayout, Button button, TextView textview, TextView textview1, TextView textview2, Button button1)
    {
        super(obj, view, i);
        container = linearlayout;
        actionButton = button;
        titleView = textview;
        subtitleView = textview1;
        detailView = textview2;
        secondaryButton = button1;
    }
}
