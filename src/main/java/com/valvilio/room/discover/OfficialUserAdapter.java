/*
 * RecyclerView adapter that shows users as cells with an avatar and a full name, taken from the
 * base class's item list. Picasso is injected in the constructor through the app's network
 * component and loads each avatar. The whole cell is the click target; its tag holds the
 * UserModel, and a tap opens the user's room screen through the owning fragment.
 */
package com.valvilio.room.discover;

import android.content.Intent;
import com.valvilio.room.myroom.MyRoomActivityBuilder;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.BaseRecyclerAdapter;
import com.valvilio.room.databinding.CellDiscoverUserBinding;
import com.valvilio.room.model.ProfileModel;
import com.valvilio.room.model.UserModel;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class OfficialUserAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

    private Fragment fragment;

    @Inject Picasso picasso;

    OfficialUserAdapter(Fragment fragment) {
        super(fragment.getContext());
        // Must run before any bind, since onBindViewHolder uses the injected picasso field.
        RoomApp.netComponent.inject(this);
        this.fragment = fragment;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only one view type exists, so onCreateViewHolder ignores viewType.
        return 96;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfficialUsersViewHolder(CellDiscoverUserBinding.inflate(inflater, parent));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OfficialUsersViewHolder userViewHolder = (OfficialUsersViewHolder) holder;

        UserModel model = (UserModel) items.get(position);
        if (model != null) {
            // The shared click listener (this adapter) gets the user back from this tag.
            userViewHolder.itemView.setTag(model);
            userViewHolder.itemView.setOnClickListener(this);
            final ProfileModel userProfile = model.getProfile();
            // The avatar is loaded only when the profile, the avatar and its URL are all present;
            // the placeholder covers both loading and failure.
            if (userProfile != null && userProfile.getImageAvatar() != null && userProfile.getImageAvatar().getUrl() != null) {
                picasso.load(userProfile.getImageAvatar().getUrl())
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.placeholder_user)
                        .into(userViewHolder.avatarView, null);
            } else {
                // A recycled holder may still have a load pending for an earlier user; cancelling
                // it keeps that image from replacing the placeholder.
                picasso.cancelRequest(userViewHolder.avatarView);
                userViewHolder.avatarView.setImageResource(R.drawable.placeholder_user);
            }
            userViewHolder.nameView.setText(model.getFullname());
        }
    }

    @Override
    public void onClick(View v) {
        UserModel user = (UserModel) v.getTag();
        if (user != null) {
            //Move to myRoom
            final MyRoomActivityBuilder builder = MyRoomActivityBuilder.builder();
            builder.context = context;
            builder.userModel = user;
            final Intent intent = builder.build();
            // Started from the fragment, so the result for request code 100 goes to the fragment.
            fragment.startActivityForResult(intent, 100);
        }
    }

}
