package com.valvilio.room.coordinate.create.itemselection.ichiba;

import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository;

public final class IchibaItemSelectPresenter_MembersInjector {
    /**
     * Assigns the field directly, so repository must not be private in the presenter.
     */
    public static void injectMRepository(IchibaItemSelectPresenter ichibaItemSelectPresenter, IchibaItemRepository repository) {
        ichibaItemSelectPresenter.repository = repository;
    }
}
