/*
 * Static provider methods that build the app's repository objects, each creating a new instance on
 * every call. The matching RepositoryModule_Provide...Factory classes call these methods from
 * their get(), null-check the result and return it. Only two methods take inputs: the image
 * processing repository receives a Picasso and the collect image search repository a CollectApi,
 * and their factories resolve both through Providers. The class has no fields, so the methods can
 * be called in any order and as often as needed.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.collect.CollectRepository;
import com.valvilio.room.collect.CollectRepositoryImpl;
import com.valvilio.room.collect.create.CreateCollectRepository;
import com.valvilio.room.collect.create.CreateCollectRepositoryImpl;
import com.valvilio.room.collection.CollectionRepository;
import com.valvilio.room.collection.CollectionRepositoryImpl;
import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchRepository;
import com.valvilio.room.coordinate.CoordinateRepository;
import com.valvilio.room.coordinate.CoordinateRepositoryImpl;
import com.valvilio.room.coordinate.create.genre.GenreSelectMVP;
import com.valvilio.room.coordinate.create.genre.GenreSelectRepository;
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository;
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl;
import com.valvilio.room.myfeed.collection_feed.CollectionFeedRepository;
import com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl;
import com.valvilio.room.myfeed.item_feed.CollectFeedRepository;
import com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl;
import com.valvilio.room.myroom.MyRoomRepository;
import com.valvilio.room.myroom.MyRoomRepositoryImpl;
import com.valvilio.room.search.search_result.SearchRepository;
import com.valvilio.room.search.search_result.SearchRepositoryImpl;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.settings.app_setting.SettingsRepository;
import com.valvilio.room.settings.app_setting.SettingsRepositoryImpl;
import com.valvilio.room.user.UserRepository;
import com.valvilio.room.user.UserRepositoryImpl;
import com.valvilio.room.utils.conf.ConfigRepository;
import com.valvilio.room.utils.conf.ConfigRepositoryImpl;
import com.squareup.picasso.Picasso;

public class RepositoryModule {

    static CreateCollectRepository createCreateCollectRepository() {
        return new CreateCollectRepositoryImpl();
    }

    /**
     * Reached through RepositoryModule_ProvideUploadImageRepositoryFactory, whose name differs
     * from this method's, with the Picasso that factory pulls from its provider on each get().
     */
    static ImageProcessingRepository createImageProcessingRepository(Picasso picasso) {
        return new ImageProcessingRepository(picasso);
    }

    /**
     * Called by RepositoryModule_ProvideCollectImageSearchRepositoryFactory with the CollectApi it
     * fetches from its provider on each get().
     */
    static CollectImageSearchRepository createCollectImageSearchRepository(CollectApi collectApi) {
        return new CollectImageSearchRepository(collectApi);
    }

    static CollectRepository createCollectRepository() {
        return new CollectRepositoryImpl();
    }

    static CollectionRepository createCollectionRepository() {
        return new CollectionRepositoryImpl();
    }

    static UserRepository createUserRepository() {
        return new UserRepositoryImpl();
    }

    static CollectionFeedRepository createCollectionFeedRepository() {
        return new CollectionFeedRepositoryImpl();
    }

    static CollectFeedRepository createCollectFeedRepository() {
        return new CollectFeedRepositoryImpl();
    }

    static ConfigRepository createConfigRepository() {
        return new ConfigRepositoryImpl();
    }

    /**
     * Reached through RepositoryModule_ProvideSettingRepositoryFactory, which uses the singular
     * Setting in its name.
     */
    static SettingsRepository createSettingsRepository() {
        return new SettingsRepositoryImpl();
    }

    static SearchRepository createSearchRepository() {
        return new SearchRepositoryImpl();
    }

    static MyRoomRepository createMyRoomRepository() {
        return new MyRoomRepositoryImpl();
    }

    static CoordinateRepository createCoordinateRepository() { return new CoordinateRepositoryImpl(); }

    /**
     * Declares the nested GenreSelectMVP.Repository as its return type instead of the
     * GenreSelectRepository class it creates.
     */
    static GenreSelectMVP.Repository createGenreSelectRepository() {
        return new GenreSelectRepository();
    }

    static IchibaItemRepository createIchibaItemRepository() {
        return new IchibaItemRepositoryImpl();
    }
}
