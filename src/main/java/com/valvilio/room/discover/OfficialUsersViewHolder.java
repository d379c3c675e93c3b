/*
 * Holds the avatar ImageView and name TextView taken once from a user cell binding, so each bind
 * reuses them without looking the views up again.
 */
package com.valvilio.room.discover;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.databinding.CellDiscoverUserBinding;

class OfficialUsersViewHolder extends RecyclerView.ViewHolder {
    final ImageView avatarView;
    final TextView nameView;

    OfficialUsersViewHolder(CellDiscoverUserBinding binding) {
        super(binding.getRoot());
        this.avatarView = binding.userImage;
        this.nameView = binding.userName;
    }
}
