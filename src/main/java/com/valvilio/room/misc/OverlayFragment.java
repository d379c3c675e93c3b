/*
 * Shows a full-screen, one-time hint dialog whose image depends on an overlay type. Each type maps
 * to a drawable and a preferences key. showOverlayOnce reads the key, shows the dialog only while
 * the stored flag is true (the default), then stores false so it never appears again. The type
 * travels as a fragment argument and is injected in onCreate before onCreateDialog reads it;
 * tapping the image closes the dialog.
 */
package com.valvilio.room.misc;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;

import unnamed.DialogOverlayBinding;

/**
 * Pop-up overlays that are triggered when user first uses the feature.
 *
 */
@FragmentWithArgs
public class OverlayFragment extends DialogFragment {
    public enum OverlayType {
        navigation,
        item_detail,
        collect_edit,
        crop,
    }

    /**
     * Set by FragmentArgs.inject in onCreate; null until then.
     */
    @Arg
    public OverlayType overlayType;
    public DialogOverlayBinding binding;
    public ImageView imageView;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateDialog, which passes overlayType to getIconResId.
        FragmentArgs.inject(this);
    }

    @DrawableRes
    public static int getIconResId(final OverlayType overlayType) {
        final int icon;

        switch (overlayType) {
            case navigation:
                icon = R.drawable.overlay_drawer_menu;
                break;

            case item_detail:
                icon = R.drawable.overlay_item_detail;
                break;

            case collect_edit:
                icon = R.drawable.overlay_edit_collect;
                break;

            case crop:
                icon = R.drawable.overlay_crop;
                break;

            default:
                icon = -1;
                break;
        }

        return icon;
    }

    @Nullable
    public static String getOverlayKey(final OverlayType overlayType) {
        switch (overlayType) {
            case navigation:
                return "overlay_navigation";

            case item_detail:
                return "overlay_item_detail";

            case collect_edit:
                return "overlay_edit_collect";

            case crop:
                return "overlay_crop";

            default:
                return null;
        }
    }

    /**
     * Show overlay for the first time.
     *
     * @param overlayType type of the overlay.
     * @param fm          fragment manager to show.
     */
    public static void showOverlayOnce(@NonNull final OverlayType overlayType, @NonNull final FragmentManager fm) {
        final String key = getOverlayKey(overlayType);
        if (key != null) {
            final SharedPreferences prefs = RoomApp.netComponent.getPreferences();
            // A missing key reads as true, so a type that was never shown counts as not yet seen.
            if (prefs.getBoolean(key, true)) {
                final OverlayFragment dialog = new OverlayFragmentBuilder(overlayType).build();
                // The flag is written right after show is requested, not when the dialog closes.
                dialog.show(fm, "");

                // don't ever show again
                prefs.edit().putBoolean(key, false).apply();
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        binding = DialogOverlayBinding.inflate(LayoutInflater.from(activity));
        imageView = binding.imageView;
        imageView.setOnClickListener(this::onCloseClicked);

        final int icon = getIconResId(overlayType);
        if (icon != -1) {
            imageView.setImageResource(icon);
        }

        // create the dialog
        dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView, so this order must be
        // kept.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        // A transparent background and a match-parent layout let the overlay image cover the whole
        // window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void onCloseClicked(final View view) {
        dialog.dismiss();
    }
}
