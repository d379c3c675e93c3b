/*
 * Data binding base for the coordinate-editing footer layout, holding a title view, two buttons
 * and three linear containers as final references. The static bind methods attach to an already
 * inflated view through ViewDataBinding.bind using the footer_edit_coordinate layout id and cast
 * the result to this type.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public abstract class FooterEditCoordinateBinding extends ViewDataBinding
{
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final LinearLayout middleContainer;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final LinearLayout topContainer;
    @NonNull
    public final TextView titleView;

    /**
     * Argument order is primary button, title, secondary button, then the top, middle and bottom
     * containers; the generated subclass must pass views in this order for each field to get the
     * right view.
     */
    public FooterEditCoordinateBinding(Object obj, View view, int i, Button button, TextView textview, Button button1, LinearLayout linearlayout, LinearLayout linearlayout1, LinearLayout linearlayout2)
    {
        super(obj, view, i);
        primaryButton = button;
        titleView = textview;
        secondaryButton = button1;
        topContainer = linearlayout;
        middleContainer = linearlayout1;
        bottomContainer = linearlayout2;
    }

    /**
     * Uses the default component that DataBindingUtil holds, so callers without a custom binding
     * component can call this method.
     */
    public static FooterEditCoordinateBinding bind(@NonNull View view)
    {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from footer_edit_coordinate; the component object is
     * handed to the generated binding as is and may be null.
     */
    @Deprecated
    public static FooterEditCoordinateBinding bindWithComponent(@NonNull View view, @Nullable Object obj)
    {
        return (FooterEditCoordinateBinding)ViewDataBinding.bind(obj, view, R.layout.footer_edit_coordinate);
    }
}
