package com.valvilio.room.settings.sns.friends.list;

import android.content.res.Resources;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.Session;

import io.reactivex.Observable;

/**
 * Sets the presenter's fields directly after it has been constructed. Nothing here is available
 * during its constructor.
 */
public final class SnsFriendListPresenter_MembersInjector {
    public static void injectResources(SnsFriendListPresenter snsFriendListPresenter, Resources resources) {
        snsFriendListPresenter.resources = resources;
    }

    public static void injectRoomRatTracker(SnsFriendListPresenter snsFriendListPresenter, RoomRatTracker roomRatTracker) {
        snsFriendListPresenter.roomRatTracker = roomRatTracker;
    }

    public static void injectRakutenSDKManager(SnsFriendListPresenter snsFriendListPresenter, RakutenSDKManager rakutenSDKManager) {
        snsFriendListPresenter.rakutenSDKManager = rakutenSDKManager;
    }

    /**
     * Stores the stream itself, not a Session. The field named session holds an Observable.
     */
    public static void injectSession(SnsFriendListPresenter snsFriendListPresenter, Observable<Session> observable) {
        snsFriendListPresenter.session = observable;
    }
}
