/*
 * Binds the collect detail layout's views and two included sub-layouts to fields, and tracks which
 * parts need rebinding. The static tables tell ViewDataBinding.mapBindings where each view lands
 * in a 53-slot array. The constructor hands those slots to the superclass, links the two included
 * bindings and schedules a first pass. Changes reported through onFieldChange set bits in
 * dirtyFlags, and invalidateAll marks everything. executeBindings clears the bits and runs the
 * included bindings; it updates none of this layout's own views. Every read and write of
 * dirtyFlags is synchronized on the instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.ElasticDragDismissFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CollectDetailBinding extends BaseCollectDetailBinding {

    /**
     * Declares which slots hold included layouts; the size 53 must match the slot count passed to
     * mapBindings, since slot indices up to 52 are used below.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(53);
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Slot 1 contains the footer_collect_detail include, bound into slot 7, and slot 2
        // contains view_recommend_items, bound into slot 6; those two slots therefore hold
        // bindings rather than views and are cast as such in the constructor.
        includes.setIncludes(1, new String[] {"footer_collect_detail"}, new int[] {7},
                new int[] {R.layout.footer_collect_detail});
        includes.setIncludes(2, new String[] {"view_recommend_items"}, new int[] {6},
                new int[] {R.layout.view_recommend_items});
        // Maps each view id to its slot. Slots 0 to 4 have no entry here, and slots 6 and 7 come
        // from the include table; mapBindings fills 0 to 4 from the views' binding tags.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rl_divisor_line, 5);
        viewIdMap.put(R.id.elastic_drag, 8);
        viewIdMap.put(R.id.app_bar_layout, 9);
        viewIdMap.put(R.id.toolbar, 10);
        viewIdMap.put(R.id.sv_collect_detail, 11);
        viewIdMap.put(R.id.ll_user_container, 12);
        viewIdMap.put(R.id.iv_user_image, 13);
        viewIdMap.put(R.id.tv_user_username, 14);
        viewIdMap.put(R.id.iv_user_rank, 15);
        viewIdMap.put(R.id.vp_collect_images, 16);
        viewIdMap.put(R.id.tv_collect_images_page_selected, 17);
        viewIdMap.put(R.id.tv_collect_content, 18);
        viewIdMap.put(R.id.tv_item_price, 19);
        viewIdMap.put(R.id.tv_item_status, 20);
        viewIdMap.put(R.id.item_coupon_container, 21);
        viewIdMap.put(R.id.iv_coupon_help, 22);
        viewIdMap.put(R.id.ll_root_user, 23);
        viewIdMap.put(R.id.tv_item_root_username, 24);
        viewIdMap.put(R.id.ll_icons_and_counts, 25);
        viewIdMap.put(R.id.iv_like_icon, 26);
        viewIdMap.put(R.id.tv_like_count, 27);
        viewIdMap.put(R.id.iv_comment_icon, 28);
        viewIdMap.put(R.id.tv_comment_count, 29);
        viewIdMap.put(R.id.tv_collect_name, 30);
        viewIdMap.put(R.id.ll_shop_name, 31);
        viewIdMap.put(R.id.tv_shop_name, 32);
        viewIdMap.put(R.id.tv_post_date, 33);
        viewIdMap.put(R.id.rv_other_items, 34);
        viewIdMap.put(R.id.tv_collection_link, 35);
        viewIdMap.put(R.id.iv_contained_in_collection, 36);
        viewIdMap.put(R.id.tv_collection_name, 37);
        viewIdMap.put(R.id.rl_likes_arrow, 38);
        viewIdMap.put(R.id.iv_likes_arrow, 39);
        viewIdMap.put(R.id.tv_likes, 40);
        viewIdMap.put(R.id.ll_recent_liked_user_images, 41);
        viewIdMap.put(R.id.rl_recent_comments_count, 42);
        viewIdMap.put(R.id.tv_title_comments, 43);
        viewIdMap.put(R.id.tv_comments, 44);
        viewIdMap.put(R.id.iv_comments_arrow, 45);
        viewIdMap.put(R.id.ll_new_comment, 46);
        viewIdMap.put(R.id.iv_new_comment_user_image, 47);
        viewIdMap.put(R.id.et_new_comment, 48);
        viewIdMap.put(R.id.ll_recent_comments, 49);
        viewIdMap.put(R.id.ll_load_more_comments, 50);
        viewIdMap.put(R.id.pb_load_more_comments, 51);
        viewIdMap.put(R.id.tv_load_more_comments, 52);
    }

    /**
     * Slot 0, the layout's root view.
     */
    @NonNull
    public final FrameLayout rootFrame;
    /**
     * Slot 1, the view that holds the footer_collect_detail include.
     */
    @NonNull
    public final LinearLayout topLayout;
    /**
     * Slot 2, the view that holds the view_recommend_items include.
     */
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * Bit 0x1 marks a footer change, 0x2 a view model change, 0x4 a recommend items change and 0x8
     * a full invalidation. Starting at -1 sets every bit until the constructor's invalidateAll
     * replaces the value with 0x8.
     */
    public long dirtyFlags = -1;

    /**
     * Maps the inflated tree into 53 slots, then delegates to the array constructor.
     */
    public CollectDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 53, includes, viewIdMap));
    }

    public CollectDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local fields this binding observes, matching the ids 0 to 2
        // handled in onFieldChange. Slots 3 and 4 are passed by position only, having no id in
        // viewIdMap.
        super(
                bindingComponent,
                root,
                3,
                (AppBarLayout) bindings[9] /* app_bar_layout */,
                (ElasticDragDismissFrameLayout) bindings[8] /* elastic_drag */,
                (EditText) bindings[48] /* et_new_comment */,
                (LinearLayout) bindings[21] /* item_coupon_container */,
                (ImageView) bindings[28] /* iv_comment_icon */,
                (ImageView) bindings[45] /* iv_comments_arrow */,
                (ImageView) bindings[36] /* iv_contained_in_collection */,
                (ImageView) bindings[22] /* iv_coupon_help */,
                (ImageView) bindings[26] /* iv_like_icon */,
                (ImageView) bindings[39] /* iv_likes_arrow */,
                (CircleImageView) bindings[47] /* iv_new_comment_user_image */,
                (CircleImageView) bindings[13] /* iv_user_image */,
                (ImageView) bindings[15] /* iv_user_rank */,
                (LinearLayout) bindings[4],
                (FooterCollectDetailBinding) bindings[7] /* footer_collect_detail */,
                (LinearLayout) bindings[25] /* ll_icons_and_counts */,
                (FrameLayout) bindings[50] /* ll_load_more_comments */,
                (LinearLayout) bindings[46] /* ll_new_comment */,
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[49] /* ll_recent_comments */,
                (LinearLayout) bindings[41] /* ll_recent_liked_user_images */,
                (RecommendItemsBinding) bindings[6] /* view_recommend_items */,
                (LinearLayout) bindings[23] /* ll_root_user */,
                (LinearLayout) bindings[31] /* ll_shop_name */,
                (LinearLayout) bindings[12] /* ll_user_container */,
                (ProgressBar) bindings[51] /* pb_load_more_comments */,
                (View) bindings[5] /* rl_divisor_line */,
                (RelativeLayout) bindings[38] /* rl_likes_arrow */,
                (RelativeLayout) bindings[42] /* rl_recent_comments_count */,
                (RecyclerView) bindings[34] /* rv_other_items */,
                (NestedScrollView) bindings[11] /* sv_collect_detail */,
                (Toolbar) bindings[10] /* toolbar */,
                (TextView) bindings[18] /* tv_collect_content */,
                (TextView) bindings[17] /* tv_collect_images_page_selected */,
                (TextView) bindings[30] /* tv_collect_name */,
                (TextView) bindings[35] /* tv_collection_link */,
                (TextView) bindings[37] /* tv_collection_name */,
                (TextView) bindings[29] /* tv_comment_count */,
                (TextView) bindings[44] /* tv_comments */,
                (TextView) bindings[19] /* tv_item_price */,
                (TextView) bindings[24] /* tv_item_root_username */,
                (TextView) bindings[20] /* tv_item_status */,
                (TextView) bindings[27] /* tv_like_count */,
                (TextView) bindings[40] /* tv_likes */,
                (TextView) bindings[52] /* tv_load_more_comments */,
                (TextView) bindings[33] /* tv_post_date */,
                (TextView) bindings[32] /* tv_shop_name */,
                (TextView) bindings[43] /* tv_title_comments */,
                (TextView) bindings[14] /* tv_user_username */,
                (ViewPager2) bindings[16] /* vp_collect_images */
        );
        // Clears the tags mapBindings used to find these views so the tags are free again;
        // rootFrame, topLayout and bottomLayout get the same treatment below.
        this.secondSectionLayout.setTag(null);
        // Links each included binding to this one so that its rebind requests go through this
        // binding; this relies on the superclass having set these fields from slots 7 and 6.
        setContainedBinding(this.footerBinding);
        this.firstSectionLayout.setTag(null);
        setContainedBinding(this.recommendItemsBinding);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.topLayout = (LinearLayout) bindings[1];
        this.topLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[2];
        this.bottomLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last because it calls invalidateAll on both included bindings, which must already
        // be linked; it schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Replaces every bit with 0x8 instead of OR-ing, so earlier partial bits are dropped. It then
     * cascades to both included bindings before asking for a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        this.recommendItemsBinding.invalidateAll();
        this.footerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit is set here or if either included binding still has pending
     * work; only the local check is done under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.recommendItemsBinding.hasPendingBindings()) {
            return true;
        }
        if (this.footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 55, casting the value to CollectDetailViewModel, so a value of
     * another type throws ClassCastException. Any other id returns false, telling the caller this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (55 == variableId) {
            setViewModel((CollectDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable CollectDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Dispatches by local field id: 0 is the footer binding, 1 the view model and 2 the recommend
     * items binding. Unknown ids return false and leave the flags unchanged.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFooterBinding(
                        (FooterCollectDetailBinding) object, fieldId);
            case 1:
                return onChangeViewModel(
                        (CollectDetailViewModel) object, fieldId);
            case 2:
                return onChangeRecommendItemsBinding((RecommendItemsBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Clears all bits under the lock before running the included bindings, so a change reported
     * while they run sets its bit again and stays pending.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.recommendItemsBinding);
        ViewDataBinding.executeBindingsOn(this.footerBinding);
    }

    /**
     * Passes the same owner to both included bindings so they follow the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.recommendItemsBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only field id 0 counts; it ORs in 0x1 and returns true. For example, flags at 0 become 0x1,
     * and a later view model change through onChangeViewModel makes them 0x3. Any other field id
     * returns false and changes nothing.
     */
    public final boolean onChangeFooterBinding(FooterCollectDetailBinding binding, int fieldID) {
        if (fieldID == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as the footer handler, with bit 0x2.
     */
    public final boolean onChangeViewModel(CollectDetailViewModel viewModel, int fieldID) {
        if (fieldID == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern with bit 0x4; after all three kinds of change the flags read 0x7, and 0x8 is
     * set only by invalidateAll.
     */
    public final boolean onChangeRecommendItemsBinding(RecommendItemsBinding binding, int fieldID) {
        if (fieldID == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
