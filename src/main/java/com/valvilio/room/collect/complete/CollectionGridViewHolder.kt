/*
 * A RecyclerView holder that keeps the binding of a collection cell.
 */
package com.valvilio.room.collect.complete

import androidx.recyclerview.widget.RecyclerView

import com.valvilio.room.databinding.CellCollectionViewBinding

class CollectionGridViewHolder(val binding: CellCollectionViewBinding) : RecyclerView.ViewHolder(binding.root)
