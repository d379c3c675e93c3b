/*
 * Shows a list of URL strings as rows whose text is the URL passed through stripSchemeAndWww, and
 * reports taps by row position. Lists arrive through submitList and are diffed with
 * ItemDiffCallback, and each bound row forwards its position to the listener given to
 * setOnItemClickListener.
 */
package com.valvilio.room.myroom.external_link

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.ExternalLinkItemBinding
import unnamed.stripSchemeAndWww

class ExternalLinkListAdapter :
    ListAdapter<String, ExternalLinkListAdapter.UrlViewHolder>(ItemDiffCallback()) {

    private var itemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: UrlViewHolder, position: Int) {
        val url = getItem(position)
        holder.bindUrl(url)
        // The position is captured when the row is bound, and taps made before a listener is set
        // do nothing.
        holder.binding.root.setOnClickListener {
            itemClickListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrlViewHolder {
        return UrlViewHolder(
            ExternalLinkItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Strings are compared by value for both checks, so a changed URL counts as a removal plus
         * an insertion rather than an update.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    class UrlViewHolder(val binding: ExternalLinkItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindUrl(url: String) {
            binding.urlText.text = url.stripSchemeAndWww()
        }
    }


}
