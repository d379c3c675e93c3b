/*
 * Contract for fetching the category list for a given content type as an Observable, and for
 * reading the category that is currently selected.
 */
package com.valvilio.room.myfeed;

import com.valvilio.room.model.IchibaCategoryModel;

import io.reactivex.Observable;

import java.util.List;

public interface MainFeedRepository {

    /**
     * Holds no members; its private constructor leaves INSTANCE, exposed as COMPANION, as the only
     * instance.
     */
    final class Companion {
        private Companion() { }
        final static Companion INSTANCE = new Companion();
    }

    Companion COMPANION = Companion.INSTANCE;

    Observable<List<IchibaCategoryModel>> getCategories(MainFeedFragment.ContentType contentType);

    IchibaCategoryModel getSelectedCategory();
}
