/*
 * Keeps track of the current user and opens the collection detail screen. The constructor
 * subscribes to the user stream right away, and each AppUser it emits replaces currentUser, which
 * starts as AppUser.EMPTY. dispose ends that subscription. openCollectDetail works out ownership
 * and builds the detail intent. If the tapped cell left a view under the transition name, it
 * starts with a shared-element animation; otherwise it starts plainly. Both paths use request code
 * 9125 so the result comes back to the fragment.
 */
package com.valvilio.room.discover.collect;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.valvilio.room.R;
import com.valvilio.room.collect.detail.CollectDetailActivity;
import com.valvilio.room.common.mvp.core.ViewTransitionMap;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.sso.AppUser;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

class DiscoverCollectInteractor implements Mvp.DiscoverCollectInteractor {

    private AppUser currentUser = AppUser.EMPTY;
    private final Fragment fragment;
    private final Disposable disposable;

    DiscoverCollectInteractor(Fragment fragment, Observable<AppUser> newAppUser) {
        this.fragment = fragment;
        // The subscription is kept so dispose can stop updates to currentUser.
        disposable =
                newAppUser
                        .doOnNext(this::setCurrentUser)
                        .subscribe();
    }

    private void setCurrentUser(AppUser currentUser) throws Exception {
        this.currentUser = currentUser;
    }

    @Override
    public final void dispose() {
        disposable.dispose();
    }

    @Override
    public void openCollectDetail(CollectModel collectModel) {
        Long clctId =  collectModel.getId();
        String title = collectModel.getName();
        UserModel collectOwner = collectModel.getUser();
        // Owner only when the collection has a user whose id equals the current user's id; no
        // owner means false.
        boolean isOwner = collectOwner != null && currentUser.userId.equals(collectOwner.getId());
        // A collection missing its id or name opens nothing.
        if (clctId != null && title != null) {
            Intent intent = CollectDetailActivity.Companion.createIntent(fragment.getContext(), clctId, title, isOwner);
            String transitionName = fragment.getActivity().getString(R.string.open_collect_detail_transition);
            // removeView takes the entry out of the map, so a registered view is used for one
            // transition only.
            Pair<View, String> pair = ViewTransitionMap.getInstance().removeView(transitionName);
            if (pair != null) {
                Pair<View, String>[] pairs = new Pair[]{pair};
                // The image URL stored on the cell's tag goes along as an extra, next to the
                // shared-element animation.
                intent.putExtra("CollectDetailActivitytransition-image-url", (String) pair.first.getTag(R.id.transition_image_url));
                fragment.startActivityForResult(intent, 9125, ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), pairs).toBundle());
            } else {
                fragment.startActivityForResult(intent, 9125);
            }
        }
    }

}
