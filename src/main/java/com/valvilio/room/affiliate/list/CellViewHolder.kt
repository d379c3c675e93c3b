/*
 * Holds the data binding for one month cell row.
 */
package com.valvilio.room.affiliate.list

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.databinding.AffiliateListCellBinding

internal class CellViewHolder(val binding: AffiliateListCellBinding) : RecyclerView.ViewHolder(binding.root)
