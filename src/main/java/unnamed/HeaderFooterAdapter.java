/*
 * Wraps another RecyclerView adapter and can show one header view before its items and one footer
 * view after them. When a header is set, every position is shifted by one. View types 90 and 91
 * mark the header and the footer. The data observer registered on the wrapped adapter relays its
 * change notifications with the same shift, so the RecyclerView sees positions that match
 * getItemCount.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderFooterAdapter extends RecyclerView.Adapter {

    public HeaderFooterAdapter(@NonNull RecyclerView.Adapter wrappedAdapter) {
        setWrappedAdapter(wrappedAdapter);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each is a single holder wrapping the given view, returned for its position instead of being
     * inflated. Setting one does not notify the RecyclerView.
     */
    public HeaderViewHolder header = null;
    public FooterViewHolder footer = null;

    public RecyclerView.Adapter wrappedAdapter;

    public void setHeader(@NonNull View header) {
        this.header = new HeaderViewHolder(header);
    }

    public void setFooter(@NonNull View footer) {
        this.footer = new FooterViewHolder(footer);
    }

    public void setWrappedAdapter(@NonNull RecyclerView.Adapter adapter) {
        // The old adapter is unregistered so its notifications stop reaching this adapter.
        if (wrappedAdapter != null) wrappedAdapter.unregisterAdapterDataObserver(dataObserver);

        wrappedAdapter = adapter;
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
        // Through the observer's onChanged, this also triggers a full refresh of this adapter.
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 10 wrapped items with both a header and a footer give 12.
        int size = wrappedAdapter.getItemCount();
        if (header != null) size++;
        if (footer != null) size++;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header and 10 items: position 0 becomes -1, giving 90; position 11
        // becomes 10, giving 91; position 5 maps to wrapped item 4.
        if (header != null) position--;
        if (position < 0) return 90; // header position
        if (position == wrappedAdapter.getItemCount()) return 91; // footer position

        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (header != null) position--;
        // Header and footer have nothing to bind; in a staggered grid they are made to span every
        // column.
        if ((position < 0 && header != null) || (position == wrappedAdapter.getItemCount() && footer != null)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            return;
        }

        // Wrapped items always take a single column in a staggered grid.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
        }

        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns the stored holder for that type when it exists; otherwise the wrapped adapter
        // creates the holder.
        if (viewType == 90 && header != null) return header;
        if (viewType == 91 && footer != null) return footer;
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof HeaderViewHolder) {
            return;
        }

        if (holder instanceof FooterViewHolder) {
            return;
        }

        // A holder is passed to the wrapped adapter only when its view type equals that of the
        // wrapped adapter's first item. Nothing is passed on while the wrapped adapter is empty.
        if (wrappedAdapter.getItemCount() > 0 && wrappedAdapter.getItemViewType(0) == holder.getItemViewType()) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Adds one for the header so wrapped positions become outer positions.
            if (getHeader() != null) positionStart++;
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (getHeader() != null) positionStart++;
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (getHeader() != null) positionStart++;
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (getHeader() != null) positionStart++;
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends of the move shift by one when a header is present.
            if (getHeader() != null) {
                fromPosition++;
                toPosition++;
            }
            notifyItemMoved(fromPosition, toPosition);
        }

        // Reads the outer adapter's header at notification time, so setting a header later affects
        // the shifts that follow.
        private HeaderViewHolder getHeader() {
            return header;
        }

    };
}
