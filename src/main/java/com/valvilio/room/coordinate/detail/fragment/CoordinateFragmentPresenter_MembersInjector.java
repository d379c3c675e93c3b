package com.valvilio.room.coordinate.detail.fragment;

import android.content.res.Resources;

import com.valvilio.room.coordinate.CoordinateRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.Session;
import com.valvilio.room.user.UserRepository;
import com.valvilio.room.utils.conf.ConfigRepository;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method assigns one presenter field directly with no null check, so those fields must stay
 * non-private.
 */
public final class CoordinateFragmentPresenter_MembersInjector {
    public static void injectResource(CoordinateFragmentPresenter coordinateFragmentPresenter, Resources resources) {
        coordinateFragmentPresenter.resources = resources;
    }

    public static void injectCoordinateRepository(CoordinateFragmentPresenter coordinateFragmentPresenter, CoordinateRepository repository) {
        coordinateFragmentPresenter.repository = repository;
    }

    /**
     * The field set here is roomRatTracker, not ratTracker, so renaming the field means updating
     * this assignment.
     */
    public static void injectRatTracker(CoordinateFragmentPresenter coordinateFragmentPresenter, RoomRatTracker roomRatTracker) {
        coordinateFragmentPresenter.roomRatTracker = roomRatTracker;
    }

    public static void injectSDKManager(CoordinateFragmentPresenter coordinateFragmentPresenter, RakutenSDKManager rakutenSDKManager) {
        coordinateFragmentPresenter.rakutenSDKManager = rakutenSDKManager;
    }

    public static void injectSsoManager(CoordinateFragmentPresenter coordinateFragmentPresenter, SSOManager ssoManager) {
        coordinateFragmentPresenter.ssoManager = ssoManager;
    }

    public static void injectUserRepository(CoordinateFragmentPresenter coordinateFragmentPresenter, UserRepository userRepository) {
        coordinateFragmentPresenter.userRepository = userRepository;
    }

    public static void injectConfigRepository(CoordinateFragmentPresenter coordinateFragmentPresenter, ConfigRepository configRepository) {
        coordinateFragmentPresenter.configRepository = configRepository;
    }

    /**
     * Injects a stream of Session values rather than a single Session, and stores it in the field
     * named session.
     */
    public static void injectSessionObservable(CoordinateFragmentPresenter coordinateFragmentPresenter, Observable<Session> sessionObservable) {
        coordinateFragmentPresenter.session = sessionObservable;
    }

    public static void injectEventBus(CoordinateFragmentPresenter coordinateFragmentPresenter, EventBus eventBus) {
        coordinateFragmentPresenter.eventBus = eventBus;
    }
}
