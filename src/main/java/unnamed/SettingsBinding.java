/*
 * Data binding base for a settings screen, holding final references to five buttons, an icon, a
 * CoreSpinner and a Switch, plus a bindable StagingViewModel. The view references are fixed by the
 * constructor, while the view model can be swapped or cleared through the abstract setViewModel
 * that the generated subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.mvp.core.CoreSpinner;

public abstract class SettingsBinding extends ViewDataBinding
{
    @NonNull
    public final Button closeButton;
    @NonNull
    public final ImageView iconView;
    @Bindable
    public StagingViewModel viewModel;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button quaternaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final CoreSpinner spinner;
    @NonNull
    public final Button tertiaryButton;
    @NonNull
    public final Switch toggle;

    /**
     * Expects the four numbered buttons first, then the icon, spinner and switch, and the close
     * button last; this order differs from the field order above.
     */
    public SettingsBinding(Object obj, View view, int i, Button button, Button button1, 
            Button button2, Button button3, ImageView imageview, CoreSpinner corespinner, Switch switch1, Button button4)
    {
        super(obj, view, i);
        primaryButton = button;
        secondaryButton = button1;
        tertiaryButton = button2;
        quaternaryButton = button3;
        iconView = imageview;
        spinner = corespinner;
        toggle = switch1;
        closeButton = button4;
    }

    /**
     * Accepts null, which leaves the layout without a view model.
     */
    public abstract void setViewModel(@Nullable StagingViewModel stagingviewmodel);
}
