package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class FragmentEditCoordinateItemBinding extends ViewDataBinding {
    public final Button btnLinkIchibaItem;
    public final ImageView btnSelectBrand;
    public final ImageView btnSelectColor;
    public final ImageView btnSelectGenre;
    public final ImageView btnSelectSize;
    public final TextView colorStar;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final EditText etSize;
    public final FrameLayout flColorContainer;
    public final FooterEditCoordinateItemBinding footerBinding;
    public final TextView genreStar;
    public final Group groupBrandSelect;
    public final Group groupGenreSelect;
    public final Group groupItemSize;
    public final Group groupItemSizeEdit;
    public final ImageView ivColor;
    public final ImageView ivCroppedImage;
    public final ImageView ivPostWarningClose;
    public final LinearLayout contentLayout;
    public final FrameLayout llCroppedImageContainer;
    public final LinearLayout llEditImageBtn;
    public final LinearLayout llPostWarning;
    public final LinearLayout llSizeEditor;
    public final Barrier sizeViewsBarrier;
    public final TextView tvBrand;
    public final TextView tvBrandName;
    public final TextView tvColor;
    public final TextView tvColorName;
    public final TextView tvGenre;
    public final TextView tvGenreName;
    public final TextView tvIchibaItem;
    public final TextView tvLinkIchibaItemWarning;
    public final TextView tvPostImageWarning;
    public final TextView tvSize;
    public final TextView tvSizeName;
    public final TextView tvSizeTextCount;
    public final ViewCoordinateIchibaItemBinding ichibaItem;

    protected FragmentEditCoordinateItemBinding(Object _bindingComponent, View _root,
            Button btnLinkIchibaItem,
            ImageView btnSelectBrand,
            ImageView btnSelectColor,
            ImageView btnSelectGenre,
            ImageView btnSelectSize,
            TextView colorStar,
            View divider1,
            View divider2,
            View divider3,
            View divider4,
            EditText etSize,
            FrameLayout flColorContainer,
            FooterEditCoordinateItemBinding footerBinding,
            TextView genreStar,
            Group groupBrandSelect,
            Group groupGenreSelect,
            Group groupItemSize,
            Group groupItemSizeEdit,
            ImageView ivColor,
            ImageView ivCroppedImage,
            ImageView ivPostWarningClose,
            LinearLayout contentLayout,
            FrameLayout llCroppedImageContainer,
            LinearLayout llEditImageBtn,
            LinearLayout llPostWarning,
            LinearLayout llSizeEditor,
            Barrier sizeViewsBarrier,
            TextView tvBrand,
            TextView tvBrandName,
            TextView tvColor,
            TextView tvColorName,
            TextView tvGenre,
            TextView tvGenreName,
            TextView tvIchibaItem,
            TextView tvLinkIchibaItemWarning,
            TextView tvPostImageWarning,
            TextView tvSize,
            TextView tvSizeName,
            TextView tvSizeTextCount,
            ViewCoordinateIchibaItemBinding ichibaItem) {
        super(_bindingComponent, _root, 0);
        this.btnLinkIchibaItem = btnLinkIchibaItem;
        this.btnSelectBrand = btnSelectBrand;
        this.btnSelectColor = btnSelectColor;
        this.btnSelectGenre = btnSelectGenre;
        this.btnSelectSize = btnSelectSize;
        this.colorStar = colorStar;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.etSize = etSize;
        this.flColorContainer = flColorContainer;
        this.footerBinding = footerBinding;
        this.genreStar = genreStar;
        this.groupBrandSelect = groupBrandSelect;
        this.groupGenreSelect = groupGenreSelect;
        this.groupItemSize = groupItemSize;
        this.groupItemSizeEdit = groupItemSizeEdit;
        this.ivColor = ivColor;
        this.ivCroppedImage = ivCroppedImage;
        this.ivPostWarningClose = ivPostWarningClose;
        this.contentLayout = contentLayout;
        this.llCroppedImageContainer = llCroppedImageContainer;
        this.llEditImageBtn = llEditImageBtn;
        this.llPostWarning = llPostWarning;
        this.llSizeEditor = llSizeEditor;
        this.sizeViewsBarrier = sizeViewsBarrier;
        this.tvBrand = tvBrand;
        this.tvBrandName = tvBrandName;
        this.tvColor = tvColor;
        this.tvColorName = tvColorName;
        this.tvGenre = tvGenre;
        this.tvGenreName = tvGenreName;
        this.tvIchibaItem = tvIchibaItem;
        this.tvLinkIchibaItemWarning = tvLinkIchibaItemWarning;
        this.tvPostImageWarning = tvPostImageWarning;
        this.tvSize = tvSize;
        this.tvSizeName = tvSizeName;
        this.tvSizeTextCount = tvSizeTextCount;
        this.ichibaItem = ichibaItem;
    }
}
