package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.valvilio.room.R;
import com.valvilio.room.common.view.FlowLayout;

public abstract class FragmentEditCoordinateInfoBinding extends ViewDataBinding {
    public final ImageView btnEditAge;
    public final ImageView btnEditHeight;
    public final ImageView btnHelpAge;
    public final ImageView btnHelpHeight;
    public final ImageView btnSelectGender;
    public final ConstraintLayout container;
    public final View divider1;
    public final View divider11;
    public final View divider2;
    public final View divider3;
    public final EditText etAge;
    public final EditText etContent;
    public final EditText etHeight;
    public final FlowLayout flowHashTags;
    public final Group groupModelAge;
    public final Group groupModelHeight;
    public final LinearLayout contentLayout;
    public final HeaderEditCoordinateBinding headerBinding;
    public final Barrier heightViewsBarrier;
    public final ImageView iconFashionChecked;
    public final ImageView iconOthersChecked;
    public final ImageView ivTopImage;
    public final LinearLayout llAgeEditor;
    public final FooterEditCoordinateBinding footerBinding;
    public final LinearLayout llHeightEditor;
    public final ProgressBar pgProgressbar;
    public final RecyclerView rvGenderList;
    public final NestedScrollView scrollView;
    public final TextView tvAge;
    public final TextView tvAgeTextCount;
    public final TextView tvCategory;
    public final TextView tvContent;
    public final TextView tvContentCount;
    public final TextView tvGender;
    public final TextView tvGenderName;
    public final TextView tvHashTags;
    public final TextView tvHeight;
    public final TextView tvHeightTextCount;
    public final TextView tvModel;
    public final TextView tvModelAge;
    public final TextView tvModelHeight;
    public final TextView tvOthersCategory;
    public final RadioGroup rgCategory;

    protected FragmentEditCoordinateInfoBinding(Object _bindingComponent, View _root,
            ImageView btnEditAge,
            ImageView btnEditHeight,
            ImageView btnHelpAge,
            ImageView btnHelpHeight,
            ImageView btnSelectGender,
            ConstraintLayout container,
            View divider1,
            View divider11,
            View divider2,
            View divider3,
            EditText etAge,
            EditText etContent,
            EditText etHeight,
            FlowLayout flowHashTags,
            Group groupModelAge,
            Group groupModelHeight,
            LinearLayout contentLayout,
            HeaderEditCoordinateBinding headerBinding,
            Barrier heightViewsBarrier,
            ImageView iconFashionChecked,
            ImageView iconOthersChecked,
            ImageView ivTopImage,
            LinearLayout llAgeEditor,
            FooterEditCoordinateBinding footerBinding,
            LinearLayout llHeightEditor,
            ProgressBar pgProgressbar,
            RecyclerView rvGenderList,
            NestedScrollView scrollView,
            TextView tvAge,
            TextView tvAgeTextCount,
            TextView tvCategory,
            TextView tvContent,
            TextView tvContentCount,
            TextView tvGender,
            TextView tvGenderName,
            TextView tvHashTags,
            TextView tvHeight,
            TextView tvHeightTextCount,
            TextView tvModel,
            TextView tvModelAge,
            TextView tvModelHeight,
            TextView tvOthersCategory,
            RadioGroup rgCategory) {
        super(_bindingComponent, _root, 0);
        this.btnEditAge = btnEditAge;
        this.btnEditHeight = btnEditHeight;
        this.btnHelpAge = btnHelpAge;
        this.btnHelpHeight = btnHelpHeight;
        this.btnSelectGender = btnSelectGender;
        this.container = container;
        this.divider1 = divider1;
        this.divider11 = divider11;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.etAge = etAge;
        this.etContent = etContent;
        this.etHeight = etHeight;
        this.flowHashTags = flowHashTags;
        this.groupModelAge = groupModelAge;
        this.groupModelHeight = groupModelHeight;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.heightViewsBarrier = heightViewsBarrier;
        this.iconFashionChecked = iconFashionChecked;
        this.iconOthersChecked = iconOthersChecked;
        this.ivTopImage = ivTopImage;
        this.llAgeEditor = llAgeEditor;
        this.footerBinding = footerBinding;
        this.llHeightEditor = llHeightEditor;
        this.pgProgressbar = pgProgressbar;
        this.rvGenderList = rvGenderList;
        this.scrollView = scrollView;
        this.tvAge = tvAge;
        this.tvAgeTextCount = tvAgeTextCount;
        this.tvCategory = tvCategory;
        this.tvContent = tvContent;
        this.tvContentCount = tvContentCount;
        this.tvGender = tvGender;
        this.tvGenderName = tvGenderName;
        this.tvHashTags = tvHashTags;
        this.tvHeight = tvHeight;
        this.tvHeightTextCount = tvHeightTextCount;
        this.tvModel = tvModel;
        this.tvModelAge = tvModelAge;
        this.tvModelHeight = tvModelHeight;
        this.tvOthersCategory = tvOthersCategory;
        this.rgCategory = rgCategory;
    }
}
