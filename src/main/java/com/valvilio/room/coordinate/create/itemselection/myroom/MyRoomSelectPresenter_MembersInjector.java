package com.valvilio.room.coordinate.create.itemselection.myroom;

import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository;

public final class MyRoomSelectPresenter_MembersInjector {
    /**
     * Assigns the field directly, so repository must not be private in the presenter.
     */
    public static void injectMRepository(MyRoomSelectPresenter myRoomSelectPresenter, IchibaItemRepository repository) {
        myRoomSelectPresenter.repository = repository;
    }
}
