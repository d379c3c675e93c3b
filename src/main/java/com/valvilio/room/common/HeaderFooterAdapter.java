package com.valvilio.room.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A class used to wrap the existing adapters and add new header / footer view holders.
 *
 * Example:
 * A regular list view is added a header and footer view with square box items. A visual example being
 *
 * | Header
 * | Square box 1, square box 2, square box 3
 * | .
 * | .           .
 * | Square box n, square box n + 1, square box n + 2
 * | Footer
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter {

    /**
     * These must differ from every view type of the wrapped adapter, or its items would be given
     * the header or footer holder.
     */
    final static int TYPE_HEADER = 90;
    final static int TYPE_FOOTER = 91;

    /**
     * A null holder means no header or footer; every position calculation below checks these.
     */
    private HeaderViewHolder headerViewHolder = null;
    private FooterViewHolder footerViewHolder = null;

    private RecyclerView.Adapter wrappedAdapter;

    /**
     * Forwards the wrapped adapter's events, adding one to positions while a header is shown so
     * they match this adapter's positions.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (headerViewHolder != null) {
                ++positionStart;
            }
            HeaderFooterAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (headerViewHolder != null) {
                ++fromPosition;
                ++toPosition;
            }
            HeaderFooterAdapter.this.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (headerViewHolder != null) {
                ++positionStart;
            }
            HeaderFooterAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (headerViewHolder != null) {
                ++positionStart;
            }
            HeaderFooterAdapter.this.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (headerViewHolder != null) {
                ++positionStart;
            }
            HeaderFooterAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.setWrappedAdapter(wrappedAdapter);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 becomes -1 and is the header. Example: header plus 3 items
        // gives positions 1 to 3 as wrapped 0 to 2, and 4 as the footer.
        if (this.headerViewHolder != null) {
            --position;
        }

        if (position < 0) {
            return TYPE_HEADER;
        } else if (position == this.wrappedAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }

        return this.wrappedAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always returns the one stored holder; header and footer each take a single position.
        if (viewType == TYPE_HEADER && this.headerViewHolder != null) {
            return this.headerViewHolder;
        } else if (viewType == TYPE_FOOTER && this.footerViewHolder != null) {
            return this.footerViewHolder;
        }

        return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.headerViewHolder != null) {
            --position;
        }

        // Header and footer span every column of a staggered grid; wrapped items have full span
        // cleared explicitly.
        if (position < 0 && this.headerViewHolder != null || position == this.wrappedAdapter.getItemCount() && this.footerViewHolder != null) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
            }
            this.wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Passed on only for wrapped holders whose view type equals that of the wrapped adapter's
        // first item.
        if (!(holder instanceof HeaderViewHolder) && !(holder instanceof FooterViewHolder) && this.wrappedAdapter.getItemCount() > 0 && this.wrappedAdapter.getItemViewType(0) == holder.getItemViewType()) {
            this.wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Wrapped count plus one for a header and one for a footer.
        int count = this.wrappedAdapter.getItemCount();
        if (this.headerViewHolder != null) {
            ++count;
        }
        if (this.footerViewHolder != null) {
            ++count;
        }
        return count;
    }

    /**
     * Sets the header view of this adapter.
     *
     * @param headerView the view to be used as the header of this adapter.
     */
    public final void setHeaderView(View headerView) {
        // These setters do not notify observers; refresh after calling them, since all wrapped
        // positions shift.
        this.headerViewHolder = new HeaderViewHolder(headerView);
    }

    /**
     * Sets the footer view of this adapter.
     *
     * @param footerView the view to be used as the footer of this adapter.
     */
    public final void setFooterView(View footerView) {
        this.footerViewHolder = new FooterViewHolder(footerView);
    }

    /**
     * Removes the header view of this adapter.
     */
    public final void removeHeaderView() {
        this.headerViewHolder = null;
    }

    /**
     * Sets the adapter that will be wrapped by this HeaderFooterAdapter.
     *
     * @param adapter the new adapter to be wrapped.
     */
    public final void setWrappedAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the previous adapter so its events stop arriving here.
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }

        this.wrappedAdapter = adapter;
        // The new adapter must not be null.
        this.wrappedAdapter.registerAdapterDataObserver(this.dataObserver);

        // Full refresh because every position may have changed.
        notifyDataSetChanged();
    }

    public final FooterViewHolder getFooterViewHolder() {
        return footerViewHolder;
    }

    /**
     * Header view holder used in our custom adapter.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer view holder used in our custom adapter.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
