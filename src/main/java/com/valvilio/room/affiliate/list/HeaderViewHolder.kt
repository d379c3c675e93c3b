/*
 * Holds the data binding for one year header row.
 */
package com.valvilio.room.affiliate.list

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.databinding.HeaderAffiliateDateBinding

internal class HeaderViewHolder(val binding: HeaderAffiliateDateBinding) : RecyclerView.ViewHolder(binding.root)
