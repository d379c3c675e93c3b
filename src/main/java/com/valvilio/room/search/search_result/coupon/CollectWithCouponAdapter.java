/*
 * Shows collect items and coupons together in one RecyclerView. Each row's view type comes from
 * the item's class. Collect rows are created and bound by the wrapped CollectAdapter. Coupon rows
 * get a CouponView whose view model receives the coupon. onBindViewHolder works out the type again
 * from the position to choose its casts. setItems replaces the list outright on the first load;
 * after that it runs a DiffUtil pass through CollectCouponDiffCallback so that only changed,
 * moved, inserted or removed rows are notified.
 */
package com.valvilio.room.search.search_result.coupon;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Objects;
import com.valvilio.room.common.BaseRecyclerAdapter;
import com.valvilio.room.common.collect.CollectAdapter;
import com.valvilio.room.common.collect.CollectView;
import com.valvilio.room.common.view.CoreImageWidget;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class CollectWithCouponAdapter extends BaseRecyclerAdapter<BaseModel, RecyclerView.ViewHolder> {

    /**
     * Creates and binds every collect row; this adapter only forwards those calls for the collect
     * view type.
     */
    private CollectAdapter collectAdapter;

    public CollectWithCouponAdapter(Context context, CollectAdapter collectAdapter) {
        super(context);
        this.collectAdapter = collectAdapter;
    }

    // 92: collect item, 97: coupon item
    @Override
    public final int getItemViewType(int position) {
        // A null item, or a model of any other class, skips both checks and gets the base class's
        // view type.
        BaseModel item = getItem(position);
        if (item != null) {
            if (item instanceof CollectModel) {
                return 92;
            } else if (item instanceof CouponModel) {
                return 97;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 92:
                return collectAdapter.onCreateViewHolder(parent, viewType);
            case 97:
                return new CouponViewHolder(new CouponView(context, parent));
            default:
                // Only the two view types set by getItemViewType produce a holder here.
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the item at this position, so the casts below match
        // the model that is actually there.
        switch (getItemViewType(position)) {
            case 92:
                // onCreateViewHolder must give a holder whose itemView is a CollectView, or
                // this cast fails.
                collectAdapter.bindCollectView((CollectView) holder.itemView,
                        (CollectModel) getItem(position), position);
                break;
            case 97:
                CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
                CouponModel couponModel = (CouponModel) getItem(position);
                // The coupon view draws the coupon, its image included, once the coupon is set.
                couponViewHolder.couponView.getViewModel().setCoupon(couponModel);
                break;
            default:
                break;
        }
    }

    @Override
    public final void setItems(List<BaseModel> newItems) {
        // Null is treated as an empty list, which clears the adapter.
        if (newItems == null) {
            newItems = new ArrayList<>();
        }

        List<BaseModel> oldItems;
        if (getItems() == null) {
            oldItems = new ArrayList<>();
        } else {
            oldItems = getItems();
        }

        // With no rows shown yet there is nothing to diff against, so the list is stored and fully
        // redrawn.
        if (oldItems.isEmpty()) {
            super.setItems(newItems);
            notifyDataSetChanged();
        } else {
            // The diff runs on the calling thread while the adapter still holds the old list. It
            // is dispatched only after the new list is stored, so RecyclerView sees an item count
            // that matches the update events.
            DiffUtil.Callback callback = new CollectCouponDiffCallback(oldItems, newItems);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
            super.setItems(newItems);
            result.dispatchUpdatesTo(this);
        }
    }

    /**
     * Items of different classes are never treated as the same item. A collect item replaced by a
     * coupon at one position is therefore reported as a removal plus an insertion.
     */
    class CollectCouponDiffCallback extends DiffUtil.Callback {

        List<BaseModel> oldList;
        List<BaseModel> newList;

        public CollectCouponDiffCallback(List<BaseModel> oldList, List<BaseModel> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public final int getOldListSize() {
            return oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return newList.size();
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Collect items match by id. A collect item that shifts from position 0 to 2 is
            // reported as a move, not as a remove and insert.
            if (oldList.get(oldItemPosition) instanceof CollectModel && newList.get(newItemPosition) instanceof CollectModel) {
                return oldList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
            } else if (oldList.get(oldItemPosition) instanceof CouponModel && newList.get(newItemPosition) instanceof CouponModel) {
                CouponModel oldModel = (CouponModel) oldList.get(oldItemPosition);
                CouponModel newModel = (CouponModel) newList.get(newItemPosition);

                // Coupons have no single id, so two coupons count as the same only when all six
                // keys agree; vid and scClId are compared null-safely.
                return oldModel.getShopId() == newModel.getShopId()
                        && oldModel.getItemId() == newModel.getItemId()
                        && oldModel.getScPgId() == newModel.getScPgId()
                        && Objects.equals(oldModel.getVid(), newModel.getVid())
                        && Objects.equals(oldModel.getScClId(), newModel.getScClId())
                        && oldModel.getScMcId() == newModel.getScMcId();
            }
            return false;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Collect items are compared as whole models, so changed content is rebound. Coupons use
            // the same keys as areItemsTheSame.
            if (oldList.get(oldItemPosition) instanceof CollectModel && newList.get(newItemPosition) instanceof CollectModel) {
                return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
            } else if (oldList.get(oldItemPosition) instanceof CouponModel && newList.get(newItemPosition) instanceof CouponModel) {
                CouponModel oldModel = (CouponModel) oldList.get(oldItemPosition);
                CouponModel newModel = (CouponModel) newList.get(newItemPosition);

                // These are the same keys as in areItemsTheSame, so any coupon pair matched there
                // also matches here, and a matched coupon is never rebound even if its other
                // fields differ.
                return oldModel.getShopId() == newModel.getShopId()
                        && oldModel.getItemId() == newModel.getItemId()
                        && oldModel.getScPgId() == newModel.getScPgId()
                        && Objects.equals(oldModel.getVid(), newModel.getVid())
                        && Objects.equals(oldModel.getScClId(), newModel.getScClId())
                        && oldModel.getScMcId() == newModel.getScMcId();
            }

            return false;
        }
    }
}
