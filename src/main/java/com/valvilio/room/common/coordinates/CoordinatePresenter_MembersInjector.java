package com.valvilio.room.common.coordinates;

import com.valvilio.room.coordinate.CoordinateRepository;
import com.valvilio.room.services.sso.SSOManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Assigns the repository, SSOManager and EventBus into an existing CoordinatePresenter. Nothing
 * here registers anything with the EventBus.
 */
public final class CoordinatePresenter_MembersInjector {

    public static void injectRepository(CoordinatePresenter instance, CoordinateRepository repository) {
        instance.repository = repository;
    }

    public static void injectSsoManager(CoordinatePresenter instance, SSOManager ssoManager) {
        instance.ssoManager = ssoManager;
    }

    public static void injectEventBus(CoordinatePresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
