/*
 * Forwards every user-list call unchanged to the view, which owns the ListView, its header and
 * footer, and the adapter's users. The presenter keeps only that view reference and adds no
 * checks, so the preconditions of the view's methods apply here as well. One example is calling
 * initList before removeFooter.
 */
package com.valvilio.room.common.list.userlist;

import android.widget.AbsListView;

import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.sso.AppUser;

import java.util.List;

public class UserListPresenter implements Mvp.UserListPresenter {

    private final Mvp.UserListView view;

    public UserListPresenter(Mvp.UserListView view) {

        this.view = view;
    }

    @Override
    public final long getItemId(int position) {
        return view.getItemId(position);
    }

    @Override
    public final void removeFooter() {
        view.removeFooter();
    }

    @Override
    public final void addHeader(AppUser account) {
        view.addHeader(account);
    }

    /**
     * The view removes the first user with that id and tells the activity when the list ends up
     * empty.
     */
    @Override
    public final void removeUser(Long userId) {
        view.removeUser(userId);
    }

    @Override
    public final void initList(AbsListView.OnScrollListener onScrollListener, AppUser account) {
        view.initList(onScrollListener, account);
    }

    /**
     * With both flags false, the view only reveals its header and drops the footer. Otherwise it
     * replaces or appends the users and notifies the adapter.
     */
    @Override
    public final void setUsers(List<UserModel> userModels, boolean add, boolean showFooter) {
        view.setUsers(userModels, add, showFooter);
    }

    @Override
    public final int getCount() {
        return view.getCount();
    }

    @Override
    public final void refresh() {
        view.refresh();
    }

    /**
     * True once the adapter holds a users list, even an empty one.
     */
    @Override
    public final boolean isLoaded() {
        return view.isLoaded();
    }

    @Override
    public final List<UserModel> getUsers() {
        return view.getUsers();
    }

    @Override
    public final int getLastVisiblePosition() {
        return view.getLastVisiblePosition();
    }

    /**
     * The view cancels each non-null call held by the adapter and clears its subscriptions.
     */
    @Override
    public final void cancelRequests() {
        view.cancelRequests();
    }
}
