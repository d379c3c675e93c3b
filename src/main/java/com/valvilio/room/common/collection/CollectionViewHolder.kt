/*
 * Wraps a CollectionView as a RecyclerView item, keeping it typed for binding.
 */
package com.valvilio.room.common.collection

import androidx.recyclerview.widget.RecyclerView

class CollectionViewHolder(val collectionView: CollectionView) :
    RecyclerView.ViewHolder(collectionView)
{
}
