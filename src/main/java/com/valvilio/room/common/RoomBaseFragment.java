/*
 * Base fragment that keeps currentUser in step with the injected user Observable: onCreate injects
 * before super.onCreate and subscribes through a fresh CompositeDisposable, and onDestroy disposes
 * it, ending updates.
 */
package com.valvilio.room.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvilio.room.RoomApp;

import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Inject;
import unnamed.AppUser;
import io.reactivex.Observable;

/**
 * Base class for Room Fragments, keeping track of the current app user
 */
public class RoomBaseFragment extends Fragment {

    public static final String ARG_CONTENT_TYPE = "argContentType";

    public CompositeDisposable disposables;
    @Inject
    public Observable<AppUser> userFlow;
    public AppUser currentUser = AppUser.DEFAULT;

    public boolean activityIsGone() {
        // True when the fragment has no host activity or that activity is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }
    public AppUser getAppUser() {
        return currentUser;
    }

    public final void setCurrentUser(AppUser currentUser) throws Exception {
        this.currentUser = currentUser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        RoomApp.netComponent.inject(this);
        super.onCreate(savedInstanceState);
        // Created on each onCreate, so onDestroy relies on onCreate having run first.
        disposables = new CompositeDisposable();
        disposables.add(userFlow.doOnNext(this::setCurrentUser).subscribe());
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }


}
