/*
 * Connects the collect detail screen's layout to the fields declared in
 * ActivityCollectDetailBinding, using a 51-slot array from mapBindings that holds the root
 * FrameLayout, two include hosts, two section layouts, forty-four id views and two included
 * bindings. Three observed local fields each own one dirty bit, and a fourth bit means everything
 * changed; executeBindings clears all of them and then runs the recommended items and footer
 * includes, in that order. setVariable stores the view model, but no expression reads it here, so
 * this class itself writes no view values.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.collect.detail.CollectDetailViewModel;

public class ActivityCollectDetailBindingImpl extends ActivityCollectDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 51 equals the count passed to mapBindings; slot 1 hosts the footer include, whose
        // binding lands in slot 7, and slot 2 hosts the recommended items include, whose binding
        // lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(51);
        sIncludes.setIncludes(
            1,
            new String[] {"footer_collect_detail"},
            new int[] {7},
            new int[] {com.valvilio.room.R.layout.footer_collect_detail});
        sIncludes.setIncludes(
            2,
            new String[] {"view_recommend_items"},
            new int[] {6},
            new int[] {com.valvilio.room.R.layout.view_recommend_items});
        sViewsWithIds = new SparseIntArray();
        // Ids fill slot 5 and slots 8 to 50, 44 in all; with slots 0 to 4 located without ids and
        // the two include slots 6 and 7, that makes 44 + 5 + 2 = 51.
        sViewsWithIds.put(com.valvilio.room.R.id.rl_divisor_line, 5);
        sViewsWithIds.put(com.valvilio.room.R.id.elastic_drag, 8);
        sViewsWithIds.put(com.valvilio.room.R.id.toolbar, 9);
        sViewsWithIds.put(com.valvilio.room.R.id.sv_collect_detail, 10);
        sViewsWithIds.put(com.valvilio.room.R.id.ll_user_container, 11);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_user_image, 12);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_user_username, 13);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_user_rank, 14);
        sViewsWithIds.put(com.valvilio.room.R.id.vp_item_images, 15);
        sViewsWithIds.put(com.valvilio.room.R.id.vpi_item_images_indicator, 16);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_collect_content, 17);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_item_price, 18);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_item_status, 19);
        sViewsWithIds.put(com.valvilio.room.R.id.item_coupon_container, 20);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_coupon_help, 21);
        sViewsWithIds.put(com.valvilio.room.R.id.ll_root_user, 22);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_item_root_username, 23);
        sViewsWithIds.put(com.valvilio.room.R.id.ll_icons_and_counts, 24);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_comment_icon, 25);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_comment_count, 26);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_like_icon, 27);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_like_count, 28);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_collect_name, 29);
        sViewsWithIds.put(com.valvilio.room.R.id.ll_shop_name, 30);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_shop_name, 31);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_post_date, 32);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_collection_link, 33);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_contained_in_collection, 34);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_collection_name, 35);
        sViewsWithIds.put(com.valvilio.room.R.id.rl_likes_arrow, 36);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_likes_arrow, 37);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_likes, 38);
        sViewsWithIds.put(com.valvilio.room.R.id.ll_recent_liked_user_images, 39);
        sViewsWithIds.put(com.valvilio.room.R.id.rl_recent_comments_count, 40);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_title_comments, 41);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_comments, 42);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_comments_arrow, 43);
        sViewsWithIds.put(com.valvilio.room.R.id.ll_new_comment, 44);
        sViewsWithIds.put(com.valvilio.room.R.id.iv_new_comment_user_image, 45);
        sViewsWithIds.put(com.valvilio.room.R.id.et_new_comment, 46);
        sViewsWithIds.put(com.valvilio.room.R.id.ll_recent_comments, 47);
        sViewsWithIds.put(com.valvilio.room.R.id.ll_load_more_comments, 48);
        sViewsWithIds.put(com.valvilio.room.R.id.pb_load_more_comments, 49);
        sViewsWithIds.put(com.valvilio.room.R.id.tv_load_more_comments, 50);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * Include hosts kept so their tags can be cleared in the constructor; nothing else in this
     * class reads them.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;

    public ActivityCollectDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 51 must agree with the IncludedLayouts size, and every index cast in the constructor
        // lies below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private ActivityCollectDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, so each slot index is chosen
        // to match its position; for example slot 46, the new comment EditText, comes second
        // because etNewComment is the second parameter.
        super(bindingComponent, root
            , (com.valvilio.room.common.mvp.core.ElasticDragDismissFrameLayout) bindings[8]
            , (android.widget.EditText) bindings[46]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[37]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[45]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.valvilio.room.databinding.FooterCollectDetailBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[39]
            , (com.valvilio.room.databinding.ViewRecommendItemsBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[49]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[40]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            , (com.valvilio.room.ui.CustomCirclePageIndicator) bindings[16]
            );
        // The section layouts, root and include hosts are located by tag instead of id, so their
        // tags are cleared once their fields are set.
        this.llSectionOne.setTag(null);
        this.llSectionTwo.setTag(null);
        // Slot 0 is the root FrameLayout; the parent class has no field for it, so it is kept
        // here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets only bit 0x8, the invalidate-all bit, replacing the all-ones starting value, then
        // invalidates both includes and requests a rebind.
        invalidateAll();
    }

    /**
     * Change on local field 0: only property id 0 counts and sets bit 0x1; any other id returns
     * false, so no rebind is requested.
     */
    private boolean onChangeField0(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as field 0 but for local field 1 and bit 0x2; for example, changes on fields 0 and 1
     * leave the flags at 0x3.
     */
    private boolean onChangeField1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 uses bit 0x4, the last of the three before the invalidate-all bit 0x8.
     */
    private boolean onChangeField2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // All bits are cleared at once whichever fields changed, because no expression here
            // depends on them one by one.
            mDirtyFlags = 0x0L;
        }
        // Recommended items run before the footer; both are included bindings contained by this
        // one.
        executeBindingsOn(viewRecommendItems);
        executeBindingsOn(footerCollectDetail);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only once the local flags are zero; pending work in either included binding
        // makes the result true.
        if (viewRecommendItems.hasPendingBindings()) {
            return true;
        }
        if (footerCollectDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        viewRecommendItems.invalidateAll();
        footerCollectDetail.invalidateAll();
        // requestRebind schedules a pass instead of running executeBindings at once.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each local field id to its own handler; ids outside 0 to 2 fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeField0(fieldId);
            case 1 :
                return onChangeField1(fieldId);
            case 2 :
                return onChangeField2(fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable id is treated as the view model, so the value must be a
        // CollectDetailViewModel or null or the cast throws ClassCastException; it is stored, but
        // no rebind is requested.
        mViewModel = (CollectDetailViewModel) variable;
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
