/*
 * Declares a contract with two kinds of members: void inject overloads, each taking one instance
 * of a listed activity, fragment, presenter, view model, repository, view or service type, and
 * seven getters that return shared objects such as the Picasso image loader, the session service,
 * the Android Context and an RxJava stream of Session values. A class hands itself to the matching
 * inject overload, and the compiler picks that overload from the argument's static type, so a type
 * needs its own entry here to be routed to it. The interface declares no fields or default
 * methods, so all behaviour and any shared state belong to the class that implements it.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.collect.create.CollectImageAdapter;
import com.valvilio.room.common.crop.search.SearchCropImageActivity;
import com.valvilio.room.common.favoritefollow.SubscriptionBottomSheetDialog;
import com.valvilio.room.common.favoritefollow.SubscriptionViewModel;
import com.valvilio.room.common.mvp.base.BaseActivity;
import com.valvilio.room.coordinate.complete.CoordinateCompleteViewModel;
import com.valvilio.room.coordinate.create.brand.BrandSelectPresenter;
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity;
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyViewModel;
import com.valvilio.room.coordinate.edit.EditCoordinateActivity;
import com.valvilio.room.discover.DiscoverViewModel;
import com.valvilio.room.discover.latest.DiscoverLatestCollectFragment;
import com.valvilio.room.discover.latest.DiscoverLatestCollectionFragment;
import com.valvilio.room.discover.ranking.item.DiscoverRankingItemFragment;
import com.valvilio.room.discover.ranking.user.DiscoverRankingUserFragment;
import com.valvilio.room.guidance.GuidanceViewModel;
import com.valvilio.room.home.HomeFragment;
import com.valvilio.room.home.following_feed.FollowingFeedFragment;
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetViewHolder;
import com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateFragment;
import com.valvilio.room.home.recommendation_feed.collect.RecommendationCollectFeedFragment;
import com.valvilio.room.misc.report.ReportActivity;
import com.valvilio.room.misc.withdraw.WithdrawActivity;
import com.valvilio.room.myroom.qrcode.QRCodeActivity;
import com.valvilio.room.myroom.qrcode.reader.QRCodeReaderActivity;
import com.valvilio.room.reward.RewardMissionSuccessDialog;
import com.valvilio.room.reward.tutorial.RewardTutorialActivity;
import com.valvilio.room.reward.tutorial.RewardTutorialViewModel;
import com.valvilio.room.search.search_result.filter.SearchFilterFragment;
import com.valvilio.room.services.push.braze.BrazeBroadcastReceiver;
import com.valvilio.room.settings.app_setting.SettingsActivity;
import unnamed.CollectErrorHandler;
import unnamed.CollectPagingSource;
import unnamed.ColorPaletteRepository;
import unnamed.CoordinateEditResultPopup;
import unnamed.CoordinateIchibaItemAdapter;
import unnamed.CoordinateViewHolder;
import unnamed.CropImagePresenter;
import unnamed.CropResultHandler;
import unnamed.DeepLinkPresenter;
import unnamed.RankingPagedSource;
import unnamed.RatePresenter;
import unnamed.UiMessagePresenter;
import unnamed.UiMessenger;
import unnamed.UserViewHolder;
import unnamed.UserViewHolder2;
import android.content.Context;
import android.util.DisplayMetrics;

import com.valvilio.room.RoomApp;
import com.valvilio.room.affiliate.AffiliateActivity;
import com.valvilio.room.affiliate.list.AffiliateListPresenter;
import com.valvilio.room.collect.CollectRepositoryImpl;
import com.valvilio.room.collect.complete.CollectCompleteActivity;
import com.valvilio.room.collect.complete.CollectCompletePresenter;
import com.valvilio.room.collect.complete.CollectionGridAdapter;
import com.valvilio.room.collect.create.CreateCollectActivity;
import com.valvilio.room.collect.create.CreateCollectPresenter;
import com.valvilio.room.collect.create.CreateCollectRepositoryImpl;
import com.valvilio.room.collect.detail.CollectDetailActivity;
import com.valvilio.room.collect.detail.CollectDetailPresenter;
import com.valvilio.room.collect.detail.recommend.RecommendItemView;
import com.valvilio.room.collection.CollectionRepositoryImpl;
import com.valvilio.room.collection.create.EditCollectionActivity;
import com.valvilio.room.collection.detail.CollectionDetailActivity;
import com.valvilio.room.collection.detail.CollectionDetailPresenter;
import com.valvilio.room.collection.detail.comment.CommentListActivity;
import com.valvilio.room.common.LaunchActivity;
import com.valvilio.room.common.RoomBaseActivity;
import com.valvilio.room.common.RoomBaseFragment;
import com.valvilio.room.common.collect.CollectPresenter;
import com.valvilio.room.common.collect.CollectView;
import com.valvilio.room.common.collect.CollectViewModel;
import com.valvilio.room.common.collection.CollectionAdapter;
import com.valvilio.room.common.collection.CollectionPresenter;
import com.valvilio.room.common.collection.CollectionView;
import com.valvilio.room.common.coordinates.CoordinatePresenter;
import com.valvilio.room.common.coordinates.CoordinateView;
import com.valvilio.room.common.coordinates.filter.CoordinateFilterPresenter;
import com.valvilio.room.common.coordinates.tag.TagPresenterImpl;
import com.valvilio.room.common.crop.FixedRatioCropImageActivity;
import com.valvilio.room.common.crop.FreeCropImageActivity;
import com.valvilio.room.common.crop.PinchCropImageActivity;
import com.valvilio.room.common.genre.GenreActivity;
import com.valvilio.room.common.genre.SelectCategoryFragment;
import com.valvilio.room.common.genre.SelectInterestFragment;
import com.valvilio.room.common.item.ItemView;
import com.valvilio.room.common.list.CollectListActivity;
import com.valvilio.room.common.list.CollectionListActivity;
import com.valvilio.room.common.list.UserListActivity;
import com.valvilio.room.common.mvp.core.CoreEventHandler;
import com.valvilio.room.common.mvp.core.CoreInjectWrapper;
import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.common.mvp.core.UserHandler;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.common.navigation.NavigationPresenter;
import com.valvilio.room.common.ExternalLinkForwardingActivity;
import unnamed.AppDependencies;
import unnamed.PitariLifecycleObserver;
import com.valvilio.room.common.profile.EditProfileFragment;
import com.valvilio.room.common.user.UserAdapter;
import com.valvilio.room.common.user.UserListAdapter;
import com.valvilio.room.common.view.CircleCoreImageWidget;
import com.valvilio.room.common.view.CoreImageWidget;
import com.valvilio.room.common.web.WebViewPresenter;
import com.valvilio.room.coordinate.CoordinateRepositoryImpl;
import com.valvilio.room.coordinate.create.brand.BrandPresenter;
import com.valvilio.room.coordinate.create.colorselection.ColorSelectPresenter;
import com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository;
import com.valvilio.room.coordinate.create.genre.GenreSelectPresenter;
import com.valvilio.room.coordinate.create.genre.GenreSelectRepository;
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl;
import com.valvilio.room.coordinate.create.itemselection.ItemSelectPresenter;
import com.valvilio.room.coordinate.create.itemselection.ItemSelectRecyclerAdapter;
import com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectPresenter;
import com.valvilio.room.coordinate.create.itemselection.myroom.MyRoomSelectPresenter;
import com.valvilio.room.coordinate.create.itemselection.useritems.UserIchibaItemSelectPresenter;
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity;
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment;
import com.valvilio.room.coordinate.detail.items.CoordinateItemPresenter;
import com.valvilio.room.coordinate.detail.items.CoordinateItemView;
import com.valvilio.room.coordinate.edit.EditCoordinatePresenter;
import com.valvilio.room.coordinate.edit.image.ImageCropHandler;
import com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment;
import com.valvilio.room.coordinate.edit.info.EditCoordInfoPresenter;
import com.valvilio.room.coordinate.edit.item.EditCoordItemFragment;
import com.valvilio.room.coordinate.edit.item.EditCoordItemViewModel;
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment;
import com.valvilio.room.coordinate.popup.CoordinateResultPopup;
import com.valvilio.room.discover.DiscoverFragment;
import com.valvilio.room.discover.OfficialUserAdapter;
import com.valvilio.room.discover.collect.DiscoverCollectAdapter;
import com.valvilio.room.discover.collect.DiscoverCollectView;
import com.valvilio.room.guidance.GuidancePresenter;
import com.valvilio.room.login.LoginActivity;
import com.valvilio.room.login.LoginExtraView;
import com.valvilio.room.login.signup.AccountCreateActivity;
import com.valvilio.room.misc.QueryActivity;
import com.valvilio.room.misc.feedback.AppFeedbackActivity;
import com.valvilio.room.misc.feedback.AppFeedbackPresenter;
import com.valvilio.room.misc.rate.RateAppPresenter;
import com.valvilio.room.misc.report.ReportPresenter;
import com.valvilio.room.misc.withdrawdetail.WithdrawDetailPresenter;
import com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl;
import com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl;
import com.valvilio.room.myfeed.item_feed.WidgetAdapterDelegate;
import com.valvilio.room.myroom.MyRoomActivity;
import com.valvilio.room.myroom.MyRoomFragment;
import com.valvilio.room.myroom.MyRoomRepositoryImpl;
import com.valvilio.room.myroom.header.MyRoomHeaderPresenter;
import com.valvilio.room.myroom.header.MyRoomHeaderView;
import com.valvilio.room.myroom.profile.ProfileEditActivity;
import com.valvilio.room.myroom.qrcode.QRCodePresenter;
import com.valvilio.room.notification.NotificationsFragment;
import com.valvilio.room.search.IchibaSearchActivity;
import com.valvilio.room.search.SearchActivity;
import com.valvilio.room.search.SearchFragment;
import com.valvilio.room.search.SearchFragmentPresenter;
import com.valvilio.room.search.SearchInterestFragment;
import com.valvilio.room.search.coodinate.CoordinateListPresenter;
import com.valvilio.room.search.image.ImageSearchActivity;
import com.valvilio.room.search.image.ImageSearchPresenter;
import com.valvilio.room.search.image.collectitem.CollectItemView;
import com.valvilio.room.search.search_result.SearchFilterHelper;
import com.valvilio.room.search.search_result.SearchRepositoryImpl;
import com.valvilio.room.search.search_result.SearchResultFragment;
import com.valvilio.room.search.search_result.coupon.CouponBackgroundViewGroup;
import com.valvilio.room.search.search_result.coupon.CouponView;
import com.valvilio.room.search.search_result.coupon.CouponViewHolder;
import com.valvilio.room.search.search_result.coupon.popup.CouponAcquisitionPopup;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.deeplink.IchibaDeepLinkService;
import com.valvilio.room.services.push.appboy.AppboyServiceImpl;
import com.valvilio.room.services.sso.SSOLogoutReceiver;
import com.valvilio.room.services.sso.Session;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.settings.app_setting.SettingsPresenter;
import com.valvilio.room.settings.app_setting.SettingsRepositoryImpl;
import com.valvilio.room.settings.sns.friends.list.SnsFriendListPresenter;
import com.valvilio.room.settings.support.help.HelpPresenter;
import com.valvilio.room.user.UserRepositoryImpl;
import com.valvilio.room.utils.conf.BuildConfigurationManager;
import com.valvilio.room.utils.conf.ConfigRepositoryImpl;
import com.valvilio.room.widget.WidgetPresenter;
import com.valvilio.room.widget.WidgetView;
import com.valvilio.room.widget.list.WidgetItemListPresenter;
import com.valvilio.room.widget.list.item.WidgetListItemView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

/**
 * Every inject method returns void and takes one argument, so its only visible effect can be on
 * the object passed in or on the implementer, and none declares a checked exception. A literal
 * inject(null) does not compile, because every overload applies and none is most specific. A null
 * held in a typed variable resolves by that variable's type. The order in which the overloads are
 * declared has no effect on which one a call selects.
 */
public interface NetworkComponent {

    /**
     * Inject RoomApp
     *
     * @param app
     */
    void inject(RoomApp app);

    /**
     * Inject app lifecycle observer
     *
     * @param observer
     */

    // The newer start classes: the Pitari observer (no members), link forwarding, the app-wide
    // dependencies holder, the newer RAT tracker and the main navigation's presenter.
    void inject(PitariLifecycleObserver pitariLifecycleObserver);

    /**
     * An inject(this) call inside ExternalLinkForwardingActivity binds to this overload, since an
     * exact parameter match is always the most specific one. Without this entry, the call would
     * fall back to a listed supertype, such as RoomBaseActivity if the class extends it, or would
     * not compile at all.
     */
    void inject(ExternalLinkForwardingActivity externalLinkForwardingActivity);

    /**
     * AppDependencies is imported by simple name from the package called unnamed, which shares one
     * namespace with the com.valvilio imports; two single-type imports with the same simple name
     * cannot coexist.
     */
    void inject(AppDependencies appDependencies);

    /**
     * Written with its package even though RoomRatTracker is also imported from unnamed. Both
     * spellings denote one type, so only a single inject overload for it can exist.
     */
    void inject(unnamed.RoomRatTracker roomRatTracker);

    /**
     * Calls made with this from inside NavigationPresenter resolve here, whatever interfaces it
     * also implements, because an exact class parameter is more specific than any of its
     * supertypes.
     */
    void inject(NavigationPresenter navigationPresenter);

    // The newer screens, view models and holders that inject themselves through RoomApp.netComponent.
    void inject(CollectImageAdapter collectImageAdapter);
    void inject(SearchCropImageActivity searchCropImageActivity);
    void inject(SubscriptionBottomSheetDialog subscriptionBottomSheetDialog);
    void inject(SubscriptionViewModel subscriptionViewModel);
    /**
     * BaseActivity from common.mvp.base and RoomBaseActivity from common each have an overload. A
     * subclass without an entry of its own binds to the nearest listed ancestor. If it reaches two
     * listed types by unrelated paths, for example two listed interfaces, inject(this) is
     * ambiguous and fails to compile until an exact overload is added.
     */
    void inject(BaseActivity baseActivity);
    void inject(CoordinateCompleteViewModel coordinateCompleteViewModel);
    void inject(BrandSelectPresenter brandSelectPresenter);
    void inject(CoordinateHtmlCopyActivity coordinateHtmlCopyActivity);
    void inject(CoordinateHtmlCopyViewModel coordinateHtmlCopyViewModel);
    void inject(EditCoordinateActivity editCoordinateActivity);
    void inject(DiscoverViewModel discoverViewModel);
    void inject(DiscoverLatestCollectFragment discoverLatestCollectFragment);
    void inject(DiscoverLatestCollectionFragment discoverLatestCollectionFragment);
    void inject(DiscoverRankingItemFragment discoverRankingItemFragment);
    void inject(DiscoverRankingUserFragment discoverRankingUserFragment);
    void inject(GuidanceViewModel guidanceViewModel);
    void inject(HomeFragment homeFragment);
    void inject(FollowingFeedFragment followingFeedFragment);
    /**
     * This WidgetViewHolder lives in home.following_feed.collect_feed.widget, while WidgetView and
     * WidgetPresenter further down live in the widget package. They are distinct types with
     * separate overloads.
     */
    void inject(WidgetViewHolder widgetViewHolder);
    void inject(FeedCoordinateFragment feedCoordinateFragment);
    void inject(RecommendationCollectFeedFragment recommendationCollectFeedFragment);
    void inject(ReportActivity reportActivity);
    void inject(WithdrawActivity withdrawActivity);
    void inject(QRCodeActivity qRCodeActivity);
    void inject(QRCodeReaderActivity qRCodeReaderActivity);
    void inject(RewardMissionSuccessDialog rewardMissionSuccessDialog);
    void inject(RewardTutorialActivity rewardTutorialActivity);
    void inject(RewardTutorialViewModel rewardTutorialViewModel);
    void inject(SearchFilterFragment searchFilterFragment);
    void inject(BrazeBroadcastReceiver brazeBroadcastReceiver);
    void inject(SettingsActivity settingsActivity);
    /**
     * CollectPagingSource here and RankingPagedSource below are separate classes with separate
     * entries. A paging object stored in a variable of some other, unlisted supertype would match
     * neither, and the call would not compile unless some listed type accepts that declared type.
     */
    void inject(CollectErrorHandler collectErrorHandler);
    void inject(CollectPagingSource collectPagingSource);
    void inject(ColorPaletteRepository colorPaletteRepository);
    void inject(CoordinateEditResultPopup coordinateEditResultPopup);
    void inject(CoordinateIchibaItemAdapter coordinateIchibaItemAdapter);
    void inject(CoordinateViewHolder coordinateViewHolder);
    void inject(CropImagePresenter cropImagePresenter);
    void inject(CropResultHandler cropResultHandler);
    void inject(DeepLinkPresenter deepLinkPresenter);
    /**
     * RankingPagedSource differs in simple name from unnamed.RankingPagingSource near the end, so
     * both are overloads in their own right.
     */
    void inject(RankingPagedSource rankingPagedSource);
    void inject(RatePresenter ratePresenter);
    void inject(UiMessagePresenter uiMessagePresenter);
    void inject(UiMessenger uiMessenger);
    /**
     * UserViewHolder and UserViewHolder2 are separate classes. A numeric suffix makes a new type,
     * so each holder must pass itself, typed as its own class, to reach its entry.
     */
    void inject(UserViewHolder userViewHolder);
    void inject(UserViewHolder2 userViewHolder2);

    // BASE WRAPPER
    void inject(CoreInjectWrapper coreInjectWrapper);

    /**
     * CoreViewModel, CoreEventHandler and UserHandler sit with CoreInjectWrapper in
     * common.mvp.core. Each needs its own entry, because an overload accepts only its parameter
     * type and that type's subtypes, never a sibling class.
     */
    void inject(CoreViewModel coreViewModel);

    void inject(CoreEventHandler coreEventHandler);

    void inject(UserHandler userHandler);


    // UTILS
    void inject(ConfigRepositoryImpl configRepository);

    // BASE VIEW
    void inject(RoomBaseActivity activity);
    /**
     * A variable declared as RoomBaseFragment always binds here, even when it holds an object of a
     * subclass, because overload choice uses the declared type and not the runtime class. Pass
     * this from inside the subclass to reach the subclass's own entry.
     */
    void inject(RoomBaseFragment fragment);

    // SESSION
    void inject(SSOLogoutReceiver receiver);

    // APPBOY
    void inject(AppboyServiceImpl impl);

    // DEEPLINK
    void inject(IchibaDeepLinkService impl);

    // ANALYTICS

    // SETTINGS
    void inject(ReportPresenter reportPresenter);
    void inject(AppFeedbackPresenter appFeedbackPresenter);
    void inject(HelpPresenter helpPresenter);
    /**
     * RateAppPresenter from misc.rate and RatePresenter from unnamed have different simple names.
     * Both can therefore be imported, and each has its own overload.
     */
    void inject(RateAppPresenter rateAppPresenter);
    /**
     * The unqualified SettingsPresenter is the one imported from settings.app_setting.
     * unnamed.SettingsPresenter further down is another type, and importing both by simple name
     * would not compile, so that one keeps its package prefix.
     */
    void inject(SettingsPresenter settingsPresenter);
    void inject(SettingsRepositoryImpl settingsRepository);
    void inject(WithdrawDetailPresenter presenter);
    /**
     * SnsFriendListPresenter from settings.sns.friends.list and unnamed.SnsFriendListPresenterImpl
     * near the end are separate overloads. An object of the Impl class that implements this type
     * still binds to its own exact entry.
     */
    void inject(SnsFriendListPresenter snsFriendListPresenter);

    void inject(QueryActivity activity);

    // NAVIGATION
    void inject(MainNaviActivity activity);

    /**
     * LaunchActivity and MainNaviActivity each have their own entry, so neither falls back to a
     * supertype overload when it calls inject with this.
     */
    void inject(LaunchActivity launchActivity);

    // LOGIN
    void inject(LoginActivity activity);
    void inject(LoginExtraView view);

    void inject(AccountCreateActivity activity);

    // WebView
    void inject(WebViewPresenter webViewPresenter);

    void inject(GuidancePresenter presenter);

    // Search
    void inject(SearchActivity searchActivity);
    void inject(SearchFragmentPresenter searchFragmentPresenter);
    void inject(CoordinateListPresenter coordinateListPresenter);
    void inject(SearchInterestFragment searchInterestFragment);
    void inject(SearchFragment searchFragment);

    // Image Search
    void inject(ImageSearchPresenter imageSearchPresenter);
    void inject(CollectItemView collectItemView);
    void inject(ImageSearchActivity imageSearchActivity);

    //Ichiba search
    void inject(IchibaSearchActivity ichibaSearchActivity);

    // Search Result
    void inject(SearchResultFragment searchResultFragment);
    /**
     * The unqualified SearchRepositoryImpl means the class imported from search.search_result.
     * unnamed.SearchRepositoryImpl near the end shares the simple name and therefore appears only
     * fully qualified.
     */
    void inject(SearchRepositoryImpl searchRepository);

    //Search Result FilterHelper
    void inject(SearchFilterHelper searchFilterHelper);

    // Coupon
    void inject(CouponView couponView);
    void inject(CouponViewHolder couponViewHolder);
    void inject(CouponAcquisitionPopup couponAcquisitionPopup);

    // My Feed

    // My Feed Collection
    void inject(CollectionFeedRepositoryImpl collectionFeedRepository);

    // My Feed Collect item
    void inject(CollectFeedRepositoryImpl collectFeedRepository);

    // Collect Item
    void inject(CollectView collectView);
    void inject(CollectPresenter collectPresenter);
    void inject(CollectViewModel collectViewModel);

    // Collection
    void inject(CollectionView collectionView);
    void inject(CollectionPresenter presenter);
    void inject(CollectionAdapter collectionAdapter);
    /**
     * CollectionRepositoryImpl from the collection package differs from
     * CollectionFeedRepositoryImpl. That name exists both as the imported myfeed class and as
     * unnamed.CollectionFeedRepositoryImpl.
     */
    void inject(CollectionRepositoryImpl collectionRepository);

    // MY ROOM
    void inject(MyRoomActivity activity);

    // MY ROOM Fragment
    void inject(MyRoomFragment myRoomFragment);

    // MY ROOM Repository
    void inject(MyRoomRepositoryImpl myRoomRepository);

    // MY ROOM Presenter

    // MY ROOM HEADER Presenter
    void inject(MyRoomHeaderPresenter headerPresenter);

    // MY ROOM HEADER View
    void inject(MyRoomHeaderView headerView);

    // PROFILE'S COLLECTIONLIST Activity
    void inject(CollectionListActivity activity);

    // PROFILE'S COLLECTLIST Activity
    void inject(CollectListActivity activity);

    // PROFILE'S USERLIST Activity
    void inject(UserListActivity activity);

    // EDIT PROFILE
    void inject(EditProfileFragment editProfileFragment);
    /**
     * ProfileEditActivity comes from myroom.profile, while EditProfileFragment and the fully
     * qualified ProfileEditPresenter below come from common.profile.
     */
    void inject(ProfileEditActivity profileEditActivity);

    // RECOMMEND
    void inject(DiscoverFragment discoverFragment);

    // GENRE
    void inject(GenreActivity genreActivity);

    // SELECT_CATEGORY_FRAGMENT
    void inject(SelectCategoryFragment selectCategoryFragment);

    /**
     * Written with its full package instead of an import. Callers see no difference, and a later
     * import of the same simple name from another package would not clash with it.
     */
    void inject(com.valvilio.room.common.profile.ProfileEditPresenter profileEditPresenter);

    // SELECT_INTEREST_FRAGMENT
    void inject(SelectInterestFragment selectInterestFragment);

    // SELECT_INTEREST_LISTADAPTER

    // CREATE COLLECTION
    void inject(CreateCollectActivity activity);

    // EDIT COLLECTION
    void inject(EditCollectionActivity activity);

    // REQUEST COLLECT
    void inject(CollectRepositoryImpl collectRepository);

    // COLLECT COMPLETE
    void inject(CollectCompleteActivity collectCompleteActivity);
    void inject(CollectCompletePresenter collectCompletePresenter);

    // CREATE COLLECTION
    void inject(CreateCollectPresenter createCollectPresenter);

    // COLLECTION DETAIL
    void inject(CollectionDetailActivity collectionDetailActivity);
    void inject(CollectionDetailPresenter collectionDetailPresenter);
    /**
     * CollectDetailActivity and CollectionDetailActivity differ by one word and live in
     * collect.detail and collection.detail. A call passing one can never select the other's entry.
     */
    void inject(CollectDetailActivity collectDetailActivity);
    void inject(CollectDetailPresenter collectDetailPresenter);

    // COMMENT LIST
    void inject(CommentListActivity commentListActivity);

    // CREATE COLLECTION
    void inject(CreateCollectRepositoryImpl createCollectRepository);

    void inject(AppFeedbackActivity activity);

    // ITEM VIEW
    void inject(ItemView itemView);

    // My Feed Widget
    void inject(WidgetAdapterDelegate adapterDelegate);

    // QRCode
    void inject(QRCodePresenter qrCodePresenter);

    // Widget
    void inject(WidgetView widgetView);
    void inject(WidgetPresenter widgetPresenter);
    void inject(WidgetItemListPresenter widgetItemListPresenter);
    void inject(WidgetListItemView widgetListItemView);
    /**
     * RecommendItemView is imported from collect.detail.recommend and sits among the widget
     * entries only by position, which has no bearing on overload selection.
     */
    void inject(RecommendItemView recommendItemView);

    void inject(RegisterCoordFragment registerCoordFragment);

    void inject(EditCoordInfoFragment editCoordInfoFragment);

    void inject(EditCoordInfoPresenter editCoordInfoPresenter);

    void inject(EditCoordItemFragment editCoordItemFragment);


    /**
     * EditCoordItemViewModel and EditCoordItemFragment, both from coordinate.edit.item, each have
     * their own entry.
     */
    void inject(EditCoordItemViewModel viewModel);

    void inject(BrandPresenter brandPresenter);

    void inject(NotificationsFragment notificationsFragment);


    void inject(ColorSelectPresenter colorSelectPresenter);

    /**
     * ColorSelectRepository and GenreSelectRepository are imported from the colorselection and
     * genre packages under coordinate.create, the same packages as the presenters listed beside
     * them.
     */
    void inject(ColorSelectRepository colorSelectRepository);

    void inject(GenreSelectPresenter genreSelectPresenter);

    void inject(GenreSelectRepository genreSelectRepository);

    // Ichiba search
    void inject(IchibaItemRepositoryImpl ichibaItemRepository);

    void inject(ItemSelectPresenter itemSelectPresenter);

    void inject(ItemSelectRecyclerAdapter itemSelectRecyclerAdapter);

    void inject(IchibaItemSelectPresenter ichibaItemSelectPresenter);

    void inject(UserIchibaItemSelectPresenter userIchibaItemSelectPresenter);

    void inject(MyRoomSelectPresenter myRoomSelectPresenter);

    /**
     * ImageCropHandler from coordinate.edit.image and unnamed.CropResultHandler near the top are
     * distinct types with distinct overloads.
     */
    void inject(ImageCropHandler imageCropHandler);

    void inject(PinchCropImageActivity pinchCropImageActivity);

    /**
     * PinchCropImageActivity, FixedRatioCropImageActivity and FreeCropImageActivity each have an
     * exact entry. A superclass they might share is therefore never the overload chosen when they
     * pass this.
     */
    void inject(FixedRatioCropImageActivity fixedRatioCropImageActivity);

    void inject(FreeCropImageActivity freeCropImageActivity);

    /**
     * EditCoordinatePresenter from coordinate.edit is separate from
     * unnamed.CoordinateEditPresenter and unnamed.CoordinateEditPresenter2 at the end. The simple
     * names differ, so no qualification is needed here.
     */
    void inject(EditCoordinatePresenter editCoordinatePresenter);

    // Coordinate
    void inject(CoordinatePresenter coordinatePresenter);

    void inject(CoordinateView coordinateView);

    void inject(TagPresenterImpl tagPresenter);

    void inject(CoordinateFilterPresenter coordinateFilterPresenter);

    void inject(CoordinateItemView view);

    void inject(CoordinateResultPopup coordinateResultPopup);

    /**
     * The unqualified CoordinateRepositoryImpl is the coordinate package class. The unnamed class
     * with the same simple name is listed fully qualified near the end, since a second import
     * would clash.
     */
    void inject(CoordinateRepositoryImpl coordinateRepository);

    void inject(CoordinateItemPresenter coordinateItemPresenter);

    void inject(CircleCoreImageWidget circleCoreImageWidget);

    void inject(CoordinateFragment coordinateFragment);


    void inject(CoordinateDetailActivity coordinateDetailActivity);

    // User search
    void inject(OfficialUserAdapter officialUserAdapter);

    /**
     * CoreImageWidget and CircleCoreImageWidget both come from common.view. A
     * CircleCoreImageWidget passing this binds to its own entry even if it extends
     * CoreImageWidget.
     */
    void inject(CoreImageWidget coreImageWidget);

    void inject(DiscoverCollectAdapter discoverCollectAdapter);

    void inject(DiscoverCollectView discoverCollectView);

    void inject(CollectionGridAdapter collectionGridAdapter);

    void inject(AffiliateActivity affiliateActivity);

    void inject(AffiliateListPresenter affiliateListPresenter);




    void inject(UserListAdapter userListAdapter);

    void inject(UserAdapter userAdapter);

    // Picasso
    Picasso getPicasso();

    /**
     * Returns the UserApi held by the implementer. Unlike the inject overloads, each getter gives
     * a caller one object directly, without the caller declaring fields to receive it.
     */
    UserApi getUserApi();

    // Session Service
    SessionService getSessionService();

    // App Context
    Context getContext();

    /**
     * Observable here is the RxJava type from io.reactivex. Session values reach a caller only
     * after it subscribes, and under the RxJava contract an onError or onComplete ends delivery to
     * that subscriber.
     */
    Observable<Session> getSessionStream();

    BuildConfigurationManager getBuildConfigurationManager();

    /**
     * DisplayMetrics is Android's screen description. Its density field converts dp to pixels, so
     * at density 2.0 a 16dp margin is 32 pixels, and widthPixels and heightPixels give the display
     * size in pixels.
     */
    DisplayMetrics getDisplayMetrics();

    /**
     * CouponBackgroundViewGroup sits apart from the other coupon entries, among the getters.
     * Declaration order inside an interface has no effect, so it behaves like any other overload.
     */
    void inject(CouponBackgroundViewGroup couponBackgroundViewGroup);

    /**
     * The unqualified UserRepositoryImpl is the class imported from the user package.
     * unnamed.UserRepositoryImpl near the end is a different type with the same simple name.
     */
    void inject(UserRepositoryImpl userRepository);



    // The newer injecting classes that reach the graph through RoomApp.netComponent.inject(this).
    void inject(com.valvilio.room.common.paging_list.collect.ui.CollectListFragment target);
    /**
     * Each parameter in this group carries its full package, so none of these types needs an
     * import. Any of them could share a simple name with an imported class without a clash.
     */
    void inject(com.valvilio.room.common.paging_list.user.ui.UserListFragment target);
    void inject(com.valvilio.room.coordinate.create.itemselection.useritems.UserItemSelectFragment target);
    void inject(com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter target);
    void inject(com.valvilio.room.discover.latest.DiscoverLatestCoordinateFragment target);
    void inject(com.valvilio.room.discover.top.DiscoverTopFragment target);
    void inject(com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment target);
    void inject(com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragment target);
    void inject(com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel target);
    void inject(com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel target);
    void inject(com.valvilio.room.maintenance.MaintenanceActivity target);
    void inject(com.valvilio.room.services.data.cache.CleanUpWorker target);
    void inject(com.valvilio.room.services.push.PushNotificationDismissedReceiver target);
    void inject(com.valvilio.room.services.push.PushNotificationService target);
    void inject(com.valvilio.room.settings.notification.NotificationSettingsViewModel target);
    void inject(unnamed.RequestTracker target);
    void inject(unnamed.CollectionViewHolder2 target);
    void inject(unnamed.ColorPickerPresenter target);
    void inject(unnamed.CommentPresenter target);
    void inject(unnamed.CoordinateEditPresenter target);
    /**
     * CoordinateEditPresenter and CoordinateEditPresenter2 are two classes. The numeric suffix
     * makes a separate type, so each needs its own entry.
     */
    void inject(unnamed.CoordinateEditPresenter2 target);
    void inject(unnamed.CoordinateEditViewModel2 target);
    /**
     * Qualified because the imported CollectionFeedRepositoryImpl from myfeed.collection_feed
     * already owns the simple name. Dropping the prefix would make this line redeclare inject for
     * that class and fail to compile.
     */
    void inject(unnamed.CollectionFeedRepositoryImpl target);
    void inject(unnamed.CoordinateFeedRepository target);
    void inject(unnamed.CoordinateItemEditPresenter target);
    /**
     * The prefix is kept because the simple name CoordinateRepositoryImpl already means the
     * coordinate package class imported above.
     */
    void inject(unnamed.CoordinateRepositoryImpl target);
    void inject(unnamed.CoordinateViewModelPresenter target);
    void inject(unnamed.CouponDetailPresenter target);
    void inject(unnamed.CropResultPresenter target);
    void inject(unnamed.DiscoverRepository target);
    void inject(unnamed.DiscoverTopRepository2 target);
    void inject(unnamed.FollowRepository target);
    void inject(unnamed.FollowingFeedViewModel target);
    void inject(unnamed.HelpPresenter2 target);
    void inject(unnamed.IchibaItemLauncher target);
    void inject(unnamed.InquiryPresenter target);
    void inject(unnamed.MyRoomPresenter target);
    void inject(unnamed.RankingPagingSource target);
    /**
     * The prefix is kept because the simple name ReportPresenter already means the misc.report
     * class imported above. The two are separate overloads.
     */
    void inject(unnamed.ReportPresenter target);
    /**
     * Same rule as above: the bare name SearchRepositoryImpl belongs to the search.search_result
     * import, so this type must stay qualified.
     */
    void inject(unnamed.SearchRepositoryImpl target);
    void inject(unnamed.SessionPresenter target);
    /**
     * Qualified because the bare name SettingsPresenter resolves to the settings.app_setting
     * import used in the settings group.
     */
    void inject(unnamed.SettingsPresenter target);
    void inject(unnamed.SuggestedUsersDataSource target);
    /**
     * Qualified because the bare name UserRepositoryImpl resolves to the user package import used
     * just before the getters.
     */
    void inject(unnamed.UserRepositoryImpl target);
    void inject(unnamed.WithdrawPresenter target);
    /**
     * CollectRepository and CollectRepository3 differ in simple name from the imported
     * CollectRepositoryImpl, so no clash arises and the prefix here is only a spelling choice.
     */
    void inject(unnamed.CollectRepository target);
    void inject(unnamed.CollectRepository3 target);
    void inject(unnamed.SettingMenuProvider target);
    void inject(unnamed.SnsFriendListPresenterImpl target);
    void inject(unnamed.DebugSettingsPresenter target);

    /**
     * CategoryAdapter is qualified with common.genre, the package of the imported GenreActivity,
     * SelectCategoryFragment and SelectInterestFragment, rather than imported itself.
     */
    void inject(com.valvilio.room.common.genre.CategoryAdapter target);

    void inject(unnamed.FilterMenuFactory target);

    void inject(unnamed.SearchResultPresenter target);

    void inject(unnamed.InterestsPresenter target);

    /**
     * This is the last entry. A new receiving type is added as another overload, and every
     * implementing class must then provide a body for it.
     */
    void inject(unnamed.CollectViewHolder2 target);
}
