/*
 * Full-screen dialog that inflates a data-bound layout whose three buttons drive one
 * ExpandableLinearLayout: the first collapses it, the second expands it and the third toggles. Its
 * presenter is an empty anonymous CorePresenter and its view model the base CoreViewModel. getView
 * creates the binding and release attaches the click listeners, so getView must run first or
 * release hits a null binding.
 */
package com.valvilio.room.settings.debug.sample;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.CoreDialog;
import com.valvilio.room.common.mvp.core.CorePresenter;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.databinding.UiDocumentationDialogBinding;

public class UIDocumentationDialog extends CoreDialog implements CoreMvp.View {
    private UiDocumentationDialogBinding binding;

    public UIDocumentationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public final Object getPresenter() {
        return new CorePresenter(this) {
        };
    }

    @Override
    public final View getView() {
        // Stretches the dialog window to match parent in both directions before inflating the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding = (UiDocumentationDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ui_documentation_dialog, null, false);
        return binding.b;
    }

    @Override
    public final void release() {
        // Listeners are attached here rather than in getView, and they read the binding field,
        // which getView must already have filled.
        binding.thirdButton.setOnClickListener(
                view -> {
                    toggle(view);
                }
        );
        binding.firstButton.setOnClickListener(
                view -> {
                    collapse(view);
                }
        );
        binding.secondButton.setOnClickListener(
                view -> {
                    expand(view);
                }
        );
    }

    @Override
    public Class<CoreViewModel> getViewModelClass() {
        return CoreViewModel.class;
    }

    private void expand(View view) {
        // Does nothing while the layout's e is true; otherwise it starts the object returned by
        // a(...) from the current position toward d, using the layout's own a and b values.
        ExpandableLinearLayout layout = binding.expandableLayout;
        if (!layout.e) {
            layout.a(layout.getCurrentPosition(), layout.d, layout.a, layout.b).start();
        }
    }

    private void collapse(View view) {
        // Same shape as expand, but aimed at c instead of d.
        ExpandableLinearLayout layout = binding.expandableLayout;
        if (!layout.e) {
            layout.a(layout.getCurrentPosition(), layout.c, layout.a, layout.b).start();
        }
    }

    private void toggle(View view) {
        ExpandableLinearLayout layout = binding.expandableLayout;
        // Reads a as the duration and b as the interpolator once, so both branches use the same
        // pair.
        long duration = layout.a;
        TimeInterpolator interpolator = layout.b;
        int position;
        // Collapse when opened past the closed position, expand otherwise; without a duration, jump straight there
        if (layout.c < layout.getCurrentPosition()) {
            // While e is true the click is ignored in either direction.
            if (layout.e) {
                return;
            }
            if (duration > 0L) {
                layout.a(layout.getCurrentPosition(), layout.c, duration, interpolator).start();
                return;
            }
            position = layout.c;
        } else {
            if (layout.e) {
                return;
            }
            if (duration > 0L) {
                layout.a(layout.getCurrentPosition(), layout.d, duration, interpolator).start();
                return;
            }
            position = layout.d;
        }
        // Reached only when duration is 0 or less: the three-argument a overload is called with
        // the target position instead of starting an animation, e.g. duration 0 with the current
        // position above c passes c.
        layout.a(position, duration, interpolator);
    }
}
