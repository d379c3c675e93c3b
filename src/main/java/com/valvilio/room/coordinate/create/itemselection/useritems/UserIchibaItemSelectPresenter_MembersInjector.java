package com.valvilio.room.coordinate.create.itemselection.useritems;

import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository;

public final class UserIchibaItemSelectPresenter_MembersInjector {
    /**
     * Assigns the field directly, so repository must not be private in the presenter.
     */
    public static void injectMRepository(UserIchibaItemSelectPresenter userIchibaItemSelectPresenter, IchibaItemRepository repository) {
        userIchibaItemSelectPresenter.repository = repository;
    }
}
