/*
 * Assembles the app's object graph and fills the fields of screens, presenters, repositories and
 * views from it. The private constructor turns the modules handed over by Builder into providers,
 * in dependency order. Most are wrapped in DoubleCheck, so each is built once on its first get()
 * and shared after that. initializeApp then adds the newer session, gateway and image bindings.
 * Each public inject overload hands its target to one or more private helpers, which copy provider
 * values into the target through its MembersInjector, with shared base-class members set before
 * the target's own. Lambdas in the chain read other fields only when first asked, but a provider
 * passed straight into a factory must already be assigned at that point.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.collect.create.CollectImageAdapter;
import com.valvilio.room.collect.create.CollectImageAdapter_MembersInjector;
import com.valvilio.room.common.crop.search.SearchCropImageActivity;
import com.valvilio.room.common.favoritefollow.SubscriptionBottomSheetDialog;
import com.valvilio.room.common.favoritefollow.SubscriptionBottomSheetDialog_MembersInjector;
import com.valvilio.room.common.favoritefollow.SubscriptionViewModel;
import com.valvilio.room.common.favoritefollow.SubscriptionViewModel_MembersInjector;
import com.valvilio.room.common.mvp.base.BaseActivity;
import com.valvilio.room.coordinate.complete.CoordinateCompleteViewModel;
import com.valvilio.room.coordinate.complete.CoordinateCompleteViewModel_MembersInjector;
import com.valvilio.room.coordinate.create.brand.BrandSelectPresenter;
import com.valvilio.room.coordinate.create.brand.BrandSelectPresenter_MembersInjector;
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity;
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity_MembersInjector;
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyViewModel;
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyViewModel_MembersInjector;
import com.valvilio.room.coordinate.edit.EditCoordinateActivity;
import com.valvilio.room.discover.DiscoverViewModel;
import com.valvilio.room.discover.DiscoverViewModel_MembersInjector;
import com.valvilio.room.discover.latest.DiscoverLatestCollectFragment;
import com.valvilio.room.discover.latest.DiscoverLatestCollectionFragment;
import com.valvilio.room.discover.ranking.item.DiscoverRankingItemFragment;
import com.valvilio.room.discover.ranking.user.DiscoverRankingUserFragment;
import com.valvilio.room.guidance.GuidanceViewModel;
import com.valvilio.room.guidance.GuidanceViewModel_MembersInjector;
import com.valvilio.room.home.HomeFragment;
import com.valvilio.room.home.HomeFragment_MembersInjector;
import com.valvilio.room.home.following_feed.FollowingFeedFragment;
import com.valvilio.room.home.following_feed.FollowingFeedFragment_MembersInjector;
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetViewHolder;
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetViewHolder_MembersInjector;
import com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateFragment;
import com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateFragment_MembersInjector;
import com.valvilio.room.home.recommendation_feed.collect.RecommendationCollectFeedFragment;
import com.valvilio.room.misc.report.ReportActivity;
import com.valvilio.room.misc.withdraw.WithdrawActivity;
import com.valvilio.room.myroom.qrcode.QRCodeActivity;
import com.valvilio.room.myroom.qrcode.reader.QRCodeReaderActivity;
import com.valvilio.room.reward.RewardMissionSuccessDialog;
import com.valvilio.room.reward.RewardMissionSuccessDialog_MembersInjector;
import com.valvilio.room.reward.tutorial.RewardTutorialActivity;
import com.valvilio.room.reward.tutorial.RewardTutorialActivity_MembersInjector;
import com.valvilio.room.reward.tutorial.RewardTutorialViewModel;
import com.valvilio.room.reward.tutorial.RewardTutorialViewModel_MembersInjector;
import com.valvilio.room.search.search_result.filter.SearchFilterFragment;
import com.valvilio.room.services.push.braze.BrazeBroadcastReceiver;
import com.valvilio.room.services.push.braze.BrazeBroadcastReceiver_MembersInjector;
import com.valvilio.room.settings.app_setting.SettingsActivity;
import unnamed.CollectErrorHandler;
import unnamed.CollectErrorHandler_MembersInjector;
import unnamed.CollectPagingSource;
import unnamed.CollectPagingSource_MembersInjector;
import unnamed.ColorPaletteRepository;
import unnamed.ColorPaletteRepository_MembersInjector;
import unnamed.CoordinateEditResultPopup;
import unnamed.CoordinateEditResultPopup_MembersInjector;
import unnamed.CoordinateIchibaItemAdapter;
import unnamed.CoordinateIchibaItemAdapter_MembersInjector;
import unnamed.CoordinateViewHolder;
import unnamed.CoordinateViewHolder_MembersInjector;
import unnamed.CropImagePresenter;
import unnamed.CropImagePresenter_MembersInjector;
import unnamed.CropResultHandler;
import unnamed.CropResultHandler_MembersInjector;
import unnamed.DeepLinkPresenter;
import unnamed.DeepLinkPresenter_MembersInjector;
import unnamed.RankingPagedSource;
import unnamed.RankingPagedSource_MembersInjector;
import unnamed.RatePresenter;
import unnamed.RatePresenter_MembersInjector;
import unnamed.UiMessagePresenter;
import unnamed.UiMessagePresenter_MembersInjector;
import unnamed.UiMessenger;
import unnamed.UiMessenger_MembersInjector;
import unnamed.UserViewHolder;
import unnamed.UserViewHolder_MembersInjector;
import unnamed.UserViewHolder2;
import unnamed.UserViewHolder2_MembersInjector;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;

import com.appboy.IAppboy;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valvilio.room.RoomApp;
import com.valvilio.room.RoomApp_MembersInjector;
import android.app.Application;
import com.valvilio.room.common.ExternalLinkForwardingActivity;
import com.valvilio.room.common.ExternalLinkForwardingActivity_MembersInjector;
import com.valvilio.room.common.navigation.NavigationPresenter;
import com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ApiEnvGuard;
import unnamed.AppCleanupManager;
import unnamed.AppDependencies;
import unnamed.AppDependencies_MembersInjector;
import unnamed.AppProvidersModule;
import unnamed.PushRegistrar;
import unnamed.ApplicationModule;
import unnamed.AuthClientHolder;
import unnamed.AuthResult;
import unnamed.BrazeService;
import unnamed.CmoConfigViewModel;
import unnamed.CookieSettings;
import unnamed.CrashReporter2;
import unnamed.DataSource3;
import unnamed.GatewayUrlResolver;
import unnamed.BearerTokenAuth;
import unnamed.HttpClientModule;
import unnamed.ImageLoader3;
import unnamed.NavigationHelperFactory;
import unnamed.NetworkModule;
import unnamed.PitariLifecycleObserver;
import unnamed.ProviderFactory2;
import unnamed.ProviderModule;
import unnamed.ProxyManager;
import unnamed.ResourceProvider;
import unnamed.RewardAgreementTracker;
import unnamed.RewardManager;
import unnamed.RewardManager2;
import unnamed.RoomAppModule;
import unnamed.RoomAuthApi;
import unnamed.ScreenNavigator;
import unnamed.SecureStorage;
import unnamed.ServiceModule;
import unnamed.SessionManager;
import unnamed.SessionManager2;
import unnamed.StorageModule;
import com.valvilio.room.affiliate.AffiliateActivity;
import com.valvilio.room.affiliate.AffiliateActivity_MembersInjector;
import com.valvilio.room.affiliate.list.AffiliateListPresenter;
import com.valvilio.room.affiliate.list.AffiliateListPresenter_MembersInjector;
import com.valvilio.room.collect.CollectRepository;
import com.valvilio.room.collect.CollectRepositoryImpl;
import com.valvilio.room.collect.CollectRepositoryImpl_MembersInjector;
import com.valvilio.room.collect.complete.CollectCompleteActivity;
import com.valvilio.room.collect.complete.CollectCompleteActivity_MembersInjector;
import com.valvilio.room.collect.complete.CollectCompletePresenter;
import com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector;
import com.valvilio.room.collect.complete.CollectionGridAdapter;
import com.valvilio.room.collect.complete.CollectionGridAdapter_MembersInjector;
import com.valvilio.room.collect.create.CreateCollectActivity;
import com.valvilio.room.collect.create.CreateCollectActivity_MembersInjector;
import com.valvilio.room.collect.create.CreateCollectPresenter;
import com.valvilio.room.collect.create.CreateCollectPresenter_MembersInjector;
import com.valvilio.room.collect.create.CreateCollectRepository;
import com.valvilio.room.collect.create.CreateCollectRepositoryImpl;
import com.valvilio.room.collect.create.CreateCollectRepositoryImpl_MembersInjector;
import com.valvilio.room.collect.detail.CollectDetailActivity;
import com.valvilio.room.collect.detail.CollectDetailActivity_MembersInjector;
import com.valvilio.room.collect.detail.CollectDetailPresenter;
import com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector;
import com.valvilio.room.collect.detail.recommend.RecommendItemView;
import com.valvilio.room.collect.detail.recommend.RecommendItemView_MembersInjector;
import com.valvilio.room.collection.CollectionRepository;
import com.valvilio.room.collection.CollectionRepositoryImpl;
import com.valvilio.room.collection.CollectionRepositoryImpl_MembersInjector;
import com.valvilio.room.collection.create.EditCollectionActivity;
import com.valvilio.room.collection.create.EditCollectionActivity_MembersInjector;
import com.valvilio.room.collection.detail.CollectionDetailActivity;
import com.valvilio.room.collection.detail.CollectionDetailActivity_MembersInjector;
import com.valvilio.room.collection.detail.CollectionDetailPresenter;
import com.valvilio.room.collection.detail.CollectionDetailPresenter_MembersInjector;
import com.valvilio.room.collection.detail.comment.CommentListActivity;
import com.valvilio.room.collection.detail.comment.CommentListActivity_MembersInjector;
import com.valvilio.room.common.LaunchActivity;
import com.valvilio.room.common.LaunchActivity_MembersInjector;
import com.valvilio.room.common.RoomBaseActivity;
import com.valvilio.room.common.RoomBaseActivity_MembersInjector;
import com.valvilio.room.common.RoomBaseFragment;
import com.valvilio.room.common.RoomBaseFragment_MembersInjector;
import com.valvilio.room.common.collect.CollectPresenter;
import com.valvilio.room.common.collect.CollectPresenter_MembersInjector;
import com.valvilio.room.common.collect.CollectView;
import com.valvilio.room.common.collect.CollectViewModel;
import com.valvilio.room.common.collect.CollectViewModel_MembersInjector;
import com.valvilio.room.common.collect.CollectView_MembersInjector;
import com.valvilio.room.common.collection.CollectionAdapter;
import com.valvilio.room.common.collection.CollectionAdapter_MembersInjector;
import com.valvilio.room.common.collection.CollectionPresenter;
import com.valvilio.room.common.collection.CollectionPresenter_MembersInjector;
import com.valvilio.room.common.collection.CollectionView;
import com.valvilio.room.common.collection.CollectionView_MembersInjector;
import com.valvilio.room.common.coordinates.CoordinatePresenter;
import com.valvilio.room.common.coordinates.CoordinatePresenter_MembersInjector;
import com.valvilio.room.common.coordinates.CoordinateView;
import com.valvilio.room.common.coordinates.CoordinateView_MembersInjector;
import com.valvilio.room.common.coordinates.filter.CoordinateFilterPresenter;
import com.valvilio.room.common.coordinates.filter.CoordinateFilterPresenter_MembersInjector;
import com.valvilio.room.common.coordinates.tag.TagPresenterImpl;
import com.valvilio.room.common.coordinates.tag.TagPresenter_MembersInjector;
import com.valvilio.room.common.crop.BaseCropImageActivity;
import com.valvilio.room.common.crop.BaseCropImageActivity_MembersInjector;
import com.valvilio.room.common.crop.FixedRatioCropImageActivity;
import com.valvilio.room.common.crop.FixedRatioCropImageActivity_MembersInjector;
import com.valvilio.room.common.crop.FreeCropImageActivity;
import com.valvilio.room.common.crop.FreeCropImageActivity_MembersInjector;
import com.valvilio.room.common.crop.PinchCropImageActivity;
import com.valvilio.room.common.crop.PinchCropImageActivity_MembersInjector;
import com.valvilio.room.common.genre.GenreActivity;
import com.valvilio.room.common.genre.GenreActivity_MembersInjector;
import com.valvilio.room.common.genre.SelectCategoryFragment;
import com.valvilio.room.common.genre.SelectCategoryFragment_MembersInjector;
import com.valvilio.room.common.genre.SelectInterestFragment;
import com.valvilio.room.common.genre.SelectInterestFragment_MembersInjector;
import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchRepository;
import com.valvilio.room.common.item.ItemView;
import com.valvilio.room.common.item.ItemView_MembersInjector;
import com.valvilio.room.common.list.CollectListActivity;
import com.valvilio.room.common.list.CollectListActivity_MembersInjector;
import com.valvilio.room.common.list.CollectionListActivity;
import com.valvilio.room.common.list.CollectionListActivity_MembersInjector;
import com.valvilio.room.common.list.UserListActivity;
import com.valvilio.room.common.list.UserListActivity_MembersInjector;
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper;
import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.mvp.core.CoreEventHandler;
import com.valvilio.room.common.mvp.core.CoreEventHandler_MembersInjector;
import com.valvilio.room.common.mvp.core.CoreInjectWrapper;
import com.valvilio.room.common.mvp.core.CoreInjectWrapper_MembersInjector;
import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.common.mvp.core.CoreViewModel_MembersInjector;
import com.valvilio.room.common.mvp.core.UserHandler;
import com.valvilio.room.common.mvp.core.UserHandler_MembersInjector;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.common.navigation.MainNaviActivity_MembersInjector;
import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.common.profile.EditProfileFragment;
import com.valvilio.room.common.profile.EditProfileFragment_MembersInjector;
import com.valvilio.room.common.user.UserAdapter;
import com.valvilio.room.common.user.UserAdapter_MembersInjector;
import com.valvilio.room.common.user.UserListAdapter;
import com.valvilio.room.common.user.UserListAdapter_MembersInjector;
import com.valvilio.room.common.view.CircleCoreImageWidget;
import com.valvilio.room.common.view.CircleCoreImageWidget_MembersInjector;
import com.valvilio.room.common.view.CoreImageWidget;
import com.valvilio.room.common.view.CoreImageWidget_MembersInjector;
import com.valvilio.room.common.web.WebViewPresenter;
import com.valvilio.room.common.web.WebViewPresenter_MembersInjector;
import com.valvilio.room.coordinate.CoordinateRepository;
import com.valvilio.room.coordinate.CoordinateRepositoryImpl;
import com.valvilio.room.coordinate.CoordinateRepositoryImpl_MembersInjector;
import com.valvilio.room.coordinate.create.brand.BrandPresenter;
import com.valvilio.room.coordinate.create.brand.BrandPresenter_MembersInjector;
import com.valvilio.room.coordinate.create.colorselection.ColorSelectPresenter;
import com.valvilio.room.coordinate.create.colorselection.ColorSelectPresenter_MembersInjector;
import com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository;
import com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository_Factory;
import com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository_MembersInjector;
import com.valvilio.room.coordinate.create.genre.GenreSelectMVP;
import com.valvilio.room.coordinate.create.genre.GenreSelectPresenter;
import com.valvilio.room.coordinate.create.genre.GenreSelectPresenter_MembersInjector;
import com.valvilio.room.coordinate.create.genre.GenreSelectRepository;
import com.valvilio.room.coordinate.create.genre.GenreSelectRepository_MembersInjector;
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository;
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl;
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl_MembersInjector;
import com.valvilio.room.coordinate.create.itemselection.ItemSelectPresenter;
import com.valvilio.room.coordinate.create.itemselection.ItemSelectPresenter_MembersInjector;
import com.valvilio.room.coordinate.create.itemselection.ItemSelectRecyclerAdapter;
import com.valvilio.room.coordinate.create.itemselection.ItemSelectRecyclerAdapter_MembersInjector;
import com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectPresenter;
import com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectPresenter_MembersInjector;
import com.valvilio.room.coordinate.create.itemselection.myroom.MyRoomSelectPresenter;
import com.valvilio.room.coordinate.create.itemselection.myroom.MyRoomSelectPresenter_MembersInjector;
import com.valvilio.room.coordinate.create.itemselection.useritems.UserIchibaItemSelectPresenter;
import com.valvilio.room.coordinate.create.itemselection.useritems.UserIchibaItemSelectPresenter_MembersInjector;
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity;
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment;
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment_MembersInjector;
import com.valvilio.room.coordinate.detail.items.CoordinateItemPresenter;
import com.valvilio.room.coordinate.detail.items.CoordinateItemPresenter_MembersInjector;
import com.valvilio.room.coordinate.detail.items.CoordinateItemView;
import com.valvilio.room.coordinate.detail.items.CoordinateItemView_MembersInjector;
import com.valvilio.room.coordinate.edit.EditCoordinatePresenter;
import com.valvilio.room.coordinate.edit.EditCoordinatePresenter_MembersInjector;
import com.valvilio.room.coordinate.edit.image.ImageCropHandler;
import com.valvilio.room.coordinate.edit.image.ImageCropHandler_MembersInjector;
import com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment;
import com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment_MembersInjector;
import com.valvilio.room.coordinate.edit.info.EditCoordInfoPresenter;
import com.valvilio.room.coordinate.edit.info.EditCoordInfoPresenter_MembersInjector;
import com.valvilio.room.coordinate.edit.item.EditCoordItemFragment;
import com.valvilio.room.coordinate.edit.item.EditCoordItemFragment_MembersInjector;
import com.valvilio.room.coordinate.edit.item.EditCoordItemViewModel;
import com.valvilio.room.coordinate.edit.item.EditCoordItemViewModel_MembersInjector;
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment;
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment_MembersInjector;
import com.valvilio.room.coordinate.popup.CoordinateResultPopup;
import com.valvilio.room.coordinate.popup.CoordinateResultPopup_MembersInjector;
import com.valvilio.room.discover.DiscoverFragment;
import com.valvilio.room.discover.DiscoverFragment_MembersInjector;
import com.valvilio.room.discover.OfficialUserAdapter;
import com.valvilio.room.discover.OfficialUserAdapter_MembersInjector;
import com.valvilio.room.discover.collect.DiscoverCollectAdapter;
import com.valvilio.room.discover.collect.DiscoverCollectAdapter_MembersInjector;
import com.valvilio.room.discover.collect.DiscoverCollectView;
import com.valvilio.room.discover.collect.DiscoverCollectView_MembersInjector;
import com.valvilio.room.guidance.GuidancePresenter;
import com.valvilio.room.guidance.GuidancePresenter_MembersInjector;
import com.valvilio.room.login.LoginActivity;
import com.valvilio.room.login.LoginActivity_MembersInjector;
import com.valvilio.room.login.LoginExtraView;
import com.valvilio.room.login.LoginExtraView_MembersInjector;
import com.valvilio.room.login.signup.AccountCreateActivity;
import com.valvilio.room.login.signup.AccountCreateActivity_MembersInjector;
import com.valvilio.room.misc.QueryActivity;
import com.valvilio.room.misc.QueryActivity_MembersInjector;
import com.valvilio.room.misc.feedback.AppFeedbackActivity;
import com.valvilio.room.misc.feedback.AppFeedbackActivity_MembersInjector;
import com.valvilio.room.misc.feedback.AppFeedbackPresenter;
import com.valvilio.room.misc.feedback.AppFeedbackPresenter_MembersInjector;
import com.valvilio.room.misc.rate.RateAppPresenter;
import com.valvilio.room.misc.rate.RateAppPresenter_MembersInjector;
import com.valvilio.room.misc.report.ReportPresenter;
import com.valvilio.room.misc.report.ReportPresenter_MembersInjector;
import com.valvilio.room.misc.withdrawdetail.WithdrawDetailPresenter;
import com.valvilio.room.misc.withdrawdetail.WithdrawDetailPresenter_MembersInjector;
import com.valvilio.room.myfeed.collection_feed.CollectionFeedRepository;
import com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl;
import com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl_MembersInjector;
import com.valvilio.room.myfeed.item_feed.CollectFeedRepository;
import com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl;
import com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector;
import com.valvilio.room.myfeed.item_feed.WidgetAdapterDelegate;
import com.valvilio.room.myfeed.item_feed.WidgetAdapterDelegate_MembersInjector;
import com.valvilio.room.myroom.MyRoomActivity;
import com.valvilio.room.myroom.MyRoomActivity_MembersInjector;
import com.valvilio.room.myroom.MyRoomFragment;
import com.valvilio.room.myroom.MyRoomFragment_MembersInjector;
import com.valvilio.room.myroom.MyRoomRepository;
import com.valvilio.room.myroom.MyRoomRepositoryImpl;
import com.valvilio.room.myroom.MyRoomRepositoryImpl_MembersInjector;
import com.valvilio.room.myroom.header.MyRoomHeaderPresenter;
import com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector;
import com.valvilio.room.myroom.header.MyRoomHeaderView;
import com.valvilio.room.myroom.header.MyRoomHeaderView_MembersInjector;
import com.valvilio.room.myroom.profile.ProfileEditActivity;
import com.valvilio.room.myroom.qrcode.QRCodePresenter;
import com.valvilio.room.myroom.qrcode.QRCodePresenter_MembersInjector;
import com.valvilio.room.notification.NotificationsFragment;
import com.valvilio.room.notification.NotificationsFragment_MembersInjector;
import com.valvilio.room.search.IchibaSearchActivity;
import com.valvilio.room.search.IchibaSearchActivity_MembersInjector;
import com.valvilio.room.search.SearchActivity;
import com.valvilio.room.search.SearchFragment;
import com.valvilio.room.search.SearchFragmentPresenter;
import com.valvilio.room.search.SearchFragmentPresenter_MembersInjector;
import com.valvilio.room.search.SearchFragment_MembersInjector;
import com.valvilio.room.search.SearchInterestFragment;
import com.valvilio.room.search.SearchInterestFragment_MembersInjector;
import com.valvilio.room.search.coodinate.CoordinateListPresenter;
import com.valvilio.room.search.coodinate.CoordinateListPresenter_MembersInjector;
import com.valvilio.room.search.image.ImageSearchActivity;
import com.valvilio.room.search.image.ImageSearchActivity_MembersInjector;
import com.valvilio.room.search.image.ImageSearchPresenter;
import com.valvilio.room.search.image.ImageSearchPresenter_MembersInjector;
import com.valvilio.room.search.image.collectitem.CollectItemView;
import com.valvilio.room.search.image.collectitem.CollectItemView_MembersInjector;
import com.valvilio.room.search.search_result.SearchFilterHelper;
import com.valvilio.room.search.search_result.SearchFilterHelper_MembersInjector;
import com.valvilio.room.search.search_result.SearchRepository;
import com.valvilio.room.search.search_result.SearchRepositoryImpl;
import com.valvilio.room.search.search_result.SearchRepositoryImpl_MembersInjector;
import com.valvilio.room.search.search_result.SearchResultFragment;
import com.valvilio.room.search.search_result.SearchResultFragment_MembersInjector;
import com.valvilio.room.search.search_result.coupon.CouponBackgroundViewGroup;
import com.valvilio.room.search.search_result.coupon.CouponBackgroundViewGroup_MembersInjector;
import com.valvilio.room.search.search_result.coupon.CouponView;
import com.valvilio.room.search.search_result.coupon.CouponViewHolder;
import com.valvilio.room.search.search_result.coupon.CouponViewHolder_MembersInjector;
import com.valvilio.room.search.search_result.coupon.CouponView_MembersInjector;
import com.valvilio.room.search.search_result.coupon.popup.CouponAcquisitionPopup;
import com.valvilio.room.search.search_result.coupon.popup.CouponAcquisitionPopup_MembersInjector;
import com.valvilio.room.services.advertising.AdvertisingInfoManager;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.AskApi;
import com.valvilio.room.services.api.AuthApi;
import com.valvilio.room.services.api.BlockApi;
import com.valvilio.room.services.api.CategoryApi;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.CommentApi;
import com.valvilio.room.services.api.CoordinateApi;
import com.valvilio.room.services.api.CouponApi;
import com.valvilio.room.services.api.DiscoverApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.api.GeneralApi;
import com.valvilio.room.services.api.HelpApi;
import com.valvilio.room.services.api.ImageApi;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.services.api.ItemApi;
import com.valvilio.room.services.api.LikeApi;
import com.valvilio.room.services.api.MannequinModelApi;
import com.valvilio.room.services.api.NewsApi;
import com.valvilio.room.services.api.RankingApi;
import com.valvilio.room.services.api.ReportApi;
import com.valvilio.room.services.api.ShopApi;
import com.valvilio.room.services.api.SmartCouponApi;
import com.valvilio.room.services.api.StaticJsonApi;
import com.valvilio.room.services.api.SuggestApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.api.ValidationApi;
import com.valvilio.room.services.data.cache.AsyncCache;
import com.valvilio.room.services.data.cache.CacheModule;
import com.valvilio.room.services.data.cache.CacheModule_ProvideAsyncCacheFactory;
import com.valvilio.room.services.data.cache.CacheModule_ProvideSyncCacheFactory;
import com.valvilio.room.services.data.cache.SyncCache;
import com.valvilio.room.services.deeplink.IchibaDeepLinkService;
import com.valvilio.room.services.deeplink.IchibaDeepLinkService_MembersInjector;
import com.valvilio.room.services.push.appboy.AppboyModule;
import com.valvilio.room.services.push.appboy.AppboyModule_ProvideAppboyFactory;
import com.valvilio.room.services.push.appboy.AppboyModule_ProvideAppboyManagerFactory;
import com.valvilio.room.services.push.appboy.AppboyService;
import com.valvilio.room.services.push.appboy.AppboyServiceImpl;
import com.valvilio.room.services.push.appboy.AppboyServiceImpl_MembersInjector;
import com.valvilio.room.services.social.SnsShareModule;
import com.valvilio.room.services.social.SnsShareModule_ProvideFacebookServiceFactory;
import com.valvilio.room.services.social.SnsShareModule_ProvideInstagramServiceFactory;
import com.valvilio.room.services.social.SnsShareModule_ProvideLineServiceFactory;
import com.valvilio.room.services.social.SnsShareModule_ProvideTwitterServiceFactory;
import com.valvilio.room.services.social.SnsShareModule_ProvideViberServiceFactory;
import com.valvilio.room.services.sso.AccessTokenStorage;
import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOLogoutReceiver;
import com.valvilio.room.services.sso.SSOLogoutReceiver_MembersInjector;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.Session;
import com.valvilio.room.services.sso.SessionModule;
import com.valvilio.room.services.sso.SessionModule_ProvideAppUserObservableFactory;
import com.valvilio.room.services.sso.SessionModule_ProvideSessionObservableFactory;
import com.valvilio.room.services.sso.SessionModule_ProvideSessionServiceFactory;
import com.valvilio.room.services.sso.SessionModule_ProvideTokenStorageFactory;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.settings.app_setting.SettingsPresenter;
import com.valvilio.room.settings.app_setting.SettingsPresenter_MembersInjector;
import com.valvilio.room.settings.app_setting.SettingsRepository;
import com.valvilio.room.settings.app_setting.SettingsRepositoryImpl;
import com.valvilio.room.settings.app_setting.SettingsRepositoryImpl_MembersInjector;
import com.valvilio.room.settings.debug.DebugSettingRepository;
import com.valvilio.room.settings.sns.friends.list.SnsFriendListPresenter;
import com.valvilio.room.settings.sns.friends.list.SnsFriendListPresenter_MembersInjector;
import com.valvilio.room.settings.support.help.HelpPresenter;
import com.valvilio.room.settings.support.help.HelpPresenter_MembersInjector;
import com.valvilio.room.user.UserRepository;
import com.valvilio.room.user.UserRepositoryImpl;
import com.valvilio.room.user.UserRepositoryImpl_MembersInjector;
import com.valvilio.room.utils.conf.BuildConfigurationManager;
import com.valvilio.room.utils.conf.ConfigRepository;
import com.valvilio.room.utils.conf.ConfigRepositoryImpl;
import com.valvilio.room.utils.conf.ConfigRepositoryImpl_MembersInjector;
import com.valvilio.room.widget.WidgetPresenter;
import com.valvilio.room.widget.WidgetPresenter_MembersInjector;
import com.valvilio.room.widget.WidgetView;
import com.valvilio.room.widget.WidgetView_MembersInjector;
import com.valvilio.room.widget.list.WidgetItemListPresenter;
import com.valvilio.room.widget.list.WidgetItemListPresenter_MembersInjector;
import com.valvilio.room.widget.list.item.WidgetListItemView;
import com.valvilio.room.widget.list.item.WidgetListItemView_MembersInjector;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;
import jp.co.valvilio.sdtd.user.LoginManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * NetworkComponent's implementation; the only way to obtain one is Builder.build(), since the
 * constructor is private. No provider is asked for a value while the object is being constructed,
 * so the graph costs nothing until the first inject or getter call; from then on the
 * DoubleCheck-wrapped bindings are created on demand and kept for the component's lifetime, while
 * the unwrapped ones are rebuilt on every request.
 */
public final class DaggerNetworkComponent implements NetworkComponent {
  /**
   * Memoized from AppModule; its only reader here is the debug-setting repository, so every
   * consumer of that repository works on this one SharedPreferences object rather than on the
   * default file RoomAppModule provides.
   */
  private Provider<SharedPreferences> providePrefsProvider;

  /**
   * The Context from AppModule, memoized; almost every Android-facing binding below takes it,
   * either as a provider passed to a factory or through get() inside a lambda, so it is assigned
   * among the first fields.
   */
  private Provider<Context> provideContextProvider;

  /**
   * One tracker for the graph; CreateCollectPresenter, ProfileEditPresenter, LoginActivity and
   * IchibaItemLauncher all receive this same instance, so any state it keeps in memory is shared
   * among them.
   */
  private Provider<unnamed.AdjustEventTracker> adjustEventTrackerProvider;

  /**
   * Memoized ProvidedInstance built from the Context; both PushNotificationService and
   * PushNotificationDismissedReceiver receive this same object as their notification handler, so
   * what one records the other sees.
   */
  private Provider<unnamed.ProvidedInstance> providedInstanceProvider;

  /**
   * One DisplayMetrics object for the graph, taken from AppModule with the Context the first time
   * any crop, collect, coupon or list view or fragment is injected; later injections reuse that
   * object.
   */
  private Provider<DisplayMetrics> provideDisplayMetricsProvider;

  /**
   * Resources from AppModule, memoized; distinct from provideResourceUtilProvider
   * (AndroidResource) and resourceProvider (ResourceProvider), which wrap resources in other
   * types.
   */
  private Provider<Resources> provideResourcesProvider;

  /**
   * Not memoized, so every get() asks OkHttpModule for a Cache again; its one reader in this class
   * is the memoized Picasso client, which holds on to what it was given.
   */
  private Provider<Cache> providePicassoCacheProvider;

  /**
   * Feeds the Picasso client, the main and general OkHttp clients, BuildConfigurationManager and
   * AffiliateActivity. All of them see the same repository instance.
   */
  private Provider<DebugSettingRepository> provideDebugSettingRepositoryProvider;

  /**
   * The HTTP client behind Picasso only; it takes the Picasso cache and debug settings but none of
   * the session, interceptor or SSO inputs the API clients use.
   */
  private Provider<OkHttpClient> providePicassoOkHttpClientProvider;

  /**
   * One Picasso for the graph, built on the Picasso OkHttp client; screens, views and the
   * upload-image repository that ask for it share its memory cache.
   */
  private Provider<Picasso> providePicassoProvider;

  /**
   * Memoized on-disk sync cache; the async cache below is built from this provider, and the
   * collection, collect, coordinate and feed repositories plus CleanUpWorker all receive this
   * instance.
   */
  private Provider<SyncCache<Object>> provideSyncCacheProvider;

  /**
   * Not memoized: each client that takes this provider gets a list from InterceptorModule when it
   * is built, so the general and Rae clients do not share a list object.
   */
  private Provider<List<Interceptor>> provideInterceptorProvider;

  /**
   * Not memoized, like the interceptor list; the main, general and Rae clients each receive their
   * own list of network interceptors.
   */
  private Provider<List<Interceptor>> provideNetworkInterceptorProvider;

  /**
   * Not memoized; the main and Rae clients each ask OkHttpModule for a cache when they are first
   * built.
   */
  private Provider<Cache> provideOkHttpCacheProvider;

  /**
   * User-agent string, recomputed on every get(); the main and general clients read it, the Rae
   * client does not.
   */
  private Provider<String> provideUserAgentProvider;

  /**
   * Memoized access-token storage built from the Context; the session service and the Rakuten SDK
   * manager share it, so a token written by one is visible to the other.
   */
  private Provider<AccessTokenStorage> provideTokenStorageProvider;

  /**
   * Built from the debug-setting repository, so it must come after that field; the login manager,
   * ImageSearchPresenter and getBuildConfigurationManager() all see this one instance.
   */
  private Provider<BuildConfigurationManager> provideBuildConfigurationManagerProvider;

  /**
   * One LoginManager; accountService() reaches into it on each call rather than holding a separate
   * account service.
   */
  private Provider<LoginManager> provideLoginManagerProvider;

  /**
   * SSOManager from LoginModule; SessionManager2 reaches it through a lambda because that provider
   * is only assigned later, in initializeApp.
   */
  private Provider<SSOManager> provideSsoManagerProvider;

  /**
   * The legacy session service; getSessionStream(), getAppUserObservable() and the session stream
   * provider all derive their observables from this one memoized instance.
   */
  private Provider<SessionService> provideSessionServiceProvider;

  /**
   * Not memoized. It feeds the main OkHttp client, the Rae OkHttp client and the push service. The
   * public getSessionStream() does not go through this field.
   */
  private Provider<Observable<Session>> provideSessionObservableProvider;

  /**
   * The main API client; every legacy API built from provideRetrofitProvider and the catalog
   * Retrofit sends its calls through it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Main Retrofit, built on the main client; most legacy API interfaces (user, collect, item,
   * coordinate, like, follow and others) come from it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Legacy user API on the main Retrofit; the newer screens that take provideUserApi2 use a
   * separate API built on createRequestProvider2.
   */
  private Provider<UserApi> provideUserApiProvider;

  private Provider<CollectApi> provideCollectApiProvider;

  private Provider<CollectionApi> provideCollectionApiProvider;


  /**
   * AppboyService built from the Context; only CollectDetailPresenter receives it.
   */
  private Provider<AppboyService> provideAppboyManagerProvider;

  /**
   * UserRepository from RepositoryModule with no inputs; AffiliateActivity, ItemSelectPresenter,
   * CollectFeedRepositoryImpl, the legacy SettingsPresenter, CoordinateDetailPresenter and
   * MyRoomPresenter share it.
   */
  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Advertising info from EnvironmentModule; the adjust tracker lambda reads it only when first
   * asked, which is why it can be assigned after that lambda.
   */
  private Provider<AdvertisingInfoManager> provideAdvertiseInfoManagerProvider;

  /**
   * AuthApi on the main Retrofit; its only reader here is the Rakuten SDK manager.
   */
  private Provider<AuthApi> provideAuthApiProvider;

  /**
   * Built from six providers that are all assigned above it; crop, feed, settings,
   * account-creation and several presenter targets receive this one instance.
   */
  private Provider<RakutenSDKManager> provideRakutenSDKManagerProvider;

  /**
   * The RatModule tracker; its type matches roomRatTrackerProvider's, yet the two are separate
   * singletons, and each target receives whichever one its injector asks for.
   */
  private Provider<RoomRatTracker> provideRatTrackerProvider;

  /**
   * One SharedPreferenceRepository built from the Context; many screens, presenters and
   * repositories read and write through this same object.
   */
  private Provider<SharedPreferenceRepository> provideSharedPreferenceRepositoryProvider;

  /**
   * Feedback API on the main Retrofit; AppFeedbackPresenter and InquiryPresenter share it.
   */
  private Provider<AskApi> provideAskApiProvider;

  /**
   * AndroidResource from AppModule; CollectDetailPresenter, CoreEventHandler,
   * AppFeedbackPresenter, MyRoomActivity and CouponViewHolder get this one, not ResourceProvider.
   */
  private Provider<AndroidResource> provideResourceUtilProvider;

  /**
   * The Braze SDK interface from AppboyModule; only AppboyServiceImpl receives it.
   */
  private Provider<IAppboy> provideAppboyProvider;

  private Provider<CreateCollectRepository> provideCreateCollectRepositoryProvider;

  /**
   * Image-processing repository built with Picasso; crop activities and presenters, image search
   * and several views share this one instance.
   */
  private Provider<ImageProcessingRepository> provideUploadImageRepositoryProvider;

  /**
   * Legacy ItemApi on the main Retrofit, used by the create-collect and Ichiba item repositories;
   * itemApi() is a separate API on createRequestProvider2.
   */
  private Provider<ItemApi> provideItemApiProvider;

  /**
   * Client without the session stream, HTTP cache or SSO manager; the general Retrofit and
   * everything built on it use this client.
   */
  private Provider<OkHttpClient> provideGeneralOkHttpClientProvider;

  /**
   * Retrofit on the general client; besides the legacy static-JSON and general APIs, dataSource3
   * builds its static-JSON and info-message APIs on it.
   */
  private Provider<Retrofit> provideGeneralRetrofitProvider;

  /**
   * StaticJsonApi on the general Retrofit; CreateCollectRepositoryImpl, EditCoordInfoPresenter and
   * the legacy SettingsPresenter share it.
   */
  private Provider<StaticJsonApi> provideTempUserInfoApiProvider;

  /**
   * Legacy image API on the main Retrofit; EditCollectionActivity and the legacy
   * CoordinateRepositoryImpl receive it.
   */
  private Provider<ImageApi> provideImageApiProvider;

  /**
   * One EventBus for the graph, so events posted by one injected target reach subscribers in any
   * other.
   */
  private Provider<EventBus> provideEventBusProvider;

  private Provider<CollectRepository> provideCollectRepositoryProvider;

  /**
   * Async cache built from the sync cache provider, so it must be assigned after that provider.
   */
  private Provider<AsyncCache<Object>> provideAsyncCacheProvider;

  private Provider<ConfigRepository> provideConfigRepositoryProvider;

  private Provider<CollectFeedRepository> provideCollectFeedRepositoryProvider;

  private Provider<FirebasePerformance> provideFirebasePerformanceProvider;

  /**
   * Wraps FirebasePerformance; besides the feeds and presenters, every BearerTokenAuth this class
   * creates takes this same wrapper.
   */
  private Provider<FirebasePerformanceWrapper> provideFirebasePerformanceWrapperProvider;

  /**
   * One NavigationHelper from NavigationModule, shared by launch, deep-link, web, notification,
   * widget and feed targets.
   */
  private Provider<NavigationHelper> provideNavigationHelperProvider;

  private Provider<SuggestApi> provideSuggestApiProvider;

  private Provider<CommentApi> provideCommentApiProvider;

  private Provider<LikeApi> provideLikeApiProvider;

  /**
   * Second Retrofit on the main client; only the coupon API is built from it.
   */
  private Provider<Retrofit> provideApiCatelogRetrofitProvider;

  /**
   * Coupon API on the catalog Retrofit; only the legacy CollectRepositoryImpl receives it.
   */
  private Provider<CouponApi> provideCouponApiProvider;

  private Provider<CollectionRepository> provideCollectionRepositoryProvider;

  private Provider<CollectionFeedRepository> provideCollectionFeedRepositoryProvider;

  /**
   * Remote config from EnvironmentModule; ConfigRepositoryImpl receives it alongside the
   * short-timeout instance, which is kept apart as a second memoized object.
   */
  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  private Provider<FirebaseRemoteConfig> provideShortTimeoutFirebaseRemoteConfigProvider;

  /**
   * Client for the Rae Retrofit; it takes interceptors, HTTP cache, network interceptors and the
   * session stream, but neither the user agent nor debug settings.
   */
  private Provider<OkHttpClient> provideRaeOkHttpClientProvider;

  /**
   * Retrofit on the Rae client; only SmartCouponApi comes from it.
   */
  private Provider<Retrofit> provideRaeRetrofitProvider;

  /**
   * Shared by both SearchRepositoryImpl types and CouponDetailPresenter.
   */
  private Provider<SmartCouponApi> provideSmartCouponApiProvider;

  private Provider<GeneralApi> provideGeneralApiProvider;

  private Provider<DiscoverApi> provideDiscoverApiProvider;

  private Provider<CoordinateApi> provideCoordinateApiProvider;

  private Provider<RankingApi> provideRankingApiProvider;

  private Provider<FollowApi> provideFollowApiProvider;

  private Provider<InterestApi> provideInterestApiProvider;

  private Provider<ValidationApi> provideValidationApiProvider;

  private Provider<CategoryApi> provideCategoryApiProvider;

  /**
   * Built from the legacy CollectApi provider, so it must follow that field; only
   * ImageSearchPresenter receives it.
   */
  private Provider<CollectImageSearchRepository> provideCollectImageSearchRepositoryProvider;


  private Provider<NewsApi> provideNewsApiProvider;

  private Provider<MyRoomRepository> provideMyRoomRepositoryProvider;

  private Provider<CoordinateRepository> provideCoordinateRepositoryProvider;

  /**
   * BlockApi on the main Retrofit; targets that take a block API here get the dataSource3 version
   * on createRequestProvider2 instead.
   */
  private Provider<BlockApi> provideApiProvider;

  private Provider<HelpApi> provideHelpApiProvider;

  private Provider<ReportApi> provideReportApiProvider;

  private Provider<ShopApi> provideShopApiProvider;

  private Provider<SearchRepository> provideSearchRepositoryProvider;

  private Provider<SearchFilterHelper> provideSearchFilterHelperProvider;

  private Provider<SettingsRepository> provideSettingRepositoryProvider;

  private Provider<DeviceInformation> provideDeviceInformationProvider;

  /**
   * CookieManager from a factory that takes no module; WebViewPresenter is the one target that
   * receives it.
   */
  private Provider<CookieManager> providesCookieManagerProvider;

  private Provider<MannequinModelApi> provideMannequinModelApiProvider;

  /**
   * Genre repository for GenreSelectPresenter; GenreSelectRepository targets are filled separately
   * through injectGenreSelectRepository.
   */
  private Provider<GenreSelectMVP.Repository> provideGenreSelectRepositoryProvider;

  /**
   * Shared by the Ichiba, MyRoom and user-item selection presenters, so all three read through one
   * repository.
   */
  private Provider<IchibaItemRepository> provideIchibaItemRepositoryProvider;

  private final RetrofitModule retrofitModule;

  private final SessionModule sessionModule;

  private final EnvironmentModule environmentModule;

  private final SnsShareModule snsShareModule;

  /**
   * The app modules RoomApp.buildNetComponent hands in beside the legacy ones; the newer classes
   * (RoomApp, LaunchActivity, the main navigation) are filled from these.
   */
  private final ServiceModule serviceModule;

  /**
   * Kept after construction because apiOkHttpClient(), apiOkHttpClient2() and the Coil loader
   * lambda call it each time they build a client or cache.
   */
  private final HttpClientModule httpClientModule;

  /**
   * Read by namedListOfInterceptor() and in every client build through createEmptyProviders();
   * nothing wraps its results, so each call asks it again.
   */
  private final ProviderFactory2 providerFactory2;

  /**
   * Builds the newer API interfaces on the createRequest Retrofits; no DoubleCheck wraps what it
   * returns, so each injection that needs an API asks it again.
   */
  private final DataSource3 dataSource3;

  /**
   * Supplies the env guard, proxy manager, gateway resolver, remote config and analytics used by
   * initializeApp and the helper methods.
   */
  private final unnamed.AppModule coreAppModule;

  /**
   * Most of its results are requested per injection without memoization, so each target gets
   * whatever the module returns at that moment.
   */
  private final AppProvidersModule appProvidersModule;

  /**
   * Application from RoomAppModule; the auth repository, auth-client holder, view-model factory
   * and several fragments use it.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * The app's default preferences file (RoomAppModule), apart from the legacy prefs, which are
   * named after the package.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Environment guard; the proxy manager, the gateway resolver, RoomBaseActivity's debug gate and
   * AppDependencies all share this instance.
   */
  private Provider<ApiEnvGuard> createEnvironmentUtilsProvider;

  /**
   * Built from the default SharedPreferences and the env guard; the gateway resolver, RoomApp's
   * session-tracker slot and DebugSettingsPresenter receive it.
   */
  private Provider<ProxyManager> createProxyManagerProvider;

  /**
   * One GatewayUrlResolver; every newer HTTP client, the createRequest Retrofits, the auth-client
   * holder, the push registrar and the reward manager take it.
   */
  private Provider<GatewayUrlResolver> createNetworkManagerProvider;

  /**
   * One BrazeService built from the Context; RoomApp, login, navigation, feeds and several
   * presenters share it.
   */
  private Provider<BrazeService> provideBrazeServiceProvider;

  /**
   * One SessionManager2 with no inputs; the app-user, auth-result and session-state providers all
   * derive from it on each get().
   */
  private Provider<SessionManager2> provideSessionManager2Provider;

  /**
   * Not memoized: each get() asks NetworkModule for the IO dispatcher again.
   */
  private Provider<CoroutineDispatcher> provideIoDispatcherProvider;

  /**
   * Not memoized; each get() derives a new stream from the memoized SessionManager2, unlike
   * getAppUserObservable(), which derives a legacy AppUser stream from SessionService.
   */
  private Provider<Observable<unnamed.AppUser>> provideAppUserObservableProvider;

  /**
   * Not memoized; each get() asks ApplicationModule for an AuthResult stream from SessionManager2.
   */
  private Provider<Observable<AuthResult>> provideAuthResultObservableProvider;

  /**
   * The graph's one SessionManager; authManager() casts this same object, so AuthManager and
   * SessionManager targets share state.
   */
  private Provider<SessionManager> provideAuthRepositoryProvider;

  /**
   * One PushRegistrar built from the Context, auth repository, gateway resolver, SessionManager2
   * and IO dispatcher.
   */
  private Provider<PushRegistrar> providePushRegistrarProvider;

  /**
   * Built with new and no member injection here; its auth manager is set only if
   * inject(RoomRatTracker) is later called on it.
   */
  private Provider<unnamed.RoomRatTracker> roomRatTrackerProvider;

  /**
   * One reward manager; it bundles a RewardAgreementTracker built once, when the manager itself is
   * first built.
   */
  private Provider<RewardManager> provideRewardManagerProvider;

  /**
   * Remote config manager built from coreAppModule's remote config and a fresh crash reporter,
   * once.
   */
  private Provider<unnamed.ConfigRepository> provideRemoteConfigManagerProvider;

  /**
   * Screen navigator backed by a CmoConfigViewModel built from the auth repository, the remote
   * config manager and the IO dispatcher.
   */
  private Provider<ScreenNavigator> provideScreenNavigatorProvider;

  /**
   * Coil loader built once, with its own cache and client from httpClientModule.
   */
  private Provider<coil.ImageLoader> createCoilImageLoaderProvider;

  /**
   * One instance, so the status bar height the main navigation posts reaches the fragments that
   * observe it.
   */
  private Provider<ResourceProvider> resourceProvider;

  /**
   * One ImageLoader3 created with new; every view, adapter and screen that takes an image loader
   * here shares it.
   */
  private Provider<ImageLoader3> imageLoader3Provider;

  /**
   * Not memoized; each get() asks ApplicationModule for a new factory built from the Application.
   */
  private Provider<androidx.lifecycle.ViewModelProvider.Factory> provideViewModelFactoryProvider;

  /**
   * Retrofit without a bearer interceptor; only roomAuthApi() reads it, which the auth repository
   * depends on.
   */
  private Provider<retrofit2.Retrofit> createRequestProvider;

  /**
   * Retrofit with the bearer interceptor; nearly every newer API from dataSource3 and
   * appProvidersModule is built on it.
   */
  private Provider<retrofit2.Retrofit> createRequestProvider2;

  /**
   * Not memoized; each get() asks ApplicationModule for a session-state flow from SessionManager2.
   */
  private Provider<kotlinx.coroutines.flow.StateFlow<AuthResult>> provideSessionStateProvider;

  /**
   * Stores the modules that later code reads, then assigns the legacy providers in dependency
   * order and finishes with initializeApp. No get() runs here, so building the component creates
   * no service objects; each provider passed directly into a factory, though, must already be
   * assigned or the factory captures null.
   */
  @SuppressWarnings("unchecked")
  private DaggerNetworkComponent(AppModule appModule, OkHttpModule okHttpModule,
      InterceptorModule interceptorModule, SessionModule sessionModule, PicassoModule picassoModule,
      RetrofitModule retrofitModule, CacheModule cacheModule, RatModule ratModule,
      SnsShareModule snsShareModule, AppboyModule appboyModule, EnvironmentModule environmentModule,
      RepositoryModule repositoryModule, SearchModule searchModule, CookieModule cookieModule,
      PerformanceModule performanceModule, LoginModule loginModule, NavigationModule navigationModule,
      RoomAppModule roomAppModule, ServiceModule serviceModule, HttpClientModule httpClientModule,
      ProviderModule providerModule, ProviderFactory2 providerFactory2, DataSource3 dataSource3,
      StorageModule storageModule, ApplicationModule applicationModule, NetworkModule networkModule,
      unnamed.AppModule coreAppModule, CookieSettings cookieSettings,
      NavigationHelperFactory navigationHelperFactory, AppProvidersModule appProvidersModule) {

    // Module fields are stored first because initializeApp's lambdas and the helper methods read
    // them through this when they are later asked for values.
    this.sessionModule = sessionModule;

    this.serviceModule = serviceModule;

    this.httpClientModule = httpClientModule;

    this.providerFactory2 = providerFactory2;

    this.dataSource3 = dataSource3;

    this.coreAppModule = coreAppModule;

    this.appProvidersModule = appProvidersModule;

    this.retrofitModule = retrofitModule;

    this.environmentModule = environmentModule;

    this.snsShareModule = snsShareModule;

    // DoubleCheck.provider wraps a factory so the first get() builds the value under a lock and
    // later calls return that same value.
    this.providePrefsProvider = DoubleCheck.provider(AppModule_ProvidePrefsFactory.create(appModule));

    // Memoized even though the module likely returns a stored Context, so every reader is
    // guaranteed one object.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
    // The "first" flags share the "adjust_setting" file with AdjustHelper.
    this.adjustEventTrackerProvider = DoubleCheck.provider(() -> new unnamed.AdjustEventTracker(provideContextProvider.get().getSharedPreferences("adjust_setting", Context.MODE_PRIVATE), provideAdvertiseInfoManagerProvider.get(), () -> unnamed.AdjustHelper.isGooglePlayAvailable(provideContextProvider.get())));
    // The factory receives the Context provider itself, not a Context, so the Context is not read
    // until the ProvidedInstance is first built.
    this.providedInstanceProvider = DoubleCheck.provider(unnamed.ProvidedInstance_Factory.create(provideContextProvider));

    // Takes the Context provider, which must already be assigned; reversing these two assignments
    // would hand the factory null.
    this.provideDisplayMetricsProvider = DoubleCheck.provider(
        AppModule_ProvideDisplayMetricsFactory.create(appModule, provideContextProvider));

    // Resources come from AppModule alone, without the Context provider.
    this.provideResourcesProvider = DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(appModule));

    // Left unwrapped; the memoized Picasso client below is its only reader.
    this.providePicassoCacheProvider = OkHttpModule_ProvidePicassoCacheFactory.create(
        okHttpModule, this.provideContextProvider);

    // Assigned before the Picasso, build-configuration, main and general clients, which all take
    // this provider directly as an argument.
    this.provideDebugSettingRepositoryProvider = DoubleCheck.provider(
        OkHttpModule_ProvideDebugSettingRepositoryFactory.create(okHttpModule, providePrefsProvider));

    // Needs both the Picasso cache and debug-setting providers assigned above.
    this.providePicassoOkHttpClientProvider = DoubleCheck.provider(OkHttpModule_ProvidePicassoOkHttpClientFactory
        .create(okHttpModule, providePicassoCacheProvider, provideDebugSettingRepositoryProvider));

    // Picasso takes the Context and the Picasso client providers, both assigned above.
    this.providePicassoProvider = DoubleCheck.provider(PicassoModule_ProvidePicassoFactory
        .create(picassoModule, provideContextProvider, providePicassoOkHttpClientProvider));

    // Assigned before the async cache, which is built from this provider.
    this.provideSyncCacheProvider = DoubleCheck.provider(
        CacheModule_ProvideSyncCacheFactory.create(cacheModule, provideContextProvider));

    // Plain factories with no DoubleCheck: every get() builds a new list.
    this.provideInterceptorProvider = InterceptorModule_ProvideInterceptorFactory.create(interceptorModule);

    this.provideNetworkInterceptorProvider =
        InterceptorModule_ProvideNetworkInterceptorFactory.create(interceptorModule);

    // Cache built from the Context; left unwrapped.
    this.provideOkHttpCacheProvider =
        OkHttpModule_ProvideOkHttpCacheFactory.create(okHttpModule, provideContextProvider);

    // Unwrapped; callers get a freshly computed string.
    this.provideUserAgentProvider = OkHttpModule_ProvideUserAgentFactory.create(okHttpModule);

    // Memoized so the session service and Rakuten SDK manager share one token store.
    this.provideTokenStorageProvider =
        DoubleCheck.provider(SessionModule_ProvideTokenStorageFactory.create(sessionModule, provideContextProvider));

    // Reads the debug-setting provider, which must already be assigned.
    this.provideBuildConfigurationManagerProvider = DoubleCheck.provider(EnvironmentModule_ProvideBuildConfigurationManagerFactory
        .create(environmentModule, provideDebugSettingRepositoryProvider));

    // Needs the Context and build-configuration providers.
    this.provideLoginManagerProvider = DoubleCheck.provider(
        LoginModule_ProvideLoginManagerFactory.create(loginModule, provideContextProvider, provideBuildConfigurationManagerProvider));

    // SessionManager2 is passed as a lambda because its field is still null at this point; the
    // lambda reads it only when the SSO manager is first built.
    this.provideSsoManagerProvider = DoubleCheck.provider(
        LoginModule_ProvideSsoManagerFactory.create(loginModule, provideContextProvider, provideLoginManagerProvider, () -> provideSessionManager2Provider.get()));

    // Same lambda trick for SessionManager2; the token storage and SSO manager providers are
    // passed directly and are already set.
    this.provideSessionServiceProvider = DoubleCheck.provider(
        SessionModule_ProvideSessionServiceFactory.create(sessionModule, provideTokenStorageProvider, provideSsoManagerProvider, () -> provideSessionManager2Provider.get()));

    // Left unwrapped, so each client that takes it asks the session service for a stream when that
    // client is built.
    this.provideSessionObservableProvider = SessionModule_ProvideSessionObservableFactory
        .create(sessionModule, provideSessionServiceProvider);

    // Eight inputs; every one must already be assigned. The session stream, SSOManager and OkHttp
    // cache set this client apart from the general client. Besides the legacy token (SessionService
    // follows the current session), the member's session goes with each call as on the gateway.
    this.provideOkHttpClientProvider = DoubleCheck.provider(OkHttpModule_ProvideOkHttpClientFactory
        .create(
        okHttpModule,
            () -> java.util.Collections.<okhttp3.Interceptor>singletonList(new BearerTokenAuth(provideAuthRepositoryProvider.get(), provideIoDispatcherProvider.get(), provideFirebasePerformanceWrapperProvider.get())),
            provideNetworkInterceptorProvider,
            provideOkHttpCacheProvider,
            provideUserAgentProvider,
            provideSessionObservableProvider,
            provideDebugSettingRepositoryProvider,
            provideSsoManagerProvider));

    // Built on the main client, so it must follow that assignment.
    this.provideRetrofitProvider =
        DoubleCheck.provider(RetrofitModule_ProvideRetrofitFactory.create(retrofitModule, provideOkHttpClientProvider));

    // The legacy APIs from here on share the main Retrofit and therefore its interceptors and
    // session handling.
    this.provideUserApiProvider = DoubleCheck.provider(RetrofitModule_ProvideUserApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideCollectApiProvider = DoubleCheck.provider(
        RetrofitModule_ProvideCollectApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideCollectionApiProvider = DoubleCheck.provider(
        RetrofitModule_ProvideCollectionApiFactory.create(retrofitModule, provideRetrofitProvider));

    // Appboy manager from AppboyModule with the Context.
    this.provideAppboyManagerProvider =
        DoubleCheck.provider(AppboyModule_ProvideAppboyManagerFactory.create(appboyModule, provideContextProvider));

    // RepositoryModule takes no other providers for this binding.
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideUserRepositoryFactory.create(repositoryModule));

    // Assigned after the adjust tracker that reads it, which works only because that tracker reads
    // it inside a lambda.
    this.provideAdvertiseInfoManagerProvider = DoubleCheck.provider(
        EnvironmentModule_ProvideAdvertiseInfoManagerFactory.create(environmentModule, provideContextProvider));

    // Built here so the Rakuten SDK manager below can receive its provider.
    this.provideAuthApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideAuthApiFactory.create(retrofitModule, provideRetrofitProvider));

    // Every provider passed in is assigned above; moving this earlier would pass a null provider.
    this.provideRakutenSDKManagerProvider = DoubleCheck.provider(
        LoginModule_ProvideRakutenSDKManagerFactory.create(
            loginModule,
            provideContextProvider,
            provideTokenStorageProvider,
            provideAuthApiProvider,
            provideSessionServiceProvider,
            provideLoginManagerProvider,
            provideSsoManagerProvider));

    // RatModule tracker; independent of the roomRatTrackerProvider created later.
    this.provideRatTrackerProvider =
        DoubleCheck.provider(RatModule_ProvideRatTrackerFactory.create(ratModule));

    // Takes the Context provider.
    this.provideSharedPreferenceRepositoryProvider = DoubleCheck.provider(
        AppModule_ProvideSharedPreferenceRepositoryFactory.create(appModule, provideContextProvider));

    this.provideAskApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideAskApiFactory.create(retrofitModule, provideRetrofitProvider));

    // AndroidResource needs no other provider.
    this.provideResourceUtilProvider =
        DoubleCheck.provider(AppModule_ProvideResourceUtilFactory.create(appModule));

    // Braze SDK interface from AppboyModule.
    this.provideAppboyProvider =
        DoubleCheck.provider(AppboyModule_ProvideAppboyFactory.create(appboyModule, provideContextProvider));

    // Repository from RepositoryModule with no inputs.
    this.provideCreateCollectRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideCreateCollectRepositoryFactory.create(repositoryModule));

    // Takes the Picasso provider, which must already be set.
    this.provideUploadImageRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUploadImageRepositoryFactory
        .create(repositoryModule, providePicassoProvider));

    // Item API on the main Retrofit.
    this.provideItemApiProvider = DoubleCheck.provider(RetrofitModule_ProvideItemApiFactory.create(retrofitModule, provideRetrofitProvider));

    // Gets the debug-setting provider but not the session stream, cache or SSO manager, so calls
    // on it carry neither the legacy token nor the member session.
    this.provideGeneralOkHttpClientProvider = DoubleCheck.provider(OkHttpModule_ProvideGeneralOkHttpClientFactory
        .create(
        okHttpModule,
            provideInterceptorProvider,
            provideNetworkInterceptorProvider,
            provideUserAgentProvider,
            provideDebugSettingRepositoryProvider));

    // Assigned before the static-JSON and general APIs that take it.
    this.provideGeneralRetrofitProvider =
        DoubleCheck.provider(RetrofitModule_ProvideGeneralRetrofitFactory.create(retrofitModule, provideGeneralOkHttpClientProvider));

    // Static-JSON API on the general Retrofit.
    this.provideTempUserInfoApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideTempUserInfoApiFactory.create(retrofitModule, provideGeneralRetrofitProvider));

    // Image API on the main Retrofit.
    this.provideImageApiProvider = DoubleCheck.provider(RetrofitModule_ProvideImageApiFactory.create(retrofitModule, provideRetrofitProvider));

    // EventBus from AppModule.
    this.provideEventBusProvider = DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(appModule));

    this.provideCollectRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideCollectRepositoryFactory.create(repositoryModule));

    // Needs the sync cache provider set above.
    this.provideAsyncCacheProvider =
        DoubleCheck.provider(CacheModule_ProvideAsyncCacheFactory.create(cacheModule, provideSyncCacheProvider));

    this.provideConfigRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideConfigRepositoryFactory.create(repositoryModule));

    this.provideCollectFeedRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideCollectFeedRepositoryFactory.create(repositoryModule));

    // FirebasePerformance from the Context.
    this.provideFirebasePerformanceProvider =
        DoubleCheck.provider(PerformanceModule_ProvideFirebasePerformanceFactory.create(performanceModule, provideContextProvider));

    // Built from the FirebasePerformance provider, so it follows that field; BearerTokenAuth
    // instances read it later.
    this.provideFirebasePerformanceWrapperProvider = DoubleCheck.provider(
        PerformanceModule_ProvideFirebasePerformanceWrapperFactory.create(performanceModule, provideFirebasePerformanceProvider));

    // NavigationHelper from NavigationModule.
    this.provideNavigationHelperProvider =
        DoubleCheck.provider(NavigationModule_ProvideNavigationHelperFactory.create(navigationModule));

    this.provideSuggestApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideSuggestApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideCommentApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideCommentApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideLikeApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideLikeApiFactory.create(retrofitModule, provideRetrofitProvider));

    // Takes the main client provider directly, so calls made through it share the main client's
    // interceptors.
    this.provideApiCatelogRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideApiCatelogRetrofitFactory
        .create(retrofitModule, provideOkHttpClientProvider));

    // Needs the catalog Retrofit assigned just above.
    this.provideCouponApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideCouponApiFactory.create(retrofitModule, provideApiCatelogRetrofitProvider));

    this.provideCollectionRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideCollectionRepositoryFactory.create(repositoryModule));

    this.provideCollectionFeedRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideCollectionFeedRepositoryFactory.create(repositoryModule));

    // The two remote configs are separate memoized instances from EnvironmentModule.
    this.provideFirebaseRemoteConfigProvider =
        DoubleCheck.provider(EnvironmentModule_ProvideFirebaseRemoteConfigFactory.create(environmentModule));

    this.provideShortTimeoutFirebaseRemoteConfigProvider =
        DoubleCheck.provider(EnvironmentModule_ProvideShortTimeoutFirebaseRemoteConfigFactory.create(environmentModule));

    // Rae client; takes the session stream provider directly, which is set above.
    this.provideRaeOkHttpClientProvider = DoubleCheck.provider(OkHttpModule_ProvideRaeOkHttpClientFactory
        .create(
        okHttpModule,
            provideInterceptorProvider,
            provideOkHttpCacheProvider,
            provideNetworkInterceptorProvider,
            provideSessionObservableProvider));

    // Built on the Rae client.
    this.provideRaeRetrofitProvider =
        DoubleCheck.provider(RetrofitModule_ProvideRaeRetrofitFactory.create(retrofitModule, provideRaeOkHttpClientProvider));

    // Built on the Rae Retrofit.
    this.provideSmartCouponApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideSmartCouponApiFactory.create(retrofitModule, provideRaeRetrofitProvider));

    // General API on the general Retrofit.
    this.provideGeneralApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideGeneralApiFactory.create(retrofitModule, provideGeneralRetrofitProvider));

    this.provideDiscoverApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideDiscoverApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideCoordinateApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideCoordinateApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideRankingApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideRankingApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideFollowApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideFollowApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideInterestApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideInterestApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideValidationApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideValidationApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideCategoryApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideCategoryApiFactory.create(retrofitModule, provideRetrofitProvider));

    // Needs the legacy CollectApi provider.
    this.provideCollectImageSearchRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCollectImageSearchRepositoryFactory
        .create(repositoryModule, provideCollectApiProvider));

    this.provideNewsApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideNewsApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideMyRoomRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideMyRoomRepositoryFactory.create(repositoryModule));

    this.provideCoordinateRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideCoordinateRepositoryFactory.create(repositoryModule));

    // BlockApi on the main Retrofit.
    this.provideApiProvider = DoubleCheck.provider(RetrofitModule_ProvideApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideHelpApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideHelpApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideReportApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideReportApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideShopApiProvider =
        DoubleCheck.provider(RetrofitModule_ProvideShopApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideSearchRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideSearchRepositoryFactory.create(repositoryModule));

    this.provideSearchFilterHelperProvider =
        DoubleCheck.provider(SearchModule_ProvideSearchFilterHelperFactory.create(searchModule));

    this.provideSettingRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideSettingRepositoryFactory.create(repositoryModule));

    // Device information from CookieModule with the Context.
    this.provideDeviceInformationProvider =
        DoubleCheck.provider(CookieModule_ProvideDeviceInformationFactory.create(cookieModule, provideContextProvider));

    // Created through a factory that takes no module argument.
    this.providesCookieManagerProvider =
        DoubleCheck.provider(CookieModule_ProvidesCookieManagerFactory.create());

    this.provideMannequinModelApiProvider = DoubleCheck.provider(
        RetrofitModule_ProvideMannequinModelApiFactory.create(retrofitModule, provideRetrofitProvider));

    this.provideGenreSelectRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideGenreSelectRepositoryFactory.create(repositoryModule));

    this.provideIchibaItemRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideIchibaItemRepositoryFactory.create(repositoryModule));

    // Runs last: the lambdas above that read the auth repository, IO dispatcher and
    // SessionManager2 fields depend on these being set before any get() is made.
    initializeApp(roomAppModule, providerModule, applicationModule, networkModule);
  }

  /**
   * The newer app bindings, after the legacy ones: they read provideContextProvider, the legacy
   * Retrofit instances and the navigation helper assigned above.
   */
  @SuppressWarnings("unchecked")
  private void initializeApp(final RoomAppModule roomAppModuleParam,
      final ProviderModule providerModuleParam, final ApplicationModule applicationModuleParam,
      final NetworkModule networkModuleParam) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // missing Application fails on first use rather than later.
    this.provideApplicationProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(roomAppModuleParam.provideApplication()));
    // The default SharedPreferences from RoomAppModule, read through the Context provider when
    // first asked.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(roomAppModuleParam.provideSharedPreferences(provideContextProvider.get())));
    // Environment guard from coreAppModule, with no inputs.
    this.createEnvironmentUtilsProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(coreAppModule.createEnvironmentUtils()));
    // Reads the default prefs and env guard through their providers, so it picks up whatever those
    // hold when it is first built.
    this.createProxyManagerProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(coreAppModule.createProxyManager(provideSharedPreferencesProvider.get(), createEnvironmentUtilsProvider.get())));
    // Resolver built from the env guard and proxy manager; many later bindings take it.
    this.createNetworkManagerProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(coreAppModule.createNetworkManager(createEnvironmentUtilsProvider.get(), createProxyManagerProvider.get())));
    // Braze service from ApplicationModule with the Context.
    this.provideBrazeServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideBrazeService(provideContextProvider.get())));
    // SessionManager2 from ApplicationModule with no inputs.
    this.provideSessionManager2Provider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideSessionManager2()));
    // A plain lambda, so every get() calls the module again.
    this.provideIoDispatcherProvider = () -> Preconditions.checkNotNullFromProvides(networkModuleParam.provideIoDispatcher());
    // Each get() derives a new stream from the memoized SessionManager2.
    this.provideAppUserObservableProvider = () -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideAppUserObservable(provideSessionManager2Provider.get()));
    // Each get() calls provideSessionObservable on the module with SessionManager2.
    this.provideAuthResultObservableProvider = () -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideSessionObservable(provideSessionManager2Provider.get()));
    // Uses apiOkHttpClient(), which has no BearerTokenAuth, so building this Retrofit never needs
    // the auth repository.
    this.createRequestProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(dataSource3.createRequest(apiOkHttpClient(), createNetworkManagerProvider.get())));
    // The auth repository takes roomAuthApi(), which runs on createRequestProvider; built on
    // createRequestProvider2 it would need BearerTokenAuth, and with it this repository, while
    // still building it.
    this.provideAuthRepositoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(serviceModule.provideAuthRepository(provideApplicationProvider.get(), authClientHolder(), secureStorage(), provideSessionManager2Provider.get(), roomAuthApi(), provideIoDispatcherProvider.get())));
    // Uses apiOkHttpClient2(), whose BearerTokenAuth reads the auth repository, so it must not be
    // asked for while that repository is being built.
    this.createRequestProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(dataSource3.createRequest(apiOkHttpClient2(), createNetworkManagerProvider.get())));
    // Push registrar from five inputs, including the auth repository and resolver.
    this.providePushRegistrarProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(applicationModuleParam.providePushRegistrar(provideContextProvider.get(), provideAuthRepositoryProvider.get(), createNetworkManagerProvider.get(), provideSessionManager2Provider.get(), provideIoDispatcherProvider.get())));
    // Plain construction with new; no members are filled here.
    this.roomRatTrackerProvider = DoubleCheck.provider(() -> new unnamed.RoomRatTracker());
    // Builds a RewardManager2 around a new RewardAgreementTracker that shares the rat tracker and
    // SessionManager2.
    this.provideRewardManagerProvider = DoubleCheck.provider(() -> new RewardManager2(provideContextProvider.get(), provideAuthRepositoryProvider.get(), new RewardAgreementTracker(roomRatTrackerProvider.get(), provideSessionManager2Provider.get()), provideIoDispatcherProvider.get(), createNetworkManagerProvider.get()));
    // The remote config and crash reporter are built inline on first get(), so the manager holds
    // its own crash reporter instance.
    this.provideRemoteConfigManagerProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(appProvidersModule.provideRemoteConfigManager(Preconditions.checkNotNullFromProvides(coreAppModule.createRemoteConfig()), crashReporter2())));
    // The screen navigator is a CmoConfigViewModel built from the auth repository, remote config
    // manager and IO dispatcher.
    this.provideScreenNavigatorProvider = DoubleCheck.provider(() -> new CmoConfigViewModel(provideAuthRepositoryProvider.get(), provideRemoteConfigManagerProvider.get(), provideIoDispatcherProvider.get()));
    // Builds a Coil cache, then a Coil client with a fresh interceptor list, empty providers and
    // the resolver, then the loader.
    this.createCoilImageLoaderProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(providerModuleParam.createCoilImageLoader(provideContextProvider.get(), Preconditions.checkNotNullFromProvides(httpClientModule.createCoilClient(Preconditions.checkNotNullFromProvides(httpClientModule.createCoilCache(provideContextProvider.get())), namedListOfInterceptor(), Preconditions.checkNotNullFromProvides(providerFactory2.createEmptyProviders()), createNetworkManagerProvider.get())))));
    // ResourceProvider from the Context; memoized so every target observes the same instance.
    this.resourceProvider = DoubleCheck.provider(() -> new ResourceProvider(provideContextProvider.get()));
    // ImageLoader3 created with new and shared.
    this.imageLoader3Provider = DoubleCheck.provider(() -> new ImageLoader3());
    // Unwrapped; each injection gets its own factory.
    this.provideViewModelFactoryProvider = () -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideViewModelFactory(provideApplicationProvider.get()));
    // Unwrapped; each injection gets a flow from ApplicationModule.
    this.provideSessionStateProvider = () -> Preconditions.checkNotNullFromProvides(applicationModuleParam.provideSessionState(provideSessionManager2Provider.get()));
  }

  /**
   * Unscoped: each call builds a new encrypted SharedPreferences and a new SecureStorage around
   * it; the auth repository calls it once, appCleanupManager() on every call.
   */
  private SecureStorage secureStorage() {
    return Preconditions.checkNotNullFromProvides(serviceModule.provideSecureStorage(Preconditions.checkNotNullFromProvides(serviceModule.provideEncryptedSharedPref(provideContextProvider.get()))));
  }

  /**
   * Unscoped holder built from the Application and resolver; only the auth repository asks for it,
   * once.
   */
  private AuthClientHolder authClientHolder() {
    return Preconditions.checkNotNullFromProvides(serviceModule.providesIdSdkWrapper(provideApplicationProvider.get(), createNetworkManagerProvider.get()));
  }

  /**
   * Each call asks providerFactory2 for a new list; the Coil client and both API clients each get
   * their own.
   */
  private List<Interceptor> namedListOfInterceptor() {
    return Preconditions.checkNotNullFromProvides(providerFactory2.createProviders(provideContextProvider.get()));
  }

  /**
   * Client without bearer auth; reached only through createRequestProvider, so in practice it is
   * built once.
   */
  private OkHttpClient apiOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(httpClientModule.createApiClient(namedListOfInterceptor(), Preconditions.checkNotNullFromProvides(providerFactory2.createEmptyProviders()), Preconditions.checkNotNullFromProvides(httpClientModule.createApiCache(provideContextProvider.get())), Preconditions.checkNotNullFromProvides(httpClientModule.userAgent()), createNetworkManagerProvider.get()));
  }

  /**
   * Same inputs as apiOkHttpClient() plus a new BearerTokenAuth over the auth repository, IO
   * dispatcher and performance wrapper.
   */
  private OkHttpClient apiOkHttpClient2() {
    return Preconditions.checkNotNullFromProvides(httpClientModule.createApiClientWithInterceptor(namedListOfInterceptor(), Preconditions.checkNotNullFromProvides(providerFactory2.createEmptyProviders()), Preconditions.checkNotNullFromProvides(httpClientModule.createApiCache(provideContextProvider.get())), Preconditions.checkNotNullFromProvides(httpClientModule.userAgent()), new BearerTokenAuth(provideAuthRepositoryProvider.get(), provideIoDispatcherProvider.get(), provideFirebasePerformanceWrapperProvider.get()), createNetworkManagerProvider.get()));
  }

  /**
   * Built on createRequestProvider each time it is called; the auth repository,
   * ProfileEditPresenter and LoginActivity each ask separately.
   */
  private RoomAuthApi roomAuthApi() {
    return Preconditions.checkNotNullFromProvides(dataSource3.provideRoomAuthApi(createRequestProvider.get()));
  }

  /**
   * Built from coreAppModule with the Context; separate from the memoized EnvironmentModule
   * instance in provideAdvertiseInfoManagerProvider.
   */
  private AdvertisingInfoManager advertisingInfoManager() {
    return Preconditions.checkNotNullFromProvides(coreAppModule.createAdvertisingInfoManager(provideContextProvider.get()));
  }

  /**
   * Unscoped: each call builds a new cleanup manager with a new SecureStorage, while the Braze
   * service, rat tracker and reward manager are shared.
   */
  private AppCleanupManager appCleanupManager() {
    return Preconditions.checkNotNullFromProvides(serviceModule.provideRewardTracker(secureStorage(), provideBrazeServiceProvider.get(), roomRatTrackerProvider.get(), provideRewardManagerProvider.get()));
  }

  /**
   * Unscoped: RoomApp and the remote config manager each get their own crash reporter.
   */
  private CrashReporter2 crashReporter2() {
    return Preconditions.checkNotNullFromProvides(coreAppModule.createAnalytics());
  }

  /**
   * Item API from dataSource3 on the bearer Retrofit; asked for again on every call.
   */
  private unnamed.ItemApi itemApi() {
    return Preconditions.checkNotNullFromProvides(dataSource3.provideItemApi(createRequestProvider2.get()));
  }

  /**
   * Static-JSON API from dataSource3 on the general Retrofit.
   */
  private unnamed.StaticJsonAPI staticJsonAPI() {
    return Preconditions.checkNotNullFromProvides(dataSource3.provideStaticJsonApi(provideGeneralRetrofitProvider.get()));
  }

  /**
   * News repository built from a news API and provideUserApi2, both on createRequestProvider2;
   * NavigationPresenter and NotificationsFragment each get a separate one.
   */
  private unnamed.NotificationRepository notificationRepository() {
    return Preconditions.checkNotNullFromProvides(appProvidersModule.provideNewsRepository(Preconditions.checkNotNullFromProvides(appProvidersModule.provideNewsApi(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get()))));
  }

  /**
   * Returns what provideUserProfileRepository builds from seven APIs on createRequestProvider2;
   * MaintenanceActivity and MyRoomPresenter each get a separate one.
   */
  private unnamed.CollectApi collectApi() {
    return Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserProfileRepository(Preconditions.checkNotNullFromProvides(dataSource3.provideUserApi3(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideLikeApi(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideCollectApi2(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideCoordinateApi2(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideRoyVoteStatusApi(createRequestProvider2.get()))));
  }

  /**
   * The only public entry point; build() on the returned Builder creates the component.
   */
  public static Builder builder() {
    return new Builder();
  }

@Override
  public void inject(RoomApp target) {
    // Fills RoomApp's eleven members; see injectRoomApp.
    injectRoomApp(target);
  }

@Override
  public void inject(AffiliateActivity target) {
    // RoomBaseActivity members are set before AffiliateActivity's own, so the base members are
    // ready when the subclass members are set.
    injectRoomBaseActivity(target);
    injectAffiliateActivity(target);
  }

@Override
  public void inject(AffiliateListPresenter target) {
    // Fills just the legacy rat tracker from RatModule.
    injectAffiliateListPresenter(target);
  }

@Override
  public void inject(CollectRepositoryImpl target) {
    // Sets the four legacy APIs.
    injectCollectRepositoryImpl(target);
  }

@Override
  public void inject(CollectCompleteActivity target) {
    // Display metrics, Picasso and the event bus.
    injectCollectCompleteActivity(target);
  }

@Override
  public void inject(CollectCompletePresenter target) {
    injectCollectCompletePresenter(target);
  }

@Override
  public void inject(CollectionGridAdapter target) {
    injectCollectionGridAdapter(target);
  }

@Override
  public void inject(CreateCollectActivity target) {
    injectCreateCollectActivity(target);
  }

@Override
  public void inject(CreateCollectPresenter target) {
    injectCreateCollectPresenter(target);
  }

@Override
  public void inject(CreateCollectRepositoryImpl target) {
    // Sets collect, item, static-JSON and preference members.
    injectCreateCollectRepositoryImpl(target);
  }


@Override
  public void inject(CollectDetailActivity target) {
    injectCollectDetailActivity(target);
  }

@Override
  public void inject(CollectDetailPresenter target) {
    injectCollectDetailPresenter(target);
  }

@Override
  public void inject(RecommendItemView target) {
    injectRecommendItemView(target);
  }

@Override
  public void inject(CollectionRepositoryImpl target) {
    injectCollectionRepositoryImpl(target);
  }

@Override
  public void inject(EditCollectionActivity target) {
    // Base members first, then EditCollectionActivity's six.
    injectRoomBaseActivity(target);
    injectEditCollectionActivity(target);
  }

@Override
  public void inject(CollectionDetailActivity target) {
    injectCollectionDetailActivity(target);
  }

@Override
  public void inject(CollectionDetailPresenter target) {
    injectCollectionDetailPresenter(target);
  }

@Override
  public void inject(CommentListActivity target) {
    injectCommentListActivity(target);
  }


@Override
  public void inject(LaunchActivity target) {
    injectLaunchActivity(target);
  }

/**
 * Sets nothing on the target; the call returns without touching it.
 */
@Override
  public void inject(PitariLifecycleObserver target) {
  }

@Override
  public void inject(ExternalLinkForwardingActivity target) {
    // Fills navigation helper, rat tracker, auth manager and a fresh cleanup manager.
    injectExternalLinkForwardingActivity(target);
  }

@Override
  public void inject(AppDependencies target) {
    // Sets five members, including a legacy app-user stream from getAppUserObservable().
    injectAppDependencies(target);
  }

@Override
  public void inject(unnamed.RoomRatTracker target) {
    // Sets the tracker's auth manager; trackers made by roomRatTrackerProvider are not passed
    // through here by this class.
    injectRoomRatTracker2(target);
  }

@Override
  public void inject(NavigationPresenter target) {
    injectNavigationPresenter(target);
  }

@Override
  public void inject(CollectImageAdapter target) {
    injectCollectImageAdapter(target);
  }

/**
 * Sets nothing on the target.
 */
@Override
  public void inject(SearchCropImageActivity target) {
  }

@Override
  public void inject(SubscriptionBottomSheetDialog target) {
    injectSubscriptionBottomSheetDialog(target);
  }

@Override
  public void inject(SubscriptionViewModel target) {
    injectSubscriptionViewModel(target);
  }

/**
 * Sets nothing on the target.
 */
@Override
  public void inject(BaseActivity target) {
  }

@Override
  public void inject(CoordinateCompleteViewModel target) {
    injectCoordinateCompleteViewModel(target);
  }

@Override
  public void inject(BrandSelectPresenter target) {
    injectBrandSelectPresenter(target);
  }

@Override
  public void inject(CoordinateHtmlCopyActivity target) {
    injectCoordinateHtmlCopyActivity(target);
  }

@Override
  public void inject(CoordinateHtmlCopyViewModel target) {
    injectCoordinateHtmlCopyViewModel(target);
  }

/**
 * Sets nothing on the target.
 */
@Override
  public void inject(EditCoordinateActivity target) {
  }

@Override
  public void inject(DiscoverViewModel target) {
    injectDiscoverViewModel(target);
  }

@Override
  public void inject(DiscoverLatestCollectFragment target) {
    injectDiscoverLatestCollectFragment(target);
  }

@Override
  public void inject(DiscoverLatestCollectionFragment target) {
    injectDiscoverLatestCollectionFragment(target);
  }

@Override
  public void inject(DiscoverRankingItemFragment target) {
    injectDiscoverRankingItemFragment(target);
  }

@Override
  public void inject(DiscoverRankingUserFragment target) {
    injectDiscoverRankingUserFragment(target);
  }

@Override
  public void inject(GuidanceViewModel target) {
    injectGuidanceViewModel(target);
  }

@Override
  public void inject(HomeFragment target) {
    injectHomeFragment(target);
  }

@Override
  public void inject(FollowingFeedFragment target) {
    injectFollowingFeedFragment(target);
  }

@Override
  public void inject(WidgetViewHolder target) {
    injectWidgetViewHolder(target);
  }

@Override
  public void inject(FeedCoordinateFragment target) {
    injectFeedCoordinateFragment(target);
  }

@Override
  public void inject(RecommendationCollectFeedFragment target) {
    injectRecommendationCollectFeedFragment(target);
  }

/**
 * Sets nothing on ReportActivity, WithdrawActivity, QRCodeActivity or QRCodeReaderActivity; those
 * four inject methods have empty bodies.
 */
@Override
  public void inject(ReportActivity target) {
  }

@Override
  public void inject(WithdrawActivity target) {
  }

@Override
  public void inject(QRCodeActivity target) {
  }

@Override
  public void inject(QRCodeReaderActivity target) {
  }

@Override
  public void inject(RewardMissionSuccessDialog target) {
    injectRewardMissionSuccessDialog(target);
  }

@Override
  public void inject(RewardTutorialActivity target) {
    injectRewardTutorialActivity(target);
  }

@Override
  public void inject(RewardTutorialViewModel target) {
    injectRewardTutorialViewModel(target);
  }

/**
 * Sets nothing on the target.
 */
@Override
  public void inject(SearchFilterFragment target) {
  }

@Override
  public void inject(BrazeBroadcastReceiver target) {
    injectBrazeBroadcastReceiver(target);
  }

/**
 * Sets nothing on the target.
 */
@Override
  public void inject(SettingsActivity target) {
  }

@Override
  public void inject(CollectErrorHandler target) {
    injectCollectErrorHandler(target);
  }

@Override
  public void inject(CollectPagingSource target) {
    injectCollectPagingSource(target);
  }

@Override
  public void inject(ColorPaletteRepository target) {
    injectColorPaletteRepository(target);
  }

@Override
  public void inject(CoordinateEditResultPopup target) {
    injectCoordinateEditResultPopup(target);
  }

@Override
  public void inject(CoordinateIchibaItemAdapter target) {
    injectCoordinateIchibaItemAdapter(target);
  }

@Override
  public void inject(CoordinateViewHolder target) {
    injectCoordinateViewHolder(target);
  }

@Override
  public void inject(CropImagePresenter target) {
    injectCropImagePresenter(target);
  }

@Override
  public void inject(CropResultHandler target) {
    injectCropResultHandler(target);
  }

@Override
  public void inject(DeepLinkPresenter target) {
    injectDeepLinkPresenter(target);
  }

@Override
  public void inject(RankingPagedSource target) {
    injectRankingPagedSource(target);
  }

@Override
  public void inject(RatePresenter target) {
    injectRatePresenter(target);
  }

@Override
  public void inject(UiMessagePresenter target) {
    injectUiMessagePresenter(target);
  }

@Override
  public void inject(UiMessenger target) {
    injectUiMessenger(target);
  }

@Override
  public void inject(UserViewHolder target) {
    injectUserViewHolder(target);
  }

@Override
  public void inject(UserViewHolder2 target) {
    injectUserViewHolder2(target);
  }

@Override
  public void inject(RoomBaseActivity target) {
    injectRoomBaseActivity(target);
  }

/**
 * Fills only the current-user stream. SearchInterestFragment runs this before its own injection;
 * DiscoverFragment is a plain Fragment and has no such stream.
 */
@Override
  public void inject(RoomBaseFragment target) {
    // injectRoomBaseFragment asks provideAppUserObservableProvider once, so each fragment gets its
    // own stream from SessionManager2.
    injectRoomBaseFragment(target);
  }

@Override
  public void inject(CollectPresenter target) {
    injectCollectPresenter(target);
  }

@Override
  public void inject(CollectView target) {
    injectCollectView(target);
  }

@Override
  public void inject(CollectViewModel target) {
    injectCollectViewModel(target);
  }

@Override
  public void inject(CollectionAdapter target) {
    injectCollectionAdapter(target);
  }

@Override
  public void inject(CollectionPresenter target) {
    injectCollectionPresenter(target);
  }

@Override
  public void inject(CollectionView target) {
    injectCollectionView(target);
  }

@Override
  public void inject(CoordinatePresenter target) {
    injectCoordinatePresenter(target);
  }

@Override
  public void inject(CoordinateView target) {
    injectCoordinateView(target);
  }

@Override
  public void inject(CoordinateFilterPresenter target) {
    injectCoordinateFilterPresenter(target);
  }

@Override
  public void inject(TagPresenterImpl target) {
    // The method is named after TagPresenterImpl while the helper and injector carry the
    // TagPresenter name.
    injectTagPresenter(target);
  }

@Override
  public void inject(FixedRatioCropImageActivity target) {
    // Three levels in order: RoomBaseActivity, then BaseCropImageActivity, then the concrete
    // activity's own members.
    injectRoomBaseActivity(target);
    injectBaseCropImageActivity(target);
    injectFixedRatioCropImageActivity(target);
  }

@Override
  public void inject(FreeCropImageActivity target) {
    // Same three-step order as the fixed-ratio crop activity.
    injectRoomBaseActivity(target);
    injectBaseCropImageActivity(target);
    injectFreeCropImageActivity(target);
  }

@Override
  public void inject(PinchCropImageActivity target) {
    // Same order; the concrete step sets only the activity's presenter slot.
    injectRoomBaseActivity(target);
    injectBaseCropImageActivity(target);
    injectPinchCropImageActivity(target);
  }

@Override
  public void inject(GenreActivity target) {
    // Base members first, then GenreActivity's five.
    injectRoomBaseActivity(target);
    injectGenreActivity(target);
  }

@Override
  public void inject(com.valvilio.room.common.profile.ProfileEditPresenter target) {
    // Fills fourteen members; see injectProfileEditPresenter.
    injectProfileEditPresenter(target);
  }

@Override
  public void inject(SelectCategoryFragment target) {
    injectSelectCategoryFragment(target);
  }

@Override
  public void inject(SelectInterestFragment target) {
    injectSelectInterestFragment(target);
  }

@Override
  public void inject(ItemView target) {
    injectItemView(target);
  }

@Override
  public void inject(CollectListActivity target) {
    // Base first, then the list activity's own three.
    injectRoomBaseActivity(target);
    injectCollectListActivity(target);
  }

@Override
  public void inject(CollectionListActivity target) {
    injectRoomBaseActivity(target);
    injectCollectionListActivity(target);
  }

@Override
  public void inject(UserListActivity target) {
    injectRoomBaseActivity(target);
    injectUserListActivity(target);
  }

@Override
  public void inject(CoreEventHandler target) {
    injectCoreEventHandler(target);
  }

@Override
  public void inject(CoreInjectWrapper target) {
    injectCoreInjectWrapper(target);
  }

@Override
  public void inject(CoreViewModel target) {
    injectCoreViewModel(target);
  }

@Override
  public void inject(UserHandler target) {
    injectUserHandler(target);
  }

@Override
  public void inject(MainNaviActivity target) {
    // Only MainNaviActivity's own seven members; no RoomBaseActivity step runs for this target.
    injectMainNaviActivity(target);
  }

@Override
  public void inject(EditProfileFragment target) {
    injectEditProfileFragment(target);
  }

@Override
  public void inject(UserAdapter target) {
    injectUserAdapter(target);
  }

@Override
  public void inject(UserListAdapter target) {
    injectUserListAdapter(target);
  }

@Override
  public void inject(CircleCoreImageWidget target) {
    injectCircleCoreImageWidget(target);
  }

@Override
  public void inject(CoreImageWidget target) {
    injectCoreImageWidget(target);
  }

@Override
  public void inject(WebViewPresenter target) {
    injectWebViewPresenter(target);
  }

@Override
  public void inject(CoordinateRepositoryImpl target) {
    injectCoordinateRepositoryImpl(target);
  }

@Override
  public void inject(BrandPresenter target) {
    injectBrandPresenter(target);
  }

@Override
  public void inject(ColorSelectPresenter target) {
    injectColorSelectPresenter(target);
  }

@Override
  public void inject(ColorSelectRepository target) {
    // Fills the one coordinate API; the same helper also fills repositories this class creates
    // itself.
    injectColorSelectRepository(target);
  }

@Override
  public void inject(GenreSelectPresenter target) {
    injectGenreSelectPresenter(target);
  }

@Override
  public void inject(GenreSelectRepository target) {
    injectGenreSelectRepository(target);
  }

@Override
  public void inject(IchibaItemRepositoryImpl target) {
    injectIchibaItemRepositoryImpl(target);
  }

@Override
  public void inject(ItemSelectPresenter target) {
    injectItemSelectPresenter(target);
  }

@Override
  public void inject(ItemSelectRecyclerAdapter target) {
    injectItemSelectRecyclerAdapter(target);
  }

@Override
  public void inject(IchibaItemSelectPresenter target) {
    injectIchibaItemSelectPresenter(target);
  }

@Override
  public void inject(MyRoomSelectPresenter target) {
    injectMyRoomSelectPresenter(target);
  }

@Override
  public void inject(UserIchibaItemSelectPresenter target) {
    injectUserIchibaItemSelectPresenter(target);
  }

@Override
  public void inject(CoordinateDetailActivity target) {
    injectCoordinateDetailActivity(target);
  }

@Override
  public void inject(CoordinateFragment target) {
    injectCoordinateFragment(target);
  }


@Override
  public void inject(CoordinateItemPresenter target) {
    injectCoordinateItemPresenter(target);
  }

@Override
  public void inject(CoordinateItemView target) {
    injectCoordinateItemView(target);
  }

@Override
  public void inject(EditCoordinatePresenter target) {
    injectEditCoordinatePresenter(target);
  }

@Override
  public void inject(ImageCropHandler target) {
    injectImageCropHandler(target);
  }

@Override
  public void inject(EditCoordInfoFragment target) {
    injectEditCoordInfoFragment(target);
  }

@Override
  public void inject(EditCoordInfoPresenter target) {
    injectEditCoordInfoPresenter(target);
  }

@Override
  public void inject(EditCoordItemFragment target) {
    injectEditCoordItemFragment(target);
  }


@Override
  public void inject(EditCoordItemViewModel target) {
    injectEditCoordItemViewModel(target);
  }

@Override
  public void inject(RegisterCoordFragment target) {
    injectRegisterCoordFragment(target);
  }

@Override
  public void inject(CoordinateResultPopup target) {
    injectCoordinateResultPopup(target);
  }

@Override
  public void inject(DiscoverFragment target) {
    // No RoomBaseFragment step runs; only injectDiscoverFragment is called.
    injectDiscoverFragment(target);
  }

@Override
  public void inject(OfficialUserAdapter target) {
    injectOfficialUserAdapter(target);
  }

@Override
  public void inject(DiscoverCollectAdapter target) {
    injectDiscoverCollectAdapter(target);
  }

@Override
  public void inject(DiscoverCollectView target) {
    injectDiscoverCollectView(target);
  }

@Override
  public void inject(GuidancePresenter target) {
    injectGuidancePresenter(target);
  }

@Override
  public void inject(LoginActivity target) {
    // Base first, then LoginActivity's nine members.
    injectRoomBaseActivity(target);
    injectLoginActivity(target);
  }

@Override
  public void inject(LoginExtraView target) {
    injectLoginExtraView(target);
  }

@Override
  public void inject(AccountCreateActivity target) {
    // Base first, then the SDK manager and a fresh cleanup manager.
    injectRoomBaseActivity(target);
    injectAccountCreateActivity(target);
  }

@Override
  public void inject(QueryActivity target) {
    injectRoomBaseActivity(target);
    injectQueryActivity(target);
  }

@Override
  public void inject(AppFeedbackActivity target) {
    injectAppFeedbackActivity(target);
  }

@Override
  public void inject(AppFeedbackPresenter target) {
    injectAppFeedbackPresenter(target);
  }

@Override
  public void inject(RateAppPresenter target) {
    injectRateAppPresenter(target);
  }

@Override
  public void inject(ReportPresenter target) {
    injectReportPresenter(target);
  }

@Override
  public void inject(WithdrawDetailPresenter target) {
    injectWithdrawDetailPresenter(target);
  }





@Override
  public void inject(CollectionFeedRepositoryImpl target) {
    // Picks the legacy helper by the argument's static type; the unnamed repository of the same
    // simple name has its own overload.
    injectCollectionFeedRepositoryImpl(target);
  }



@Override
  public void inject(CollectFeedRepositoryImpl target) {
    injectCollectFeedRepositoryImpl(target);
  }


@Override
  public void inject(WidgetAdapterDelegate target) {
    injectWidgetAdapterDelegate(target);
  }

@Override
  public void inject(MyRoomActivity target) {
    injectMyRoomActivity(target);
  }

@Override
  public void inject(MyRoomFragment target) {
    injectMyRoomFragment(target);
  }


@Override
  public void inject(MyRoomRepositoryImpl target) {
    injectMyRoomRepositoryImpl(target);
  }

@Override
  public void inject(MyRoomHeaderPresenter target) {
    injectMyRoomHeaderPresenter(target);
  }

@Override
  public void inject(MyRoomHeaderView target) {
    injectMyRoomHeaderView(target);
  }

@Override
  public void inject(ProfileEditActivity target) {
    // Only the RoomBaseActivity members are set; there is no profile-specific helper.
    injectRoomBaseActivity(target);
  }

@Override
  public void inject(QRCodePresenter target) {
    injectQRCodePresenter(target);
  }


@Override
  public void inject(NotificationsFragment target) {
    injectNotificationsFragment(target);
  }


@Override
  public void inject(IchibaSearchActivity target) {
    // Base first, then search service and analytics.
    injectRoomBaseActivity(target);
    injectIchibaSearchActivity(target);
  }

@Override
  public void inject(SearchActivity target) {
    // Base first, then navigator and image loader.
    injectRoomBaseActivity(target);
    injectSearchActivity(target);
  }

@Override
  public void inject(SearchFragment target) {
    injectSearchFragment(target);
  }

@Override
  public void inject(SearchFragmentPresenter target) {
    injectSearchFragmentPresenter(target);
  }

@Override
  public void inject(SearchInterestFragment target) {
    // The base fragment's user stream is set before the fragment's own two members.
    injectRoomBaseFragment(target);
    injectSearchInterestFragment(target);
  }

@Override
  public void inject(CoordinateListPresenter target) {
    injectCoordinateListPresenter(target);
  }

@Override
  public void inject(ImageSearchActivity target) {
    injectImageSearchActivity(target);
  }

@Override
  public void inject(ImageSearchPresenter target) {
    injectImageSearchPresenter(target);
  }

@Override
  public void inject(CollectItemView target) {
    injectCollectItemView(target);
  }

@Override
  public void inject(SearchFilterHelper target) {
    injectSearchFilterHelper(target);
  }

@Override
  public void inject(SearchRepositoryImpl target) {
    injectSearchRepositoryImpl(target);
  }

@Override
  public void inject(SearchResultFragment target) {
    injectSearchResultFragment(target);
  }

@Override
  public void inject(CouponBackgroundViewGroup target) {
    injectCouponBackgroundViewGroup(target);
  }

@Override
  public void inject(CouponView target) {
    injectCouponView(target);
  }

@Override
  public void inject(CouponViewHolder target) {
    injectCouponViewHolder(target);
  }

@Override
  public void inject(CouponAcquisitionPopup target) {
    injectCouponAcquisitionPopup(target);
  }

@Override
  public void inject(IchibaDeepLinkService target) {
    injectIchibaDeepLinkService(target);
  }

@Override
  public void inject(AppboyServiceImpl target) {
    injectAppboyServiceImpl(target);
  }

@Override
  public void inject(SSOLogoutReceiver target) {
    injectSSOLogoutReceiver(target);
  }

@Override
  public void inject(SettingsPresenter target) {
    injectSettingsPresenter(target);
  }

@Override
  public void inject(SettingsRepositoryImpl target) {
    injectSettingsRepositoryImpl(target);
  }

@Override
  public void inject(SnsFriendListPresenter target) {
    injectSnsFriendListPresenter(target);
  }

@Override
  public void inject(HelpPresenter target) {
    injectHelpPresenter(target);
  }

@Override
  public void inject(UserRepositoryImpl target) {
    injectUserRepositoryImpl(target);
  }

@Override
  public void inject(ConfigRepositoryImpl target) {
    injectConfigRepositoryImpl(target);
  }

@Override
  public void inject(WidgetPresenter target) {
    injectWidgetPresenter(target);
  }

@Override
  public void inject(WidgetView target) {
    injectWidgetView(target);
  }

@Override
  public void inject(WidgetItemListPresenter target) {
    injectWidgetItemListPresenter(target);
  }

@Override
  public void inject(WidgetListItemView target) {
    injectWidgetListItemView(target);
  }

@Override
  public DisplayMetrics getDisplayMetrics() {
    // Returns the memoized DisplayMetrics, the same object injected into views.
    return provideDisplayMetricsProvider.get();
  }

@Override
  public Picasso getPicasso() {
    // Same Picasso instance as every Picasso target.
    return providePicassoProvider.get();
  }

@Override
  public UserApi getUserApi() {
    // The legacy main-Retrofit user API.
    return provideUserApiProvider.get();
  }

@Override
  public SessionService getSessionService() {
    // The one memoized SessionService.
    return provideSessionServiceProvider.get();
  }

@Override
  public Observable<Session> getSessionStream() {
    // Each call asks the static proxy again with the memoized SessionService.
    return SessionModule_ProvideSessionObservableFactory.proxyProvideSessionObservable(provideSessionServiceProvider.get());
  }

@Override
  public Context getContext() {
    // The Context from AppModule.
    return provideContextProvider.get();
  }

@Override
  public BuildConfigurationManager getBuildConfigurationManager() {
    // The instance built from the debug-setting repository.
    return provideBuildConfigurationManagerProvider.get();
  }


  /**
   * Fills the coordinate API on either a target passed to inject or a repository this class
   * creates for ColorSelectPresenter or EditCoordItemViewModel.
   */
  private ColorSelectRepository injectColorSelectRepository(ColorSelectRepository instance) {
    com.valvilio.room.coordinate.create.colorselection.ColorSelectRepository_MembersInjector.injectCoordinateApi(instance, provideCoordinateApiProvider.get());
    return instance;
  }

  /**
   * Legacy AppUser stream from SessionService; a different type from the unnamed.AppUser stream of
   * provideAppUserObservableProvider.
   */
  private Observable<AppUser> getAppUserObservable() {
    return SessionModule_ProvideAppUserObservableFactory.proxyProvideAppUserObservable(provideSessionServiceProvider.get());
  }

  /**
   * Eleven members, from the memoized newer providers except the cleanup manager and crash
   * reporter, which are built fresh for this call.
   */
  private RoomApp injectRoomApp(RoomApp instance) {
    com.valvilio.room.RoomApp_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    // appCleanupManager() builds a new manager with its own SecureStorage for RoomApp alone.
    com.valvilio.room.RoomApp_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    com.valvilio.room.RoomApp_MembersInjector.injectAdvertisingInfoManager(instance, provideAdvertiseInfoManagerProvider.get());
    com.valvilio.room.RoomApp_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    // The slot named PitariManager receives the ScreenNavigator, which is the CmoConfigViewModel
    // built in initializeApp.
    com.valvilio.room.RoomApp_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    com.valvilio.room.RoomApp_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    com.valvilio.room.RoomApp_MembersInjector.injectCoilImageLoader(instance, createCoilImageLoaderProvider.get());
    // The crash reporter built here is separate from the one held by the remote config manager.
    com.valvilio.room.RoomApp_MembersInjector.injectFirebaseCrashlytics(instance, crashReporter2());
    com.valvilio.room.RoomApp_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    // The configuration-manager slot receives the GatewayUrlResolver.
    com.valvilio.room.RoomApp_MembersInjector.injectConfigurationManager(instance, createNetworkManagerProvider.get());
    // The session-tracker slot receives the ProxyManager.
    com.valvilio.room.RoomApp_MembersInjector.injectSessionTracker(instance, createProxyManagerProvider.get());
    return instance;
  }

  /**
   * Four members, the last a new cleanup manager per activity.
   */
  private ExternalLinkForwardingActivity injectExternalLinkForwardingActivity(ExternalLinkForwardingActivity instance) {
    // Shared NavigationHelper.
    com.valvilio.room.common.ExternalLinkForwardingActivity_MembersInjector.injectNavigationHelper(instance, provideNavigationHelperProvider.get());
    com.valvilio.room.common.ExternalLinkForwardingActivity_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.ExternalLinkForwardingActivity_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    // Each injected activity gets its own cleanup manager.
    com.valvilio.room.common.ExternalLinkForwardingActivity_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    return instance;
  }

  /**
   * Five members; the app-user stream is the legacy one from SessionService.
   */
  private AppDependencies injectAppDependencies(AppDependencies instance) {
    // Same env guard RoomBaseActivity receives.
    unnamed.AppDependencies_MembersInjector.injectEnvironmentUtils(instance, createEnvironmentUtilsProvider.get());
    unnamed.AppDependencies_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    unnamed.AppDependencies_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    unnamed.AppDependencies_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    // getAppUserObservable() asks the proxy once for this target.
    unnamed.AppDependencies_MembersInjector.injectAppUserObservable(instance, getAppUserObservable());
    return instance;
  }

  /**
   * One member: the auth repository.
   */
  private unnamed.RoomRatTracker injectRoomRatTracker2(unnamed.RoomRatTracker instance) {
    unnamed.RoomRatTracker_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * Shared ImageLoader3.
   */
  private CollectImageAdapter injectCollectImageAdapter(CollectImageAdapter instance) {
    com.valvilio.room.collect.create.CollectImageAdapter_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * View-model factory, auth manager and a new cleanup manager.
   */
  private SubscriptionBottomSheetDialog injectSubscriptionBottomSheetDialog(SubscriptionBottomSheetDialog instance) {
    // Each dialog gets a factory of its own from the unwrapped provider.
    com.valvilio.room.common.favoritefollow.SubscriptionBottomSheetDialog_MembersInjector.injectFactory(instance, provideViewModelFactoryProvider.get());
    com.valvilio.room.common.favoritefollow.SubscriptionBottomSheetDialog_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.favoritefollow.SubscriptionBottomSheetDialog_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    return instance;
  }

  private SubscriptionViewModel injectSubscriptionViewModel(SubscriptionViewModel instance) {
    // The follow-repository slot receives what provideAuthTokenStore returns; nothing memoizes it,
    // so each view model asks again.
    com.valvilio.room.common.favoritefollow.SubscriptionViewModel_MembersInjector.injectFollowRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideAuthTokenStore()));
    return instance;
  }

  private CoordinateCompleteViewModel injectCoordinateCompleteViewModel(CoordinateCompleteViewModel instance) {
    // Uses the newer shared tracker.
    com.valvilio.room.coordinate.complete.CoordinateCompleteViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  private BrandSelectPresenter injectBrandSelectPresenter(BrandSelectPresenter instance) {
    // The repository slot receives what provideNetworkMonitor returns, built per injection.
    com.valvilio.room.coordinate.create.brand.BrandSelectPresenter_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    return instance;
  }

  /**
   * Resolver and a fresh view-model factory.
   */
  private CoordinateHtmlCopyActivity injectCoordinateHtmlCopyActivity(CoordinateHtmlCopyActivity instance) {
    // Configuration-manager slot gets the GatewayUrlResolver.
    com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity_MembersInjector.injectConfigurationManager(instance, createNetworkManagerProvider.get());
    com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity_MembersInjector.injectFactory(instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Tracker and a per-injection network-monitor result.
   */
  private CoordinateHtmlCopyViewModel injectCoordinateHtmlCopyViewModel(CoordinateHtmlCopyViewModel instance) {
    com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // Coordinate-repository slot gets provideNetworkMonitor's result.
    com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyViewModel_MembersInjector.injectCoordinateRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    return instance;
  }

  /**
   * Four shared singletons.
   */
  private DiscoverViewModel injectDiscoverViewModel(DiscoverViewModel instance) {
    com.valvilio.room.discover.DiscoverViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // The session-manager slot gets the auth repository.
    com.valvilio.room.discover.DiscoverViewModel_MembersInjector.injectSessionManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.discover.DiscoverViewModel_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    // PitariManager slot gets the ScreenNavigator.
    com.valvilio.room.discover.DiscoverViewModel_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    return instance;
  }

  private GuidanceViewModel injectGuidanceViewModel(GuidanceViewModel instance) {
    com.valvilio.room.guidance.GuidanceViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Four shared singletons.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    com.valvilio.room.home.HomeFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // ResourceProvider, the same instance MainNaviActivity receives.
    com.valvilio.room.home.HomeFragment_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    // The default preferences file from RoomAppModule.
    com.valvilio.room.home.HomeFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    com.valvilio.room.home.HomeFragment_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    return instance;
  }

  /**
   * Two shared singletons.
   */
  private FollowingFeedFragment injectFollowingFeedFragment(FollowingFeedFragment instance) {
    com.valvilio.room.home.following_feed.FollowingFeedFragment_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    com.valvilio.room.home.following_feed.FollowingFeedFragment_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * Image loader, Resources and the newer tracker.
   */
  private WidgetViewHolder injectWidgetViewHolder(WidgetViewHolder instance) {
    com.valvilio.room.home.following_feed.collect_feed.widget.WidgetViewHolder_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.home.following_feed.collect_feed.widget.WidgetViewHolder_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.home.following_feed.collect_feed.widget.WidgetViewHolder_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Application, event bus and a session-state flow.
   */
  private FeedCoordinateFragment injectFeedCoordinateFragment(FeedCoordinateFragment instance) {
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    // Unwrapped provider, so each fragment gets its own flow from ApplicationModule.
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateFragment_MembersInjector.injectAppSessionState(instance, provideSessionStateProvider.get());
    return instance;
  }

  /**
   * Three shared singletons.
   */
  private RewardMissionSuccessDialog injectRewardMissionSuccessDialog(RewardMissionSuccessDialog instance) {
    com.valvilio.room.reward.RewardMissionSuccessDialog_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.reward.RewardMissionSuccessDialog_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.reward.RewardMissionSuccessDialog_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * One fresh view-model factory.
   */
  private RewardTutorialActivity injectRewardTutorialActivity(RewardTutorialActivity instance) {
    com.valvilio.room.reward.tutorial.RewardTutorialActivity_MembersInjector.injectFactory(instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Reward manager, auth repository and tracker, all shared.
   */
  private RewardTutorialViewModel injectRewardTutorialViewModel(RewardTutorialViewModel instance) {
    com.valvilio.room.reward.tutorial.RewardTutorialViewModel_MembersInjector.injectRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.reward.tutorial.RewardTutorialViewModel_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.reward.tutorial.RewardTutorialViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Shared BrazeService.
   */
  private BrazeBroadcastReceiver injectBrazeBroadcastReceiver(BrazeBroadcastReceiver instance) {
    com.valvilio.room.services.push.braze.BrazeBroadcastReceiver_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    return instance;
  }

  /**
   * ResourceProvider.
   */
  private CollectErrorHandler injectCollectErrorHandler(CollectErrorHandler instance) {
    unnamed.CollectErrorHandler_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    return instance;
  }

  /**
   * Legacy SuggestApi on the main Retrofit.
   */
  private CollectPagingSource injectCollectPagingSource(CollectPagingSource instance) {
    unnamed.CollectPagingSource_MembersInjector.injectSuggestApi(instance, provideSuggestApiProvider.get());
    return instance;
  }

  /**
   * Legacy coordinate API; ColorPickerPresenter's ColorPaletteRepository is created with new and
   * not passed through this helper.
   */
  private ColorPaletteRepository injectColorPaletteRepository(ColorPaletteRepository instance) {
    unnamed.ColorPaletteRepository_MembersInjector.injectCoordinateApi(instance, provideCoordinateApiProvider.get());
    return instance;
  }

  /**
   * Shared image loader.
   */
  private CoordinateEditResultPopup injectCoordinateEditResultPopup(CoordinateEditResultPopup instance) {
    unnamed.CoordinateEditResultPopup_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Shared image loader.
   */
  private CoordinateIchibaItemAdapter injectCoordinateIchibaItemAdapter(CoordinateIchibaItemAdapter instance) {
    unnamed.CoordinateIchibaItemAdapter_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Image loader and the Picasso-backed image-processing repository.
   */
  private CoordinateViewHolder injectCoordinateViewHolder(CoordinateViewHolder instance) {
    unnamed.CoordinateViewHolder_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    unnamed.CoordinateViewHolder_MembersInjector.injectImageProcessingRepository(instance, provideUploadImageRepositoryProvider.get());
    return instance;
  }

  /**
   * Image processing, display metrics and tracker.
   */
  private CropImagePresenter injectCropImagePresenter(CropImagePresenter instance) {
    unnamed.CropImagePresenter_MembersInjector.injectImageProcessingRepository(instance, provideUploadImageRepositoryProvider.get());
    unnamed.CropImagePresenter_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    unnamed.CropImagePresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Image-processing repository only.
   */
  private CropResultHandler injectCropResultHandler(CropResultHandler instance) {
    unnamed.CropResultHandler_MembersInjector.injectImageProcessingRepository(instance, provideUploadImageRepositoryProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private DeepLinkPresenter injectDeepLinkPresenter(DeepLinkPresenter instance) {
    // The session-service slot receives SessionManager2.
    unnamed.DeepLinkPresenter_MembersInjector.injectSessionService(instance, provideSessionManager2Provider.get());
    // Shared NavigationHelper.
    unnamed.DeepLinkPresenter_MembersInjector.injectNavigationHelper(instance, provideNavigationHelperProvider.get());
    unnamed.DeepLinkPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    unnamed.DeepLinkPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Legacy ranking API.
   */
  private RankingPagedSource injectRankingPagedSource(RankingPagedSource instance) {
    unnamed.RankingPagedSource_MembersInjector.injectRankingApi(instance, provideRankingApiProvider.get());
    return instance;
  }

  /**
   * Newer tracker.
   */
  private RatePresenter injectRatePresenter(RatePresenter instance) {
    unnamed.RatePresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * ResourceProvider and the auth repository.
   */
  private UiMessagePresenter injectUiMessagePresenter(UiMessagePresenter instance) {
    unnamed.UiMessagePresenter_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    // The process-manager slot receives the auth repository.
    unnamed.UiMessagePresenter_MembersInjector.injectProcessManager(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * Same two values as UiMessagePresenter.
   */
  private UiMessenger injectUiMessenger(UiMessenger instance) {
    unnamed.UiMessenger_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    // The component slot receives the auth repository.
    unnamed.UiMessenger_MembersInjector.injectComponent(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * Three members.
   */
  private UserViewHolder injectUserViewHolder(UserViewHolder instance) {
    unnamed.UserViewHolder_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    // The user-action-helper slot receives the newer rat tracker.
    unnamed.UserViewHolder_MembersInjector.injectUserActionHelper(instance, roomRatTrackerProvider.get());
    unnamed.UserViewHolder_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * Three members.
   */
  private UserViewHolder2 injectUserViewHolder2(UserViewHolder2 instance) {
    // The status-handler slot receives the newer rat tracker.
    unnamed.UserViewHolder2_MembersInjector.injectStatusHandler(instance, roomRatTrackerProvider.get());
    unnamed.UserViewHolder2_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    unnamed.UserViewHolder2_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * Seventeen members; five are built fresh for this presenter and two are per-call streams, the
   * rest are shared singletons.
   */
  private NavigationPresenter injectNavigationPresenter(NavigationPresenter instance) {
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    // Remote config manager from initializeApp.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectRemoteConfigRepository(instance, provideRemoteConfigManagerProvider.get());
    // User-repository slot gets provideAuthTokenStore's result.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectUserRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideAuthTokenStore()));
    // A news repository built for this presenter alone.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectNotificationsRepository(instance, notificationRepository());
    // Bearer-Retrofit item API.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectItemApi(instance, itemApi());
    // Static-JSON API on the general Retrofit.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectStaticJsonAPI(instance, staticJsonAPI());
    // Coordinate-API slot gets provideNetworkMonitor's result.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectCoordinateApi(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    // AuthResult stream, newly derived for this call.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectSession(instance, provideAuthResultObservableProvider.get());
    // Newer app-user stream, also newly derived.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectAppUserStream(instance, provideAppUserObservableProvider.get());
    // Default preferences file.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectNavigationHelper(instance, provideNavigationHelperProvider.get());
    // Shared reward manager.
    com.valvilio.room.common.navigation.NavigationPresenter_MembersInjector.injectRewardManager(instance, provideRewardManagerProvider.get());
    return instance;
  }

  /**
   * Six members mixing legacy and newer providers.
   */
  private AffiliateActivity injectAffiliateActivity(AffiliateActivity instance) {
    com.valvilio.room.affiliate.AffiliateActivity_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    // The call set comes from a static method on RetrofitModule_ProvideCallSetFactory, not from a
    // provider field, so nothing memoizes it.
    com.valvilio.room.affiliate.AffiliateActivity_MembersInjector.injectCalls(instance, RetrofitModule_ProvideCallSetFactory.provideCallSet());
    com.valvilio.room.affiliate.AffiliateActivity_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    // Newer rat tracker, although the rest of this activity uses legacy bindings.
    com.valvilio.room.affiliate.AffiliateActivity_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // The same debug-setting repository the HTTP clients read.
    com.valvilio.room.affiliate.AffiliateActivity_MembersInjector.injectDebugSettingRepository(instance, provideDebugSettingRepositoryProvider.get());
    com.valvilio.room.affiliate.AffiliateActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Navigator and image loader.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    com.valvilio.room.search.SearchActivity_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    com.valvilio.room.search.SearchActivity_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Five members that every activity sharing this base receives before its own.
   */
  private RoomBaseActivity injectRoomBaseActivity(RoomBaseActivity instance) {
    // The user-repository slot receives SessionManager2.
    com.valvilio.room.common.RoomBaseActivity_MembersInjector.injectUserRepository(instance, provideSessionManager2Provider.get());
    // The login-handler slot receives the GatewayUrlResolver.
    com.valvilio.room.common.RoomBaseActivity_MembersInjector.injectLoginHandler(instance, createNetworkManagerProvider.get());
    // Session-manager slot gets the auth repository.
    com.valvilio.room.common.RoomBaseActivity_MembersInjector.injectSessionManager(instance, provideAuthRepositoryProvider.get());
    // Debug-gate slot gets the env guard.
    com.valvilio.room.common.RoomBaseActivity_MembersInjector.injectDebugGate(instance, createEnvironmentUtilsProvider.get());
    // Reward-handler slot gets the reward manager.
    com.valvilio.room.common.RoomBaseActivity_MembersInjector.injectRewardHandler(instance, provideRewardManagerProvider.get());
    return instance;
  }

  /**
   * Legacy RatModule tracker.
   */
  private AffiliateListPresenter injectAffiliateListPresenter(AffiliateListPresenter instance) {
    com.valvilio.room.affiliate.list.AffiliateListPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * Four legacy APIs; the coupon API comes from the catalog Retrofit.
   */
  private CollectRepositoryImpl injectCollectRepositoryImpl(CollectRepositoryImpl instance) {
    com.valvilio.room.collect.CollectRepositoryImpl_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    com.valvilio.room.collect.CollectRepositoryImpl_MembersInjector.injectCommentApi(instance, provideCommentApiProvider.get());
    com.valvilio.room.collect.CollectRepositoryImpl_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    // Catalog-Retrofit coupon API.
    com.valvilio.room.collect.CollectRepositoryImpl_MembersInjector.injectCouponApi(instance, provideCouponApiProvider.get());
    return instance;
  }

  /**
   * Three shared singletons.
   */
  private CollectCompleteActivity injectCollectCompleteActivity(CollectCompleteActivity instance) {
    com.valvilio.room.collect.complete.CollectCompleteActivity_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    com.valvilio.room.collect.complete.CollectCompleteActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    com.valvilio.room.collect.complete.CollectCompleteActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Nine members; the five share services are created here, once per presenter.
   */
  private CollectCompletePresenter injectCollectCompletePresenter(CollectCompletePresenter instance) {
    // Legacy tracker.
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    // Static factory call per injection; nothing memoizes the share service.
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectTwitterShareService(instance, com.valvilio.room.services.social.SnsShareModule_ProvideTwitterServiceFactory.provideTwitterService(provideContextProvider.get()));
    // The Instagram service takes Picasso as well as the Context.
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectInstagramShareService(instance, com.valvilio.room.services.social.SnsShareModule_ProvideInstagramServiceFactory.provideInstagramService(provideContextProvider.get(), providePicassoProvider.get()));
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectLineShareService(instance, com.valvilio.room.services.social.SnsShareModule_ProvideLineServiceFactory.provideLineService(provideContextProvider.get()));
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectFacebookShareService(instance, com.valvilio.room.services.social.SnsShareModule_ProvideFacebookServiceFactory.provideFacebookService(provideContextProvider.get()));
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectViberShareService(instance, com.valvilio.room.services.social.SnsShareModule_ProvideViberServiceFactory.provideViberService(provideContextProvider.get()));
    // Legacy collection API.
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectCollectionApi(instance, provideCollectionApiProvider.get());
    com.valvilio.room.collect.complete.CollectCompletePresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * Three members.
   */
  private CollectionGridAdapter injectCollectionGridAdapter(CollectionGridAdapter instance) {
    com.valvilio.room.collect.complete.CollectionGridAdapter_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.collect.complete.CollectionGridAdapter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.collect.complete.CollectionGridAdapter_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private CreateCollectActivity injectCreateCollectActivity(CreateCollectActivity instance) {
    // The value comes from EnvironmentModule_ProvideRandomFactory.create(), called again for each
    // activity.
    com.valvilio.room.collect.create.CreateCollectActivity_MembersInjector.injectRandomizer(instance, EnvironmentModule_ProvideRandomFactory.create());
    return instance;
  }

  /**
   * Seven members.
   */
  private CreateCollectPresenter injectCreateCollectPresenter(CreateCollectPresenter instance) {
    // Repository slot gets provideRelationshipRepository's result.
    com.valvilio.room.collect.create.CreateCollectPresenter_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideRelationshipRepository()));
    com.valvilio.room.collect.create.CreateCollectPresenter_MembersInjector.injectRatTracker(instance, roomRatTrackerProvider.get());
    // The tracking-helper slot receives the image-processing repository.
    com.valvilio.room.collect.create.CreateCollectPresenter_MembersInjector.injectTrackingHelper(instance, provideUploadImageRepositoryProvider.get());
    // User-repository slot gets provideUserRelationRepository's result.
    com.valvilio.room.collect.create.CreateCollectPresenter_MembersInjector.injectUserRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserRelationRepository()));
    com.valvilio.room.collect.create.CreateCollectPresenter_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    com.valvilio.room.collect.create.CreateCollectPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    // Shared adjust tracker.
    com.valvilio.room.collect.create.CreateCollectPresenter_MembersInjector.injectAdjustTracker(instance, adjustEventTrackerProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private CreateCollectRepositoryImpl injectCreateCollectRepositoryImpl(CreateCollectRepositoryImpl instance) {
    com.valvilio.room.collect.create.CreateCollectRepositoryImpl_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    com.valvilio.room.collect.create.CreateCollectRepositoryImpl_MembersInjector.injectItemApi(instance, provideItemApiProvider.get());
    // Static-JSON API on the general Retrofit.
    com.valvilio.room.collect.create.CreateCollectRepositoryImpl_MembersInjector.injectStaticJsonApi(instance, provideTempUserInfoApiProvider.get());
    com.valvilio.room.collect.create.CreateCollectRepositoryImpl_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private CollectDetailActivity injectCollectDetailActivity(CollectDetailActivity instance) {
    // Default preferences file.
    com.valvilio.room.collect.detail.CollectDetailActivity_MembersInjector.injectPrefs(instance, provideSharedPreferencesProvider.get());
    com.valvilio.room.collect.detail.CollectDetailActivity_MembersInjector.injectRatTracker(instance, roomRatTrackerProvider.get());
    // The SSO-manager slot receives the auth repository.
    com.valvilio.room.collect.detail.CollectDetailActivity_MembersInjector.injectSsoManager(instance, provideAuthRepositoryProvider.get());
    // The Picasso slot receives ImageLoader3.
    com.valvilio.room.collect.detail.CollectDetailActivity_MembersInjector.injectPicasso(instance, imageLoader3Provider.get());
    // Newer app-user stream, derived for this activity.
    com.valvilio.room.collect.detail.CollectDetailActivity_MembersInjector.injectUserObservable(instance, provideAppUserObservableProvider.get());
    return instance;
  }

  private CollectDetailPresenter injectCollectDetailPresenter(CollectDetailPresenter instance) {
    // Goes through getSessionStream(), so this presenter's stream is requested separately from
    // any other target's.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    // A stream from the legacy SessionService.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectSessionObservable(instance, getSessionStream());
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectCollectRepository(instance, provideCollectRepositoryProvider.get());
    // Shared async cache.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectCache(instance, provideAsyncCacheProvider.get());
    // AndroidResource.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectResource(instance, provideResourceUtilProvider.get());
    // Legacy SSO manager.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    // Rakuten SDK manager.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    // Appboy manager.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectAppboyService(instance, provideAppboyManagerProvider.get());
    // Legacy config repository.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectConfigRepository(instance, provideConfigRepositoryProvider.get());
    // Pin API built on the bearer Retrofit for this presenter.
    com.valvilio.room.collect.detail.CollectDetailPresenter_MembersInjector.injectCollectPinApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCollectPinApi(createRequestProvider2.get())));
    return instance;
  }

  /**
   * One member.
   */
  private RecommendItemView injectRecommendItemView(RecommendItemView instance) {
    com.valvilio.room.collect.detail.recommend.RecommendItemView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Four legacy APIs.
   */
  private CollectionRepositoryImpl injectCollectionRepositoryImpl(CollectionRepositoryImpl instance) {
    com.valvilio.room.collection.CollectionRepositoryImpl_MembersInjector.injectCollectionApi(instance, provideCollectionApiProvider.get());
    com.valvilio.room.collection.CollectionRepositoryImpl_MembersInjector.injectCommentApi(instance, provideCommentApiProvider.get());
    com.valvilio.room.collection.CollectionRepositoryImpl_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    com.valvilio.room.collection.CollectionRepositoryImpl_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    return instance;
  }

  /**
   * Six members, legacy tracker and APIs.
   */
  private EditCollectionActivity injectEditCollectionActivity(EditCollectionActivity instance) {
    com.valvilio.room.collection.create.EditCollectionActivity_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.collection.create.EditCollectionActivity_MembersInjector.injectRatTracker(instance, provideRatTrackerProvider.get());
    com.valvilio.room.collection.create.EditCollectionActivity_MembersInjector.injectCollectionApi(instance, provideCollectionApiProvider.get());
    com.valvilio.room.collection.create.EditCollectionActivity_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
    com.valvilio.room.collection.create.EditCollectionActivity_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    // Picasso.
    com.valvilio.room.collection.create.EditCollectionActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private CollectionDetailActivity injectCollectionDetailActivity(CollectionDetailActivity instance) {
    com.valvilio.room.collection.detail.CollectionDetailActivity_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    com.valvilio.room.collection.detail.CollectionDetailActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Seven members; both the legacy session service and the newer auth repository are set.
   */
  private CollectionDetailPresenter injectCollectionDetailPresenter(CollectionDetailPresenter instance) {
    com.valvilio.room.collection.detail.CollectionDetailPresenter_MembersInjector.injectApplicationContext(instance, provideContextProvider.get());
    com.valvilio.room.collection.detail.CollectionDetailPresenter_MembersInjector.injectCollectionRepository(instance, provideCollectionRepositoryProvider.get());
    com.valvilio.room.collection.detail.CollectionDetailPresenter_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    com.valvilio.room.collection.detail.CollectionDetailPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // Legacy SessionService.
    com.valvilio.room.collection.detail.CollectionDetailPresenter_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    com.valvilio.room.collection.detail.CollectionDetailPresenter_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    // Auth repository.
    com.valvilio.room.collection.detail.CollectionDetailPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private CommentListActivity injectCommentListActivity(CommentListActivity instance) {
    com.valvilio.room.collection.detail.comment.CommentListActivity_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.collection.detail.comment.CommentListActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Four members, the last a fresh cleanup manager.
   */
  private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
    com.valvilio.room.common.LaunchActivity_MembersInjector.injectNavigationHelper(instance, provideNavigationHelperProvider.get());
    com.valvilio.room.common.LaunchActivity_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.LaunchActivity_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.LaunchActivity_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    return instance;
  }

  /**
   * One member; fragments calling this get their own stream.
   */
  private RoomBaseFragment injectRoomBaseFragment(RoomBaseFragment instance) {
    com.valvilio.room.common.RoomBaseFragment_MembersInjector.injectUserFlow(instance, provideAppUserObservableProvider.get());
    return instance;
  }

  /**
   * Seven members.
   */
  private CollectPresenter injectCollectPresenter(CollectPresenter instance) {
    com.valvilio.room.common.collect.CollectPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.collect.CollectPresenter_MembersInjector.injectCollectRepository(instance, provideCollectRepositoryProvider.get());
    // Legacy app-user stream.
    com.valvilio.room.common.collect.CollectPresenter_MembersInjector.injectAppUser(instance, getAppUserObservable());
    com.valvilio.room.common.collect.CollectPresenter_MembersInjector.injectFirebasePerformanceWrapper(instance, provideFirebasePerformanceWrapperProvider.get());
    com.valvilio.room.common.collect.CollectPresenter_MembersInjector.injectCache(instance, provideAsyncCacheProvider.get());
    com.valvilio.room.common.collect.CollectPresenter_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    // Pin API per injection.
    com.valvilio.room.common.collect.CollectPresenter_MembersInjector.injectCollectPinApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCollectPinApi(createRequestProvider2.get())));
    return instance;
  }

  /**
   * Four members.
   */
  private CollectView injectCollectView(CollectView instance) {
    com.valvilio.room.common.collect.CollectView_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.common.collect.CollectView_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    com.valvilio.room.common.collect.CollectView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.common.collect.CollectView_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  private CollectViewModel injectCollectViewModel(CollectViewModel instance) {
    // CollectViewModel extends BaseViewModel, not CoreViewModel, so it has only its own member.
    com.valvilio.room.common.collect.CollectViewModel_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    // Only the Resources member is set.
    return instance;
  }

  /**
   * Two members.
   */
  private CollectionAdapter injectCollectionAdapter(CollectionAdapter instance) {
    com.valvilio.room.common.collection.CollectionAdapter_MembersInjector.injectCache(instance, provideAsyncCacheProvider.get());
    // Newer app-user stream.
    com.valvilio.room.common.collection.CollectionAdapter_MembersInjector.injectAppUser(instance, provideAppUserObservableProvider.get());
    return instance;
  }

  /**
   * Six members.
   */
  private CollectionPresenter injectCollectionPresenter(CollectionPresenter instance) {
    com.valvilio.room.common.collection.CollectionPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.common.collection.CollectionPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.collection.CollectionPresenter_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    com.valvilio.room.common.collection.CollectionPresenter_MembersInjector.injectAppUser(instance, provideAppUserObservableProvider.get());
    com.valvilio.room.common.collection.CollectionPresenter_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.collection.CollectionPresenter_MembersInjector.injectFirebasePerformanceWrapper(instance, provideFirebasePerformanceWrapperProvider.get());
    return instance;
  }

  private CollectionView injectCollectionView(CollectionView instance) {
    com.valvilio.room.common.collection.CollectionView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.common.collection.CollectionView_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private CoordinatePresenter injectCoordinatePresenter(CoordinatePresenter instance) {
    // Repository slot gets provideNetworkMonitor's result.
    com.valvilio.room.common.coordinates.CoordinatePresenter_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    com.valvilio.room.common.coordinates.CoordinatePresenter_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.coordinates.CoordinatePresenter_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    com.valvilio.room.common.coordinates.CoordinatePresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private CoordinateView injectCoordinateView(CoordinateView instance) {
    com.valvilio.room.common.coordinates.CoordinateView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * One member.
   */
  private CoordinateFilterPresenter injectCoordinateFilterPresenter(CoordinateFilterPresenter instance) {
    com.valvilio.room.common.coordinates.filter.CoordinateFilterPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private TagPresenterImpl injectTagPresenter(TagPresenterImpl instance) {
    com.valvilio.room.common.coordinates.tag.TagPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * The shared crop-base step: image processor and display metrics.
   */
  private BaseCropImageActivity injectBaseCropImageActivity(BaseCropImageActivity instance) {
    com.valvilio.room.common.crop.BaseCropImageActivity_MembersInjector.injectImageProcessor(instance, provideUploadImageRepositoryProvider.get());
    com.valvilio.room.common.crop.BaseCropImageActivity_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  /**
   * Tracker and SDK manager.
   */
  private FixedRatioCropImageActivity injectFixedRatioCropImageActivity(FixedRatioCropImageActivity instance) {
    com.valvilio.room.common.crop.FixedRatioCropImageActivity_MembersInjector.injectRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.crop.FixedRatioCropImageActivity_MembersInjector.injectSdkManager(instance, provideRakutenSDKManagerProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private FreeCropImageActivity injectFreeCropImageActivity(FreeCropImageActivity instance) {
    com.valvilio.room.common.crop.FreeCropImageActivity_MembersInjector.injectTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * The presenter slot receives the newer rat tracker.
   */
  private PinchCropImageActivity injectPinchCropImageActivity(PinchCropImageActivity instance) {
    com.valvilio.room.common.crop.PinchCropImageActivity_MembersInjector.injectPresenter(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private GenreActivity injectGenreActivity(GenreActivity instance) {
    // User-session slot gets the auth repository.
    com.valvilio.room.common.genre.GenreActivity_MembersInjector.injectUserSession(instance, provideAuthRepositoryProvider.get());
    // The presenter slot receives the newer rat tracker.
    com.valvilio.room.common.genre.GenreActivity_MembersInjector.injectPresenter(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.genre.GenreActivity_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    // Call set from the static factory method.
    com.valvilio.room.common.genre.GenreActivity_MembersInjector.injectPendingRequests(instance, RetrofitModule_ProvideCallSetFactory.provideCallSet());
    // Legacy category API.
    com.valvilio.room.common.genre.GenreActivity_MembersInjector.injectGenreApi(instance, provideCategoryApiProvider.get());
    return instance;
  }

  /**
   * Fourteen members.
   */
  private com.valvilio.room.common.profile.ProfileEditPresenter injectProfileEditPresenter(com.valvilio.room.common.profile.ProfileEditPresenter instance) {
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectSessionManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectInterestApi(instance, provideInterestApiProvider.get());
    // RInfo slot gets roomAuthApi() on the unauthenticated Retrofit.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectRInfoApi(instance, roomAuthApi());
    // Username slot gets the validation API.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectUsernameApi(instance, provideValidationApiProvider.get());
    // Picture API on the bearer Retrofit; the result is passed in without the null check used
    // elsewhere.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectImageUploadApi(instance, dataSource3.providePictureApi(createRequestProvider2.get()));
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectProfileApi(instance, provideUserApiProvider.get());
    // Session-tracker slot gets the reward manager.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectSessionTracker(instance, provideRewardManagerProvider.get());
    // Profile-tracker slot gets the newer rat tracker.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectProfileTracker(instance, roomRatTrackerProvider.get());
    // User-session-helper slot gets the adjust tracker.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectUserSessionHelper(instance, adjustEventTrackerProvider.get());
    // Analytics-tracker slot gets BrazeService.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectAnalyticsTracker(instance, provideBrazeServiceProvider.get());
    // Image-loader slot gets the image-processing repository.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectImageLoader(instance, provideUploadImageRepositoryProvider.get());
    // Cache-clearer slot gets a fresh cleanup manager.
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectCacheClearer(instance, appCleanupManager());
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    com.valvilio.room.common.profile.ProfileEditPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private SelectCategoryFragment injectSelectCategoryFragment(SelectCategoryFragment instance) {
    // Presenter slot gets the newer rat tracker.
    com.valvilio.room.common.genre.SelectCategoryFragment_MembersInjector.injectPresenter(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.genre.SelectCategoryFragment_MembersInjector.injectInterestService(instance, provideInterestApiProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private SelectInterestFragment injectSelectInterestFragment(SelectInterestFragment instance) {
    com.valvilio.room.common.genre.SelectInterestFragment_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private ItemView injectItemView(ItemView instance) {
    // Picasso slot gets ImageLoader3.
    com.valvilio.room.common.item.ItemView_MembersInjector.injectPicasso(instance, imageLoader3Provider.get());
    com.valvilio.room.common.item.ItemView_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * Three members.
   */
  private CollectListActivity injectCollectListActivity(CollectListActivity instance) {
    com.valvilio.room.common.list.CollectListActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    com.valvilio.room.common.list.CollectListActivity_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.common.list.CollectListActivity_MembersInjector.injectCalls(instance, RetrofitModule_ProvideCallSetFactory.provideCallSet());
    return instance;
  }

  /**
   * Four members.
   */
  private CollectionListActivity injectCollectionListActivity(CollectionListActivity instance) {
    com.valvilio.room.common.list.CollectionListActivity_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    com.valvilio.room.common.list.CollectionListActivity_MembersInjector.injectCalls(instance, RetrofitModule_ProvideCallSetFactory.provideCallSet());
    com.valvilio.room.common.list.CollectionListActivity_MembersInjector.injectRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.list.CollectionListActivity_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    return instance;
  }

  /**
   * Eight members.
   */
  private UserListActivity injectUserListActivity(UserListActivity instance) {
    com.valvilio.room.common.list.UserListActivity_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    // Follow API on the bearer Retrofit.
    com.valvilio.room.common.list.UserListActivity_MembersInjector.injectFollowApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())));
    com.valvilio.room.common.list.UserListActivity_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    // Coordinate API on the bearer Retrofit.
    com.valvilio.room.common.list.UserListActivity_MembersInjector.injectCoordinateApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCoordinateApi2(createRequestProvider2.get())));
    com.valvilio.room.common.list.UserListActivity_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // Block API on the bearer Retrofit.
    com.valvilio.room.common.list.UserListActivity_MembersInjector.injectBlockApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideBlockApi(createRequestProvider2.get())));
    com.valvilio.room.common.list.UserListActivity_MembersInjector.injectCache(instance, provideAsyncCacheProvider.get());
    // Shared PushRegistrar.
    com.valvilio.room.common.list.UserListActivity_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private CoreEventHandler injectCoreEventHandler(CoreEventHandler instance) {
    com.valvilio.room.common.mvp.core.CoreEventHandler_MembersInjector.injectAndroidResource(instance, provideResourceUtilProvider.get());
    com.valvilio.room.common.mvp.core.CoreEventHandler_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private CoreInjectWrapper injectCoreInjectWrapper(CoreInjectWrapper instance) {
    // Legacy app-user stream.
    com.valvilio.room.common.mvp.core.CoreInjectWrapper_MembersInjector.injectUserObservable(instance, getAppUserObservable());
    com.valvilio.room.common.mvp.core.CoreInjectWrapper_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    return instance;
  }

  /**
   * One member; also the first step for EditCoordItemViewModel.
   */
  private CoreViewModel injectCoreViewModel(CoreViewModel instance) {
    com.valvilio.room.common.mvp.core.CoreViewModel_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private UserHandler injectUserHandler(UserHandler instance) {
    com.valvilio.room.common.mvp.core.UserHandler_MembersInjector.injectAppUserObservable(instance, getAppUserObservable());
    return instance;
  }

  /**
   * Seven members.
   */
  private MainNaviActivity injectMainNaviActivity(MainNaviActivity instance) {
    com.valvilio.room.common.navigation.MainNaviActivity_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    // ScreenNavigator in the PitariManager slot.
    com.valvilio.room.common.navigation.MainNaviActivity_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    com.valvilio.room.common.navigation.MainNaviActivity_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.navigation.MainNaviActivity_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    // ResourceProvider shared with the fragments.
    com.valvilio.room.common.navigation.MainNaviActivity_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    com.valvilio.room.common.navigation.MainNaviActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    com.valvilio.room.common.navigation.MainNaviActivity_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
    com.valvilio.room.common.profile.EditProfileFragment_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    // The request-manager slot receives ImageLoader3.
    com.valvilio.room.common.profile.EditProfileFragment_MembersInjector.injectRequestManager(instance, imageLoader3Provider.get());
    // Pref-store slot gets SharedPreferenceRepository.
    com.valvilio.room.common.profile.EditProfileFragment_MembersInjector.injectPrefStore(instance, provideSharedPreferenceRepositoryProvider.get());
    // Data-loader slot gets the auth repository.
    com.valvilio.room.common.profile.EditProfileFragment_MembersInjector.injectDataLoader(instance, provideAuthRepositoryProvider.get());
    // Event-sink slot gets the GatewayUrlResolver.
    com.valvilio.room.common.profile.EditProfileFragment_MembersInjector.injectEventSink(instance, createNetworkManagerProvider.get());
    return instance;
  }

  /**
   * Eight members.
   */
  private UserAdapter injectUserAdapter(UserAdapter instance) {
    com.valvilio.room.common.user.UserAdapter_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    // The paginator slot receives a follow API on the bearer Retrofit.
    com.valvilio.room.common.user.UserAdapter_MembersInjector.injectPaginator(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())));
    // The error-handler slot receives a block API on the bearer Retrofit.
    com.valvilio.room.common.user.UserAdapter_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideBlockApi(createRequestProvider2.get())));
    // Newer app-user stream.
    com.valvilio.room.common.user.UserAdapter_MembersInjector.injectStateStream(instance, provideAppUserObservableProvider.get());
    com.valvilio.room.common.user.UserAdapter_MembersInjector.injectTracker(instance, roomRatTrackerProvider.get());
    // Session-provider slot gets the reward manager.
    com.valvilio.room.common.user.UserAdapter_MembersInjector.injectSessionProvider(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.user.UserAdapter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    // Selected-users slot gets the call set from the static factory.
    com.valvilio.room.common.user.UserAdapter_MembersInjector.injectSelectedUsers(instance, RetrofitModule_ProvideCallSetFactory.provideCallSet());
    return instance;
  }

  /**
   * Eight members.
   */
  private UserListAdapter injectUserListAdapter(UserListAdapter instance) {
    com.valvilio.room.common.user.UserListAdapter_MembersInjector.injectFollowApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())));
    com.valvilio.room.common.user.UserListAdapter_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.common.user.UserListAdapter_MembersInjector.injectBlockApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideBlockApi(createRequestProvider2.get())));
    com.valvilio.room.common.user.UserListAdapter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.common.user.UserListAdapter_MembersInjector.injectSession(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.user.UserListAdapter_MembersInjector.injectAnalytics(instance, roomRatTrackerProvider.get());
    // Follow-store slot gets the reward manager.
    com.valvilio.room.common.user.UserListAdapter_MembersInjector.injectFollowStore(instance, provideRewardManagerProvider.get());
    // Pending-calls slot gets a call set.
    com.valvilio.room.common.user.UserListAdapter_MembersInjector.injectPendingCalls(instance, RetrofitModule_ProvideCallSetFactory.provideCallSet());
    return instance;
  }

  /**
   * Two members.
   */
  private CircleCoreImageWidget injectCircleCoreImageWidget(CircleCoreImageWidget instance) {
    com.valvilio.room.common.view.CircleCoreImageWidget_MembersInjector.injectImageManager(instance, imageLoader3Provider.get());
    com.valvilio.room.common.view.CircleCoreImageWidget_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private CoreImageWidget injectCoreImageWidget(CoreImageWidget instance) {
    // Request-manager slot gets ImageLoader3.
    com.valvilio.room.common.view.CoreImageWidget_MembersInjector.injectRequestManager(instance, imageLoader3Provider.get());
    com.valvilio.room.common.view.CoreImageWidget_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  /**
   * Ten members.
   */
  private WebViewPresenter injectWebViewPresenter(WebViewPresenter instance) {
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    // Item API on the bearer Retrofit.
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectItemApi(instance, itemApi());
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    // Shared CookieManager.
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectCookieManager(instance, providesCookieManagerProvider.get());
    // Resolver in the configuration-manager slot.
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectConfigurationManager(instance, createNetworkManagerProvider.get());
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectNavigationHelper(instance, provideNavigationHelperProvider.get());
    // Legacy AdvertisingInfoManager from EnvironmentModule.
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectAdvertisingInfoManager(instance, provideAdvertiseInfoManagerProvider.get());
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // Session-helper slot gets SharedPreferenceRepository.
    com.valvilio.room.common.web.WebViewPresenter_MembersInjector.injectSessionHelper(instance, provideSharedPreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * Four legacy APIs.
   */
  private CoordinateRepositoryImpl injectCoordinateRepositoryImpl(CoordinateRepositoryImpl instance) {
    com.valvilio.room.coordinate.CoordinateRepositoryImpl_MembersInjector.injectCoordinateApi(instance, provideCoordinateApiProvider.get());
    com.valvilio.room.coordinate.CoordinateRepositoryImpl_MembersInjector.injectMannequinModelApi(instance, provideMannequinModelApiProvider.get());
    com.valvilio.room.coordinate.CoordinateRepositoryImpl_MembersInjector.injectCommentApi(instance, provideCommentApiProvider.get());
    com.valvilio.room.coordinate.CoordinateRepositoryImpl_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private BrandPresenter injectBrandPresenter(BrandPresenter instance) {
    com.valvilio.room.coordinate.create.brand.BrandPresenter_MembersInjector.injectRepository(instance, provideCoordinateRepositoryProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private ColorSelectPresenter injectColorSelectPresenter(ColorSelectPresenter instance) {
    // Creates a new ColorSelectRepository and fills its coordinate API before handing it over, so
    // each presenter has its own repository.
    com.valvilio.room.coordinate.create.colorselection.ColorSelectPresenter_MembersInjector.injectRepository(instance, injectColorSelectRepository(ColorSelectRepository_Factory.create()));
    return instance;
  }

  /**
   * Two members.
   */
  private GenreSelectPresenter injectGenreSelectPresenter(GenreSelectPresenter instance) {
    com.valvilio.room.coordinate.create.genre.GenreSelectPresenter_MembersInjector.injectRepository(instance, provideGenreSelectRepositoryProvider.get());
    com.valvilio.room.coordinate.create.genre.GenreSelectPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private GenreSelectRepository injectGenreSelectRepository(GenreSelectRepository instance) {
    com.valvilio.room.coordinate.create.genre.GenreSelectRepository_MembersInjector.injectCoordinateApi(instance, provideCoordinateApiProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private IchibaItemRepositoryImpl injectIchibaItemRepositoryImpl(IchibaItemRepositoryImpl instance) {
    com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl_MembersInjector.injectItemApi(instance, provideItemApiProvider.get());
    com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl_MembersInjector.injectMyRoomRepository(instance, provideMyRoomRepositoryProvider.get());
    // The second user API from provideUserApi2 on the bearer Retrofit.
    com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl_MembersInjector.injectUserApi2(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())));
    return instance;
  }

  /**
   * Two members.
   */
  private ItemSelectPresenter injectItemSelectPresenter(ItemSelectPresenter instance) {
    com.valvilio.room.coordinate.create.itemselection.ItemSelectPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    com.valvilio.room.coordinate.create.itemselection.ItemSelectPresenter_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private ItemSelectRecyclerAdapter injectItemSelectRecyclerAdapter(ItemSelectRecyclerAdapter instance) {
    com.valvilio.room.coordinate.create.itemselection.ItemSelectRecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private IchibaItemSelectPresenter injectIchibaItemSelectPresenter(IchibaItemSelectPresenter instance) {
    com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectPresenter_MembersInjector.injectRepository(instance, provideIchibaItemRepositoryProvider.get());
    return instance;
  }

  /**
   * Same shared repository as the Ichiba presenter.
   */
  private MyRoomSelectPresenter injectMyRoomSelectPresenter(MyRoomSelectPresenter instance) {
    com.valvilio.room.coordinate.create.itemselection.myroom.MyRoomSelectPresenter_MembersInjector.injectRepository(instance, provideIchibaItemRepositoryProvider.get());
    return instance;
  }

  /**
   * Same shared repository.
   */
  private UserIchibaItemSelectPresenter injectUserIchibaItemSelectPresenter(UserIchibaItemSelectPresenter instance) {
    com.valvilio.room.coordinate.create.itemselection.useritems.UserIchibaItemSelectPresenter_MembersInjector.injectRepository(instance, provideIchibaItemRepositoryProvider.get());
    return instance;
  }

  /**
   * Returns the target unchanged.
   */
  private CoordinateDetailActivity injectCoordinateDetailActivity(CoordinateDetailActivity instance) {
    return instance;
  }

  /**
   * Five members.
   */
  private CoordinateFragment injectCoordinateFragment(CoordinateFragment instance) {
    com.valvilio.room.coordinate.detail.fragment.CoordinateFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateFragment_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    // Resources in the resource slot.
    com.valvilio.room.coordinate.detail.fragment.CoordinateFragment_MembersInjector.injectResource(instance, provideResourcesProvider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private CoordinateItemPresenter injectCoordinateItemPresenter(CoordinateItemPresenter instance) {
    // Injected-helper slot gets itemApi() on the bearer Retrofit.
    com.valvilio.room.coordinate.detail.items.CoordinateItemPresenter_MembersInjector.injectInjectedHelper(instance, itemApi());
    return instance;
  }

  /**
   * Two members.
   */
  private CoordinateItemView injectCoordinateItemView(CoordinateItemView instance) {
    com.valvilio.room.coordinate.detail.items.CoordinateItemView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    // Image-processing slot gets a preloader built on a new GlideRequestManagerFactory.
    com.valvilio.room.coordinate.detail.items.CoordinateItemView_MembersInjector.injectImageProcessingRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideImagePreloader(new unnamed.GlideRequestManagerFactory(provideContextProvider.get()))));
    return instance;
  }

  /**
   * Four members.
   */
  private EditCoordinatePresenter injectEditCoordinatePresenter(EditCoordinatePresenter instance) {
    com.valvilio.room.coordinate.edit.EditCoordinatePresenter_MembersInjector.injectRepository(instance, provideCoordinateRepositoryProvider.get());
    // Legacy session stream.
    com.valvilio.room.coordinate.edit.EditCoordinatePresenter_MembersInjector.injectSession(instance, getSessionStream());
    com.valvilio.room.coordinate.edit.EditCoordinatePresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    com.valvilio.room.coordinate.edit.EditCoordinatePresenter_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private ImageCropHandler injectImageCropHandler(ImageCropHandler instance) {
    com.valvilio.room.coordinate.edit.image.ImageCropHandler_MembersInjector.injectImageProcessingRepository(instance, provideUploadImageRepositoryProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private EditCoordInfoFragment injectEditCoordInfoFragment(EditCoordInfoFragment instance) {
    com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private EditCoordInfoPresenter injectEditCoordInfoPresenter(EditCoordInfoPresenter instance) {
    com.valvilio.room.coordinate.edit.info.EditCoordInfoPresenter_MembersInjector.injectRepository(instance, provideCoordinateRepositoryProvider.get());
    // Legacy session stream.
    com.valvilio.room.coordinate.edit.info.EditCoordInfoPresenter_MembersInjector.injectSession(instance, getSessionStream());
    com.valvilio.room.coordinate.edit.info.EditCoordInfoPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    com.valvilio.room.coordinate.edit.info.EditCoordInfoPresenter_MembersInjector.injectStaticJsonApi(instance, provideTempUserInfoApiProvider.get());
    com.valvilio.room.coordinate.edit.info.EditCoordInfoPresenter_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private EditCoordItemFragment injectEditCoordItemFragment(EditCoordItemFragment instance) {
    com.valvilio.room.coordinate.edit.item.EditCoordItemFragment_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Two steps.
   */
  private EditCoordItemViewModel injectEditCoordItemViewModel(EditCoordItemViewModel instance) {
    // CoreViewModel's SSO manager first.
    com.valvilio.room.common.mvp.core.CoreViewModel_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    // Then a new color repository filled through the same helper.
    com.valvilio.room.coordinate.edit.item.EditCoordItemViewModel_MembersInjector.injectColorSelectRepository(instance, injectColorSelectRepository(ColorSelectRepository_Factory.create()));
    return instance;
  }

  /**
   * One member.
   */
  private RegisterCoordFragment injectRegisterCoordFragment(RegisterCoordFragment instance) {
    com.valvilio.room.coordinate.edit.register.RegisterCoordFragment_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * One member.
   */
  private CoordinateResultPopup injectCoordinateResultPopup(CoordinateResultPopup instance) {
    com.valvilio.room.coordinate.popup.CoordinateResultPopup_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Six members, all shared singletons.
   */
  private DiscoverFragment injectDiscoverFragment(DiscoverFragment instance) {
    // Fifteen members; DiscoverFragment is a plain Fragment, so there is no base-fragment stream.
    // All APIs except CallSet are shared singletons.
    com.valvilio.room.discover.DiscoverFragment_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    // ResourceProvider.
    com.valvilio.room.discover.DiscoverFragment_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    com.valvilio.room.discover.DiscoverFragment_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    com.valvilio.room.discover.DiscoverFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    // Application.
    com.valvilio.room.discover.DiscoverFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.discover.DiscoverFragment_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private OfficialUserAdapter injectOfficialUserAdapter(OfficialUserAdapter instance) {
    com.valvilio.room.discover.OfficialUserAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private DiscoverCollectAdapter injectDiscoverCollectAdapter(DiscoverCollectAdapter instance) {
    // Legacy app-user stream.
    com.valvilio.room.discover.collect.DiscoverCollectAdapter_MembersInjector.injectAppUsers(instance, getAppUserObservable());
    return instance;
  }

  /**
   * Two members.
   */
  private DiscoverCollectView injectDiscoverCollectView(DiscoverCollectView instance) {
    com.valvilio.room.discover.collect.DiscoverCollectView_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.discover.collect.DiscoverCollectView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Legacy tracker.
   */
  private GuidancePresenter injectGuidancePresenter(GuidancePresenter instance) {
    com.valvilio.room.guidance.GuidancePresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * Nine members.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Session-store slot gets provideUserRelationRepository's result.
    com.valvilio.room.login.LoginActivity_MembersInjector.injectSessionStore(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserRelationRepository()));
    com.valvilio.room.login.LoginActivity_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    // A fresh cleanup manager.
    com.valvilio.room.login.LoginActivity_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    com.valvilio.room.login.LoginActivity_MembersInjector.injectAdjustTracker(instance, adjustEventTrackerProvider.get());
    com.valvilio.room.login.LoginActivity_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // Preference-store slot gets roomAuthApi() on the unauthenticated Retrofit.
    com.valvilio.room.login.LoginActivity_MembersInjector.injectPreferenceStore(instance, roomAuthApi());
    // Account service taken from the shared LoginManager.
    com.valvilio.room.login.LoginActivity_MembersInjector.injectAccountService(instance, accountService());
    // The cast auth repository.
    com.valvilio.room.login.LoginActivity_MembersInjector.injectAuthManager(instance, authManager());
    // Shared PushRegistrar.
    com.valvilio.room.login.LoginActivity_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private LoginExtraView injectLoginExtraView(LoginExtraView instance) {
    com.valvilio.room.login.LoginExtraView_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private AccountCreateActivity injectAccountCreateActivity(AccountCreateActivity instance) {
    com.valvilio.room.login.signup.AccountCreateActivity_MembersInjector.injectSdkManager(instance, provideRakutenSDKManagerProvider.get());
    // The progress slot receives a fresh cleanup manager.
    com.valvilio.room.login.signup.AccountCreateActivity_MembersInjector.injectProgress(instance, appCleanupManager());
    return instance;
  }

  /**
   * Two members.
   */
  private QueryActivity injectQueryActivity(QueryActivity instance) {
    com.valvilio.room.misc.QueryActivity_MembersInjector.injectCache(instance, provideAsyncCacheProvider.get());
    com.valvilio.room.misc.QueryActivity_MembersInjector.injectHelpService(instance, provideHelpApiProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private AppFeedbackActivity injectAppFeedbackActivity(AppFeedbackActivity instance) {
    com.valvilio.room.misc.feedback.AppFeedbackActivity_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private AppFeedbackPresenter injectAppFeedbackPresenter(AppFeedbackPresenter instance) {
    com.valvilio.room.misc.feedback.AppFeedbackPresenter_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    com.valvilio.room.misc.feedback.AppFeedbackPresenter_MembersInjector.injectAskApi(instance, provideAskApiProvider.get());
    com.valvilio.room.misc.feedback.AppFeedbackPresenter_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.misc.feedback.AppFeedbackPresenter_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    // AndroidResource in the resources slot.
    com.valvilio.room.misc.feedback.AppFeedbackPresenter_MembersInjector.injectResources(instance, provideResourceUtilProvider.get());
    return instance;
  }

  /**
   * Legacy tracker.
   */
  private RateAppPresenter injectRateAppPresenter(RateAppPresenter instance) {
    com.valvilio.room.misc.rate.RateAppPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private ReportPresenter injectReportPresenter(ReportPresenter instance) {
    com.valvilio.room.misc.report.ReportPresenter_MembersInjector.injectRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.misc.report.ReportPresenter_MembersInjector.injectReportApi(instance, provideReportApiProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private WithdrawDetailPresenter injectWithdrawDetailPresenter(WithdrawDetailPresenter instance) {
    com.valvilio.room.misc.withdrawdetail.WithdrawDetailPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.misc.withdrawdetail.WithdrawDetailPresenter_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.misc.withdrawdetail.WithdrawDetailPresenter_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    com.valvilio.room.misc.withdrawdetail.WithdrawDetailPresenter_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    return instance;
  }

  /**
   * Six legacy members.
   */
  private CollectionFeedRepositoryImpl injectCollectionFeedRepositoryImpl(CollectionFeedRepositoryImpl instance) {
    com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl_MembersInjector.injectCollectionApi(instance, provideCollectionApiProvider.get());
    com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    // Shared sync cache.
    com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl_MembersInjector.injectCache(instance, provideSyncCacheProvider.get());
    com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    com.valvilio.room.myfeed.collection_feed.CollectionFeedRepositoryImpl_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    return instance;
  }

  /**
   * Eight legacy members.
   */
  private CollectFeedRepositoryImpl injectCollectFeedRepositoryImpl(CollectFeedRepositoryImpl instance) {
    com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector.injectCache(instance, provideSyncCacheProvider.get());
    com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector.injectSuggestApi(instance, provideSuggestApiProvider.get());
    com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    com.valvilio.room.myfeed.item_feed.CollectFeedRepositoryImpl_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    return instance;
  }

  /**
   * Legacy tracker.
   */
  private WidgetAdapterDelegate injectWidgetAdapterDelegate(WidgetAdapterDelegate instance) {
    com.valvilio.room.myfeed.item_feed.WidgetAdapterDelegate_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * AndroidResource.
   */
  private MyRoomActivity injectMyRoomActivity(MyRoomActivity instance) {
    com.valvilio.room.myroom.MyRoomActivity_MembersInjector.injectAndroidResource(instance, provideResourceUtilProvider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private MyRoomFragment injectMyRoomFragment(MyRoomFragment instance) {
    com.valvilio.room.myroom.MyRoomFragment_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    com.valvilio.room.myroom.MyRoomFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.myroom.MyRoomFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    com.valvilio.room.myroom.MyRoomFragment_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.myroom.MyRoomFragment_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * Five legacy APIs.
   */
  private MyRoomRepositoryImpl injectMyRoomRepositoryImpl(MyRoomRepositoryImpl instance) {
    com.valvilio.room.myroom.MyRoomRepositoryImpl_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.myroom.MyRoomRepositoryImpl_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    com.valvilio.room.myroom.MyRoomRepositoryImpl_MembersInjector.injectFollowApi(instance, provideFollowApiProvider.get());
    com.valvilio.room.myroom.MyRoomRepositoryImpl_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    com.valvilio.room.myroom.MyRoomRepositoryImpl_MembersInjector.injectCoordinateApi(instance, provideCoordinateApiProvider.get());
    return instance;
  }

  /**
   * Nine members.
   */
  private MyRoomHeaderPresenter injectMyRoomHeaderPresenter(MyRoomHeaderPresenter instance) {
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    // Block API on the bearer Retrofit.
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectBlockApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideBlockApi(createRequestProvider2.get())));
    // Follow API on the bearer Retrofit.
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectFollowApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())));
    // The auth repository, cast to AuthManager.
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectAuthManager(instance, authManager());
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // Shared PushRegistrar.
    com.valvilio.room.myroom.header.MyRoomHeaderPresenter_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private MyRoomHeaderView injectMyRoomHeaderView(MyRoomHeaderView instance) {
    com.valvilio.room.myroom.header.MyRoomHeaderView_MembersInjector.injectAuthManager(instance, authManager());
    com.valvilio.room.myroom.header.MyRoomHeaderView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private QRCodePresenter injectQRCodePresenter(QRCodePresenter instance) {
    // Legacy session stream.
    com.valvilio.room.myroom.qrcode.QRCodePresenter_MembersInjector.injectSessionObservable(instance, getSessionStream());
    com.valvilio.room.myroom.qrcode.QRCodePresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * Six members.
   */
  private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
    com.valvilio.room.notification.NotificationsFragment_MembersInjector.injectNavigationHelper(instance, provideNavigationHelperProvider.get());
    // ScreenNavigator.
    com.valvilio.room.notification.NotificationsFragment_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    com.valvilio.room.notification.NotificationsFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.notification.NotificationsFragment_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    // A news repository built for this fragment alone.
    com.valvilio.room.notification.NotificationsFragment_MembersInjector.injectNotificationsRepository(instance, notificationRepository());
    com.valvilio.room.notification.NotificationsFragment_MembersInjector.injectAndroidResource(instance, resourceProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private IchibaSearchActivity injectIchibaSearchActivity(IchibaSearchActivity instance) {
    // The search-service slot receives itemApi() on the bearer Retrofit.
    com.valvilio.room.search.IchibaSearchActivity_MembersInjector.injectSearchService(instance, itemApi());
    com.valvilio.room.search.IchibaSearchActivity_MembersInjector.injectAnalytics(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    // Status-bar controller slot gets the shared ResourceProvider.
    com.valvilio.room.search.SearchFragment_MembersInjector.injectStatusBarController(instance, resourceProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private SearchFragmentPresenter injectSearchFragmentPresenter(
      SearchFragmentPresenter instance) {
    SearchFragmentPresenter_MembersInjector.injectRatTracker(instance, provideRatTrackerProvider.get());
    SearchFragmentPresenter_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    SearchFragmentPresenter_MembersInjector.injectSharedPreferenceRepository(
        instance, provideSharedPreferenceRepositoryProvider.get());
    // The value comes from a new create() call for each presenter.
    SearchFragmentPresenter_MembersInjector.injectRandom(instance, EnvironmentModule_ProvideRandomFactory.create());
    return instance;
  }

  /**
   * Two members.
   */
  private SearchInterestFragment injectSearchInterestFragment(SearchInterestFragment instance) {
    com.valvilio.room.search.SearchInterestFragment_MembersInjector.injectCategoryService(instance, provideInterestApiProvider.get());
    // Call set from the static factory.
    com.valvilio.room.search.SearchInterestFragment_MembersInjector.injectPendingRequests(instance, RetrofitModule_ProvideCallSetFactory.provideCallSet());
    return instance;
  }

  /**
   * Three members.
   */
  private CoordinateListPresenter injectCoordinateListPresenter(CoordinateListPresenter instance) {
    com.valvilio.room.search.coodinate.CoordinateListPresenter_MembersInjector.injectCoordinateApi(instance, provideCoordinateApiProvider.get());
    com.valvilio.room.search.coodinate.CoordinateListPresenter_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    com.valvilio.room.search.coodinate.CoordinateListPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private ImageSearchActivity injectImageSearchActivity(ImageSearchActivity instance) {
    com.valvilio.room.search.image.ImageSearchActivity_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Seven legacy members.
   */
  private ImageSearchPresenter injectImageSearchPresenter(ImageSearchPresenter instance) {
    com.valvilio.room.search.image.ImageSearchPresenter_MembersInjector.injectImageProcessingRepository(instance, provideUploadImageRepositoryProvider.get());
    com.valvilio.room.search.image.ImageSearchPresenter_MembersInjector.injectCollectImageSearchRepository(instance, provideCollectImageSearchRepositoryProvider.get());
    com.valvilio.room.search.image.ImageSearchPresenter_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    com.valvilio.room.search.image.ImageSearchPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    com.valvilio.room.search.image.ImageSearchPresenter_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    com.valvilio.room.search.image.ImageSearchPresenter_MembersInjector.injectBuildConfigurationManager(instance, provideBuildConfigurationManagerProvider.get());
    com.valvilio.room.search.image.ImageSearchPresenter_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private CollectItemView injectCollectItemView(CollectItemView instance) {
    com.valvilio.room.search.image.collectitem.CollectItemView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.search.image.collectitem.CollectItemView_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private SearchFilterHelper injectSearchFilterHelper(SearchFilterHelper instance) {
    com.valvilio.room.search.search_result.SearchFilterHelper_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Seven legacy APIs; the smart-coupon API comes from the Rae Retrofit.
   */
  private SearchRepositoryImpl injectSearchRepositoryImpl(SearchRepositoryImpl instance) {
    com.valvilio.room.search.search_result.SearchRepositoryImpl_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    com.valvilio.room.search.search_result.SearchRepositoryImpl_MembersInjector.injectFollowApi(instance, provideFollowApiProvider.get());
    com.valvilio.room.search.search_result.SearchRepositoryImpl_MembersInjector.injectInterestApi(instance, provideInterestApiProvider.get());
    com.valvilio.room.search.search_result.SearchRepositoryImpl_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    com.valvilio.room.search.search_result.SearchRepositoryImpl_MembersInjector.injectShopApi(instance, provideShopApiProvider.get());
    com.valvilio.room.search.search_result.SearchRepositoryImpl_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.search.search_result.SearchRepositoryImpl_MembersInjector.injectSmartCouponApi(instance, provideSmartCouponApiProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
    // The ad-banner-holder slot receives ResourceProvider.
    com.valvilio.room.search.search_result.SearchResultFragment_MembersInjector.injectAdBannerHolder(instance, resourceProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private CouponBackgroundViewGroup injectCouponBackgroundViewGroup(CouponBackgroundViewGroup instance) {
    // The dp-converter slot receives ResourceProvider.
    com.valvilio.room.search.search_result.coupon.CouponBackgroundViewGroup_MembersInjector.injectDpConverter(instance, resourceProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private CouponView injectCouponView(CouponView instance) {
    // The helper slot receives the newer rat tracker.
    com.valvilio.room.search.search_result.coupon.CouponView_MembersInjector.injectHelper(instance, roomRatTrackerProvider.get());
    com.valvilio.room.search.search_result.coupon.CouponView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    com.valvilio.room.search.search_result.coupon.CouponView_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    com.valvilio.room.search.search_result.coupon.CouponView_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * AndroidResource.
   */
  private CouponViewHolder injectCouponViewHolder(CouponViewHolder instance) {
    com.valvilio.room.search.search_result.coupon.CouponViewHolder_MembersInjector.injectAndroidResource(instance, provideResourceUtilProvider.get());
    return instance;
  }

  /**
   * Context.
   */
  private CouponAcquisitionPopup injectCouponAcquisitionPopup(CouponAcquisitionPopup instance) {
    com.valvilio.room.search.search_result.coupon.popup.CouponAcquisitionPopup_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Legacy SSO manager.
   */
  private IchibaDeepLinkService injectIchibaDeepLinkService(IchibaDeepLinkService instance) {
    com.valvilio.room.services.deeplink.IchibaDeepLinkService_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private AppboyServiceImpl injectAppboyServiceImpl(AppboyServiceImpl instance) {
    com.valvilio.room.services.push.appboy.AppboyServiceImpl_MembersInjector.injectAppboy(instance, provideAppboyProvider.get());
    com.valvilio.room.services.push.appboy.AppboyServiceImpl_MembersInjector.injectPreference(instance, provideSharedPreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private SSOLogoutReceiver injectSSOLogoutReceiver(SSOLogoutReceiver instance) {
    com.valvilio.room.services.sso.SSOLogoutReceiver_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    com.valvilio.room.services.sso.SSOLogoutReceiver_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    return instance;
  }

  /**
   * Nine legacy members.
   */
  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    SettingsPresenter_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    SettingsPresenter_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    SettingsPresenter_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    SettingsPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    SettingsPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    SettingsPresenter_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    SettingsPresenter_MembersInjector.injectSettingsRepository(instance, provideSettingRepositoryProvider.get());
    // Static-JSON API on the general Retrofit.
    SettingsPresenter_MembersInjector.injectStaticJsonAPI(instance, provideTempUserInfoApiProvider.get());
    SettingsPresenter_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private SettingsRepositoryImpl injectSettingsRepositoryImpl(SettingsRepositoryImpl instance) {
    com.valvilio.room.settings.app_setting.SettingsRepositoryImpl_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    // Resources in the AndroidResource slot.
    com.valvilio.room.settings.app_setting.SettingsRepositoryImpl_MembersInjector.injectAndroidResource(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private SnsFriendListPresenter injectSnsFriendListPresenter(SnsFriendListPresenter instance) {
    // Legacy session stream.
    com.valvilio.room.settings.sns.friends.list.SnsFriendListPresenter_MembersInjector.injectSession(instance, getSessionStream());
    com.valvilio.room.settings.sns.friends.list.SnsFriendListPresenter_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    com.valvilio.room.settings.sns.friends.list.SnsFriendListPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    com.valvilio.room.settings.sns.friends.list.SnsFriendListPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * Legacy tracker.
   */
  private HelpPresenter injectHelpPresenter(HelpPresenter instance) {
    com.valvilio.room.settings.support.help.HelpPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * Three legacy members.
   */
  private UserRepositoryImpl injectUserRepositoryImpl(UserRepositoryImpl instance) {
    com.valvilio.room.user.UserRepositoryImpl_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    com.valvilio.room.user.UserRepositoryImpl_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    com.valvilio.room.user.UserRepositoryImpl_MembersInjector.injectRakutenSDKManager(instance, provideRakutenSDKManagerProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private ConfigRepositoryImpl injectConfigRepositoryImpl(ConfigRepositoryImpl instance) {
    com.valvilio.room.utils.conf.ConfigRepositoryImpl_MembersInjector.injectFirebaseRemoteConfig(instance, provideFirebaseRemoteConfigProvider.get());
    // The short-timeout remote config in the deep-link slot.
    com.valvilio.room.utils.conf.ConfigRepositoryImpl_MembersInjector.injectDeepLinkRemoteConfig(instance, provideShortTimeoutFirebaseRemoteConfigProvider.get());
    return instance;
  }

  /**
   * Legacy tracker.
   */
  private WidgetPresenter injectWidgetPresenter(WidgetPresenter instance) {
    com.valvilio.room.widget.WidgetPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * Picasso.
   */
  private WidgetView injectWidgetView(WidgetView instance) {
    com.valvilio.room.widget.WidgetView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Three members.
   */
  private WidgetItemListPresenter injectWidgetItemListPresenter(WidgetItemListPresenter instance) {
    com.valvilio.room.widget.list.WidgetItemListPresenter_MembersInjector.injectSsoManager(instance, provideSsoManagerProvider.get());
    com.valvilio.room.widget.list.WidgetItemListPresenter_MembersInjector.injectNavigationHelper(instance, provideNavigationHelperProvider.get());
    com.valvilio.room.widget.list.WidgetItemListPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private WidgetListItemView injectWidgetListItemView(WidgetListItemView instance) {
    com.valvilio.room.widget.list.item.WidgetListItemView_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    return instance;
  }

@Override
  public void inject(com.valvilio.room.common.paging_list.collect.ui.CollectListFragment target) {
    // Nine members; see injectCollectListFragment.
    injectCollectListFragment(target);
  }

@Override
  public void inject(com.valvilio.room.common.paging_list.user.ui.UserListFragment target) {
    injectUserListFragment(target);
  }

@Override
  public void inject(com.valvilio.room.coordinate.create.itemselection.useritems.UserItemSelectFragment target) {
    injectUserItemSelectFragment(target);
  }

@Override
  public void inject(com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter target) {
    injectCoordinateDetailPresenter(target);
  }

@Override
  public void inject(com.valvilio.room.discover.latest.DiscoverLatestCoordinateFragment target) {
    injectDiscoverLatestCoordinateFragment(target);
  }

@Override
  public void inject(com.valvilio.room.discover.top.DiscoverTopFragment target) {
    injectDiscoverTopFragment(target);
  }

@Override
  public void inject(com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment target) {
    // Nine CollectListFragment members, then three of FeedCollectFragment's own.
    injectFeedCollectFragment(target);
  }

@Override
  public void inject(com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragment target) {
    injectFeedCollectionFragment(target);
  }

@Override
  public void inject(com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel target) {
    injectFeedCollectionFragmentViewModel(target);
  }

@Override
  public void inject(com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel target) {
    injectFeedCoordinateViewModel(target);
  }

@Override
  public void inject(com.valvilio.room.maintenance.MaintenanceActivity target) {
    injectMaintenanceActivity(target);
  }

@Override
  public void inject(com.valvilio.room.services.data.cache.CleanUpWorker target) {
    injectCleanUpWorker(target);
  }

@Override
  public void inject(com.valvilio.room.services.push.PushNotificationDismissedReceiver target) {
    injectPushNotificationDismissedReceiver(target);
  }

@Override
  public void inject(com.valvilio.room.services.push.PushNotificationService target) {
    injectPushNotificationService(target);
  }

@Override
  public void inject(com.valvilio.room.settings.notification.NotificationSettingsViewModel target) {
    injectNotificationSettingsViewModel(target);
  }

@Override
  public void inject(unnamed.RequestTracker target) {
    injectRequestTracker(target);
  }

@Override
  public void inject(unnamed.CollectionViewHolder2 target) {
    injectCollectionViewHolder2(target);
  }

@Override
  public void inject(unnamed.ColorPickerPresenter target) {
    injectColorPickerPresenter(target);
  }

@Override
  public void inject(unnamed.CommentPresenter target) {
    injectCommentPresenter(target);
  }

@Override
  public void inject(unnamed.CoordinateEditPresenter target) {
    injectCoordinateEditPresenter(target);
  }

@Override
  public void inject(unnamed.CoordinateEditPresenter2 target) {
    injectCoordinateEditPresenter2(target);
  }

@Override
  public void inject(unnamed.CoordinateEditViewModel2 target) {
    injectCoordinateEditViewModel2(target);
  }

@Override
  public void inject(unnamed.CollectionFeedRepositoryImpl target) {
    // Overload on the unnamed type; the private helper is chosen by the argument's static type.
    injectCollectionFeedRepositoryImpl(target);
  }

@Override
  public void inject(unnamed.CoordinateFeedRepository target) {
    injectCoordinateFeedRepository(target);
  }

@Override
  public void inject(unnamed.CoordinateItemEditPresenter target) {
    injectCoordinateItemEditPresenter(target);
  }

@Override
  public void inject(unnamed.CoordinateRepositoryImpl target) {
    // Picks the unnamed CoordinateRepositoryImpl helper.
    injectCoordinateRepositoryImpl(target);
  }

@Override
  public void inject(unnamed.CoordinateViewModelPresenter target) {
    injectCoordinateViewModelPresenter(target);
  }

@Override
  public void inject(unnamed.CouponDetailPresenter target) {
    injectCouponDetailPresenter(target);
  }

@Override
  public void inject(unnamed.CropResultPresenter target) {
    injectCropResultPresenter(target);
  }

@Override
  public void inject(unnamed.DiscoverRepository target) {
    injectDiscoverRepository(target);
  }

@Override
  public void inject(unnamed.DiscoverTopRepository2 target) {
    injectDiscoverTopRepository2(target);
  }

@Override
  public void inject(unnamed.FollowRepository target) {
    injectFollowRepository(target);
  }

@Override
  public void inject(unnamed.FollowingFeedViewModel target) {
    injectFollowingFeedViewModel(target);
  }

@Override
  public void inject(unnamed.HelpPresenter2 target) {
    injectHelpPresenter2(target);
  }

@Override
  public void inject(unnamed.IchibaItemLauncher target) {
    injectIchibaItemLauncher(target);
  }

@Override
  public void inject(unnamed.InquiryPresenter target) {
    injectInquiryPresenter(target);
  }

@Override
  public void inject(unnamed.MyRoomPresenter target) {
    injectMyRoomPresenter(target);
  }

@Override
  public void inject(unnamed.RankingPagingSource target) {
    injectRankingPagingSource(target);
  }

@Override
  public void inject(unnamed.ReportPresenter target) {
    // Picks the unnamed ReportPresenter helper.
    injectReportPresenter(target);
  }

@Override
  public void inject(unnamed.SearchRepositoryImpl target) {
    // Picks the unnamed SearchRepositoryImpl helper.
    injectSearchRepositoryImpl(target);
  }

@Override
  public void inject(unnamed.SessionPresenter target) {
    injectSessionPresenter(target);
  }

@Override
  public void inject(unnamed.SettingsPresenter target) {
    // Picks the unnamed SettingsPresenter helper.
    injectSettingsPresenter(target);
  }

@Override
  public void inject(unnamed.SuggestedUsersDataSource target) {
    injectSuggestedUsersDataSource(target);
  }

@Override
  public void inject(unnamed.UserRepositoryImpl target) {
    // Picks the unnamed UserRepositoryImpl helper.
    injectUserRepositoryImpl(target);
  }

@Override
  public void inject(unnamed.WithdrawPresenter target) {
    injectWithdrawPresenter(target);
  }

  /**
   * Nine members; feed, recommendation and ranking fragments repeat these same nine calls.
   */
  private com.valvilio.room.common.paging_list.collect.ui.CollectListFragment injectCollectListFragment(com.valvilio.room.common.paging_list.collect.ui.CollectListFragment instance) {
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    // The repository slot receives a stats tracker built around a new logger for each fragment.
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideStatsTracker(Preconditions.checkNotNullFromProvides(appProvidersModule.provideLogger()))));
    // A flow from the unwrapped provider.
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectAppSessionState(instance, provideSessionStateProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    // A fresh cleanup manager.
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // Shared PushRegistrar.
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * Seven members.
   */
  private com.valvilio.room.common.paging_list.user.ui.UserListFragment injectUserListFragment(com.valvilio.room.common.paging_list.user.ui.UserListFragment instance) {
    // The repository is built per fragment from a user API, follow API and block API on the bearer
    // Retrofit.
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserRelationApi(Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideBlockApi(createRequestProvider2.get())))));
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectAppSessionState(instance, provideSessionStateProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * Ten members.
   */
  private com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter injectCoordinateDetailPresenter(com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter instance) {
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectRepository(instance, provideCoordinateRepositoryProvider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    // Legacy session stream.
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectSession(instance, getSessionStream());
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    // Remote config manager.
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectRemoteConfigRepository(instance, provideRemoteConfigManagerProvider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    com.valvilio.room.coordinate.detail.fragment.CoordinateDetailPresenter_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private com.valvilio.room.discover.top.DiscoverTopFragment injectDiscoverTopFragment(com.valvilio.room.discover.top.DiscoverTopFragment instance) {
    // Both repositories are requested per fragment.
    com.valvilio.room.discover.top.DiscoverTopFragment_MembersInjector.injectDiscoverTopRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideDiscoverTopRepository()));
    com.valvilio.room.discover.top.DiscoverTopFragment_MembersInjector.injectRoomApiService(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideSearchRepository()));
    com.valvilio.room.discover.top.DiscoverTopFragment_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    com.valvilio.room.discover.top.DiscoverTopFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Twelve calls in two groups.
   */
  private com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment injectFeedCollectFragment(com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment instance) {
    // Same nine as injectCollectListFragment.
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideStatsTracker(Preconditions.checkNotNullFromProvides(appProvidersModule.provideLogger()))));
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectAppSessionState(instance, provideSessionStateProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment_MembersInjector.injectBrazeService(instance, provideBrazeServiceProvider.get());
    // Sync manager built per fragment from eight inputs: IO dispatcher, auth repository, legacy
    // CollectApi, a new provideUserApi2 result, sync cache, SessionManager2, ResourceProvider and
    // performance wrapper.
    com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment_MembersInjector.injectFeedCollectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideSyncManager(provideIoDispatcherProvider.get(), provideAuthRepositoryProvider.get(), provideCollectApiProvider.get(), Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())), provideSyncCacheProvider.get(), provideSessionManager2Provider.get(), resourceProvider.get(), provideFirebasePerformanceWrapperProvider.get())));
    // Shared NavigationHelper.
    com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment_MembersInjector.injectNavigationHelper(instance, provideNavigationHelperProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragment injectFeedCollectionFragment(com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragment instance) {
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragment_MembersInjector.injectAppSessionState(instance, provideSessionStateProvider.get());
    return instance;
  }

  /**
   * Seven members.
   */
  private com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel injectFeedCollectionFragmentViewModel(com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel instance) {
    // The collection-feed slot receives provideSearchHistory's result.
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel_MembersInjector.injectCollectionFeedRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideSearchHistory()));
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel_MembersInjector.injectCollectionRepository(instance, provideCollectionRepositoryProvider.get());
    // ScreenNavigator.
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel_MembersInjector.injectFirebasePerformanceWrapper(instance, provideFirebasePerformanceWrapperProvider.get());
    return instance;
  }

  /**
   * Seven members.
   */
  private com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel injectFeedCoordinateViewModel(com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel instance) {
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    // The coordinate-feed slot receives provideTimeProvider's result.
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel_MembersInjector.injectCoordinateFeedRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideTimeProvider()));
    // Newer app-user stream.
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel_MembersInjector.injectAppUserObservable(instance, provideAppUserObservableProvider.get());
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private com.valvilio.room.maintenance.MaintenanceActivity injectMaintenanceActivity(com.valvilio.room.maintenance.MaintenanceActivity instance) {
    // Info-message API on the general Retrofit.
    com.valvilio.room.maintenance.MaintenanceActivity_MembersInjector.injectStaticJsonApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideInfoMessageApi(provideGeneralRetrofitProvider.get())));
    // The seven-API result of collectApi().
    com.valvilio.room.maintenance.MaintenanceActivity_MembersInjector.injectCollectApi(instance, collectApi());
    return instance;
  }

  /**
   * Two members.
   */
  private com.valvilio.room.services.data.cache.CleanUpWorker injectCleanUpWorker(com.valvilio.room.services.data.cache.CleanUpWorker instance) {
    com.valvilio.room.services.data.cache.CleanUpWorker_MembersInjector.injectFirebasePerformanceWrapper(instance, provideFirebasePerformanceWrapperProvider.get());
    com.valvilio.room.services.data.cache.CleanUpWorker_MembersInjector.injectCache(instance, provideSyncCacheProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private com.valvilio.room.settings.notification.NotificationSettingsViewModel injectNotificationSettingsViewModel(com.valvilio.room.settings.notification.NotificationSettingsViewModel instance) {
    com.valvilio.room.settings.notification.NotificationSettingsViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // User-relation API built from three bearer-Retrofit APIs.
    com.valvilio.room.settings.notification.NotificationSettingsViewModel_MembersInjector.injectUserApi(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserRelationApi(Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideBlockApi(createRequestProvider2.get())))));
    com.valvilio.room.settings.notification.NotificationSettingsViewModel_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    com.valvilio.room.settings.notification.NotificationSettingsViewModel_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * Legacy app-user stream.
   */
  private unnamed.RequestTracker injectRequestTracker(unnamed.RequestTracker instance) {
    unnamed.RequestTracker_MembersInjector.injectAppUserObservable(instance, getAppUserObservable());
    return instance;
  }

  /**
   * Four members.
   */
  private unnamed.CollectionViewHolder2 injectCollectionViewHolder2(unnamed.CollectionViewHolder2 instance) {
    unnamed.CollectionViewHolder2_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    unnamed.CollectionViewHolder2_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    // The ui-state slot receives a session-state flow.
    unnamed.CollectionViewHolder2_MembersInjector.injectUiState(instance, provideSessionStateProvider.get());
    unnamed.CollectionViewHolder2_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private unnamed.ColorPickerPresenter injectColorPickerPresenter(unnamed.ColorPickerPresenter instance) {
    // A ColorPaletteRepository created with new and not passed through
    // injectColorPaletteRepository, so its coordinate API is not set here.
    unnamed.ColorPickerPresenter_MembersInjector.injectRepository(instance, new unnamed.ColorPaletteRepository());
    return instance;
  }

  private unnamed.CoordinateEditViewModel2 injectCoordinateEditViewModel2(unnamed.CoordinateEditViewModel2 instance) {
    // Also a new, uninjected ColorPaletteRepository.
    unnamed.CoordinateEditViewModel2_MembersInjector.injectColorRepository(instance, new unnamed.ColorPaletteRepository());
    return instance;
  }

  /**
   * Five members.
   */
  private unnamed.CommentPresenter injectCommentPresenter(unnamed.CommentPresenter instance) {
    unnamed.CommentPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    unnamed.CommentPresenter_MembersInjector.injectRepository(instance, provideCollectionRepositoryProvider.get());
    unnamed.CommentPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    // AuthResult stream.
    unnamed.CommentPresenter_MembersInjector.injectSessionObservable(instance, provideAuthResultObservableProvider.get());
    unnamed.CommentPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private unnamed.CoordinateEditPresenter injectCoordinateEditPresenter(unnamed.CoordinateEditPresenter instance) {
    unnamed.CoordinateEditPresenter_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    unnamed.CoordinateEditPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    unnamed.CoordinateEditPresenter_MembersInjector.injectSession(instance, provideAuthResultObservableProvider.get());
    unnamed.CoordinateEditPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    unnamed.CoordinateEditPresenter_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private unnamed.CoordinateEditPresenter2 injectCoordinateEditPresenter2(unnamed.CoordinateEditPresenter2 instance) {
    unnamed.CoordinateEditPresenter2_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    unnamed.CoordinateEditPresenter2_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    // Info-message API on the general Retrofit.
    unnamed.CoordinateEditPresenter2_MembersInjector.injectStaticJsonApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideInfoMessageApi(provideGeneralRetrofitProvider.get())));
    unnamed.CoordinateEditPresenter2_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    unnamed.CoordinateEditPresenter2_MembersInjector.injectSession(instance, provideAuthResultObservableProvider.get());
    return instance;
  }

  /**
   * Four members, with newer APIs on the bearer Retrofit.
   */
  private unnamed.CollectionFeedRepositoryImpl injectCollectionFeedRepositoryImpl(unnamed.CollectionFeedRepositoryImpl instance) {
    unnamed.CollectionFeedRepositoryImpl_MembersInjector.injectUserApi(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())));
    unnamed.CollectionFeedRepositoryImpl_MembersInjector.injectCollectionApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCollectionApi(createRequestProvider2.get())));
    unnamed.CollectionFeedRepositoryImpl_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    unnamed.CollectionFeedRepositoryImpl_MembersInjector.injectCache(instance, provideSyncCacheProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private unnamed.CoordinateFeedRepository injectCoordinateFeedRepository(unnamed.CoordinateFeedRepository instance) {
    unnamed.CoordinateFeedRepository_MembersInjector.injectCoordinateRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    unnamed.CoordinateFeedRepository_MembersInjector.injectCache(instance, provideSyncCacheProvider.get());
    return instance;
  }

  /**
   * Seven members.
   */
  private unnamed.CoordinateItemEditPresenter injectCoordinateItemEditPresenter(unnamed.CoordinateItemEditPresenter instance) {
    unnamed.CoordinateItemEditPresenter_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    unnamed.CoordinateItemEditPresenter_MembersInjector.injectImageProcessingRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideImagePreloader(new unnamed.GlideRequestManagerFactory(provideContextProvider.get()))));
    unnamed.CoordinateItemEditPresenter_MembersInjector.injectSession(instance, provideAuthResultObservableProvider.get());
    // The Ichiba-repository slot receives provideFeatureFlags's result.
    unnamed.CoordinateItemEditPresenter_MembersInjector.injectIchibaItemRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideFeatureFlags()));
    unnamed.CoordinateItemEditPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    unnamed.CoordinateItemEditPresenter_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    unnamed.CoordinateItemEditPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Five APIs, each requested from dataSource3 on the bearer Retrofit.
   */
  private unnamed.CoordinateRepositoryImpl injectCoordinateRepositoryImpl(unnamed.CoordinateRepositoryImpl instance) {
    unnamed.CoordinateRepositoryImpl_MembersInjector.injectCoordinateApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCoordinateApi2(createRequestProvider2.get())));
    // The catalog slot is filled by the same provideCoordinateApi2 call as the line above.
    unnamed.CoordinateRepositoryImpl_MembersInjector.injectApiCatelogCoordinateApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCoordinateApi2(createRequestProvider2.get())));
    unnamed.CoordinateRepositoryImpl_MembersInjector.injectImageApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.providePictureApi(createRequestProvider2.get())));
    unnamed.CoordinateRepositoryImpl_MembersInjector.injectCommentApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCommentApi(createRequestProvider2.get())));
    unnamed.CoordinateRepositoryImpl_MembersInjector.injectMannequinModelApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideMannequinApi(createRequestProvider2.get())));
    return instance;
  }

  /**
   * Two members.
   */
  private unnamed.CoordinateViewModelPresenter injectCoordinateViewModelPresenter(unnamed.CoordinateViewModelPresenter instance) {
    unnamed.CoordinateViewModelPresenter_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideFeatureFlags()));
    unnamed.CoordinateViewModelPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * Six members.
   */
  private unnamed.CouponDetailPresenter injectCouponDetailPresenter(unnamed.CouponDetailPresenter instance) {
    unnamed.CouponDetailPresenter_MembersInjector.injectSmartCouponApi(instance, provideSmartCouponApiProvider.get());
    unnamed.CouponDetailPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    unnamed.CouponDetailPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    // Page service on the bearer Retrofit.
    unnamed.CouponDetailPresenter_MembersInjector.injectGeneralApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.providePageService(createRequestProvider2.get())));
    // The navigator slot receives SharedPreferenceRepository.
    unnamed.CouponDetailPresenter_MembersInjector.injectNavigator(instance, provideSharedPreferenceRepositoryProvider.get());
    // The preferences slot receives BrazeService.
    unnamed.CouponDetailPresenter_MembersInjector.injectPreferences(instance, provideBrazeServiceProvider.get());
    return instance;
  }

  private unnamed.CropResultPresenter injectCropResultPresenter(unnamed.CropResultPresenter instance) {
    unnamed.CropResultPresenter_MembersInjector.injectImageApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.providePictureApi(createRequestProvider2.get())));
    unnamed.CropResultPresenter_MembersInjector.injectImageProcessingRepository(instance, provideUploadImageRepositoryProvider.get());
    return instance;
  }

  /**
   * Six members.
   */
  private unnamed.DiscoverRepository injectDiscoverRepository(unnamed.DiscoverRepository instance) {
    unnamed.DiscoverRepository_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    unnamed.DiscoverRepository_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    unnamed.DiscoverRepository_MembersInjector.injectCollectionApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCollectionApi(createRequestProvider2.get())));
    unnamed.DiscoverRepository_MembersInjector.injectCoordinateApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCoordinateApi2(createRequestProvider2.get())));
    // Repository slot gets provideUserApi2's result.
    unnamed.DiscoverRepository_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())));
    unnamed.DiscoverRepository_MembersInjector.injectCoordinateRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    return instance;
  }

  /**
   * Two members.
   */
  private unnamed.DiscoverTopRepository2 injectDiscoverTopRepository2(unnamed.DiscoverTopRepository2 instance) {
    unnamed.DiscoverTopRepository2_MembersInjector.injectDiscoverApi(instance, provideDiscoverApiProvider.get());
    unnamed.DiscoverTopRepository2_MembersInjector.injectStaticJsonApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideInfoMessageApi(provideGeneralRetrofitProvider.get())));
    return instance;
  }

  /**
   * One member.
   */
  private unnamed.FollowRepository injectFollowRepository(unnamed.FollowRepository instance) {
    unnamed.FollowRepository_MembersInjector.injectFollowApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())));
    return instance;
  }

  /**
   * Fifteen members.
   */
  private unnamed.FollowingFeedViewModel injectFollowingFeedViewModel(unnamed.FollowingFeedViewModel instance) {
    unnamed.FollowingFeedViewModel_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectCoordinateApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCoordinateApi2(createRequestProvider2.get())));
    unnamed.FollowingFeedViewModel_MembersInjector.injectGetCollect(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserRelationRepository()));
    unnamed.FollowingFeedViewModel_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectContext(instance, provideContextProvider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectCategoriesAssetsCache(instance, provideAsyncCacheProvider.get());
    // Glide-wrapper slot gets SessionManager2.
    unnamed.FollowingFeedViewModel_MembersInjector.injectGlideWrapper(instance, provideSessionManager2Provider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectPreferencesHelper(instance, provideSharedPreferenceRepositoryProvider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    // The app slot receives BrazeService.
    unnamed.FollowingFeedViewModel_MembersInjector.injectApp(instance, provideBrazeServiceProvider.get());
    unnamed.FollowingFeedViewModel_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    // Config slot gets the remote config manager.
    unnamed.FollowingFeedViewModel_MembersInjector.injectConfigRepository(instance, provideRemoteConfigManagerProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private unnamed.HelpPresenter2 injectHelpPresenter2(unnamed.HelpPresenter2 instance) {
    unnamed.HelpPresenter2_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private unnamed.IchibaItemLauncher injectIchibaItemLauncher(unnamed.IchibaItemLauncher instance) {
    // The analytics-tracker slot receives the auth repository.
    unnamed.IchibaItemLauncher_MembersInjector.injectAnalyticsTracker(instance, provideAuthRepositoryProvider.get());
    unnamed.IchibaItemLauncher_MembersInjector.injectAdjustTracker(instance, adjustEventTrackerProvider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private unnamed.InquiryPresenter injectInquiryPresenter(unnamed.InquiryPresenter instance) {
    unnamed.InquiryPresenter_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    unnamed.InquiryPresenter_MembersInjector.injectAskApi(instance, provideAskApiProvider.get());
    unnamed.InquiryPresenter_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    unnamed.InquiryPresenter_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    unnamed.InquiryPresenter_MembersInjector.injectResources(instance, resourceProvider.get());
    return instance;
  }

  /**
   * Thirteen members.
   */
  private unnamed.MyRoomPresenter injectMyRoomPresenter(unnamed.MyRoomPresenter instance) {
    unnamed.MyRoomPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    unnamed.MyRoomPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    unnamed.MyRoomPresenter_MembersInjector.injectAppContext(instance, provideContextProvider.get());
    unnamed.MyRoomPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    unnamed.MyRoomPresenter_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    // The seven-API result of collectApi() in the repository slot.
    unnamed.MyRoomPresenter_MembersInjector.injectRepository(instance, collectApi());
    // Collect-repository slot gets provideLogger's result.
    unnamed.MyRoomPresenter_MembersInjector.injectCollectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideLogger()));
    unnamed.MyRoomPresenter_MembersInjector.injectCoordinateRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideNetworkMonitor()));
    unnamed.MyRoomPresenter_MembersInjector.injectCollectionRepository(instance, provideCollectionRepositoryProvider.get());
    // Item-repository slot gets the remote config manager.
    unnamed.MyRoomPresenter_MembersInjector.injectItemRepository(instance, provideRemoteConfigManagerProvider.get());
    unnamed.MyRoomPresenter_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    unnamed.MyRoomPresenter_MembersInjector.injectPitariManager(instance, provideScreenNavigatorProvider.get());
    unnamed.MyRoomPresenter_MembersInjector.injectUserApi(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())));
    return instance;
  }

  /**
   * Legacy ranking API.
   */
  private unnamed.RankingPagingSource injectRankingPagingSource(unnamed.RankingPagingSource instance) {
    unnamed.RankingPagingSource_MembersInjector.injectRankingApi(instance, provideRankingApiProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private unnamed.ReportPresenter injectReportPresenter(unnamed.ReportPresenter instance) {
    unnamed.ReportPresenter_MembersInjector.injectReportApi(instance, provideReportApiProvider.get());
    unnamed.ReportPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    return instance;
  }

  /**
   * Eight members mixing legacy and bearer-Retrofit APIs.
   */
  private unnamed.SearchRepositoryImpl injectSearchRepositoryImpl(unnamed.SearchRepositoryImpl instance) {
    unnamed.SearchRepositoryImpl_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    unnamed.SearchRepositoryImpl_MembersInjector.injectCoordinateApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCoordinateApi2(createRequestProvider2.get())));
    unnamed.SearchRepositoryImpl_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    unnamed.SearchRepositoryImpl_MembersInjector.injectFollowApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())));
    unnamed.SearchRepositoryImpl_MembersInjector.injectLikeApi(instance, provideLikeApiProvider.get());
    unnamed.SearchRepositoryImpl_MembersInjector.injectInterestApi(instance, provideInterestApiProvider.get());
    unnamed.SearchRepositoryImpl_MembersInjector.injectSmartCouponApi(instance, provideSmartCouponApiProvider.get());
    unnamed.SearchRepositoryImpl_MembersInjector.injectShopApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideShopItemApi(createRequestProvider2.get())));
    return instance;
  }

  /**
   * Two members.
   */
  private unnamed.SessionPresenter injectSessionPresenter(unnamed.SessionPresenter instance) {
    unnamed.SessionPresenter_MembersInjector.injectRoomRatTracker(instance, provideRatTrackerProvider.get());
    unnamed.SessionPresenter_MembersInjector.injectSessionObservable(instance, provideAuthResultObservableProvider.get());
    return instance;
  }

  /**
   * Twelve members.
   */
  private unnamed.SettingsPresenter injectSettingsPresenter(unnamed.SettingsPresenter instance) {
    unnamed.SettingsPresenter_MembersInjector.injectUserRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserRelationRepository()));
    unnamed.SettingsPresenter_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    unnamed.SettingsPresenter_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    unnamed.SettingsPresenter_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    unnamed.SettingsPresenter_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    // Settings-repository slot gets provideSettingMenuSource's result.
    unnamed.SettingsPresenter_MembersInjector.injectSettingsRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideSettingMenuSource()));
    unnamed.SettingsPresenter_MembersInjector.injectStaticJsonAPI(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideInfoMessageApi(provideGeneralRetrofitProvider.get())));
    unnamed.SettingsPresenter_MembersInjector.injectSessionService(instance, provideSessionManager2Provider.get());
    unnamed.SettingsPresenter_MembersInjector.injectRewardManager(instance, provideRewardManagerProvider.get());
    unnamed.SettingsPresenter_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    // Logout API on the bearer Retrofit.
    unnamed.SettingsPresenter_MembersInjector.injectRoomLogoutApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideAuthApi(createRequestProvider2.get())));
    unnamed.SettingsPresenter_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * Legacy SuggestApi.
   */
  private unnamed.SuggestedUsersDataSource injectSuggestedUsersDataSource(unnamed.SuggestedUsersDataSource instance) {
    unnamed.SuggestedUsersDataSource_MembersInjector.injectSuggestApi(instance, provideSuggestApiProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private unnamed.UserRepositoryImpl injectUserRepositoryImpl(unnamed.UserRepositoryImpl instance) {
    unnamed.UserRepositoryImpl_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    unnamed.UserRepositoryImpl_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    unnamed.UserRepositoryImpl_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    unnamed.UserRepositoryImpl_MembersInjector.injectSessionService(instance, provideSessionManager2Provider.get());
    return instance;
  }

  /**
   * Five members.
   */
  private unnamed.WithdrawPresenter injectWithdrawPresenter(unnamed.WithdrawPresenter instance) {
    unnamed.WithdrawPresenter_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    unnamed.WithdrawPresenter_MembersInjector.injectSessionService(instance, provideSessionServiceProvider.get());
    // The auth repository, cast to AuthManager.
    unnamed.WithdrawPresenter_MembersInjector.injectAuthManager(instance, authManager());
    unnamed.WithdrawPresenter_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    unnamed.WithdrawPresenter_MembersInjector.injectResource(instance, provideResourcesProvider.get());
    return instance;
  }

  /**
   * The nine CollectListFragment members, no others.
   */
  private com.valvilio.room.home.recommendation_feed.collect.RecommendationCollectFeedFragment injectRecommendationCollectFeedFragment(com.valvilio.room.home.recommendation_feed.collect.RecommendationCollectFeedFragment instance) {
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideStatsTracker(Preconditions.checkNotNullFromProvides(appProvidersModule.provideLogger()))));
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectAppSessionState(instance, provideSessionStateProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * Three DiscoverNestedScrollTabBaseFragment members.
   */
  private com.valvilio.room.discover.latest.DiscoverLatestCollectFragment injectDiscoverLatestCollectFragment(com.valvilio.room.discover.latest.DiscoverLatestCollectFragment instance) {
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    // The auth repository, cast to AuthManager.
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectAuthManager(instance, authManager());
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  private com.valvilio.room.discover.latest.DiscoverLatestCollectionFragment injectDiscoverLatestCollectionFragment(com.valvilio.room.discover.latest.DiscoverLatestCollectionFragment instance) {
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectAuthManager(instance, authManager());
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

  /**
   * The nine CollectListFragment members.
   */
  private com.valvilio.room.discover.ranking.item.DiscoverRankingItemFragment injectDiscoverRankingItemFragment(com.valvilio.room.discover.ranking.item.DiscoverRankingItemFragment instance) {
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideStatsTracker(Preconditions.checkNotNullFromProvides(appProvidersModule.provideLogger()))));
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectAppSessionState(instance, provideSessionStateProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectLogoutHelper(instance, appCleanupManager());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.paging_list.collect.ui.CollectListFragment_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * The seven UserListFragment members.
   */
  private com.valvilio.room.discover.ranking.user.DiscoverRankingUserFragment injectDiscoverRankingUserFragment(com.valvilio.room.discover.ranking.user.DiscoverRankingUserFragment instance) {
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserRelationApi(Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserApi2(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideFollowApi(createRequestProvider2.get())), Preconditions.checkNotNullFromProvides(dataSource3.provideBlockApi(createRequestProvider2.get())))));
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectRoomRewardManager(instance, provideRewardManagerProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectAppSessionState(instance, provideSessionStateProvider.get());
    com.valvilio.room.common.paging_list.user.ui.UserListFragment_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /**
   * Same three base members as the other latest tabs.
   */
  private com.valvilio.room.discover.latest.DiscoverLatestCoordinateFragment injectDiscoverLatestCoordinateFragment(com.valvilio.room.discover.latest.DiscoverLatestCoordinateFragment instance) {
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectApp(instance, provideApplicationProvider.get());
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectAuthManager(instance, authManager());
    com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    return instance;
  }

@Override
  public void inject(unnamed.CollectRepository target) {
    injectCollectRepository(target);
  }

@Override
  public void inject(unnamed.CollectRepository3 target) {
    injectCollectRepository3(target);
  }

@Override
  public void inject(unnamed.SettingMenuProvider target) {
    injectSettingMenuProvider(target);
  }

@Override
  public void inject(unnamed.SnsFriendListPresenterImpl target) {
    injectSnsFriendListPresenterImpl(target);
  }

  /**
   * Four members.
   */
  private unnamed.CollectRepository injectCollectRepository(unnamed.CollectRepository instance) {
    unnamed.CollectRepository_MembersInjector.injectItemApi(instance, itemApi());
    unnamed.CollectRepository_MembersInjector.injectCollectApi(instance, provideCollectApiProvider.get());
    unnamed.CollectRepository_MembersInjector.injectStaticJsonApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideInfoMessageApi(provideGeneralRetrofitProvider.get())));
    unnamed.CollectRepository_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * Six members, five of them APIs on the bearer Retrofit.
   */
  private unnamed.CollectRepository3 injectCollectRepository3(unnamed.CollectRepository3 instance) {
    unnamed.CollectRepository3_MembersInjector.injectCollectApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCollectApi2(createRequestProvider2.get())));
    unnamed.CollectRepository3_MembersInjector.injectPinCollectApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCollectPinApi(createRequestProvider2.get())));
    unnamed.CollectRepository3_MembersInjector.injectCommentApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCommentApi(createRequestProvider2.get())));
    unnamed.CollectRepository3_MembersInjector.injectLikeApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideLikeApi(createRequestProvider2.get())));
    unnamed.CollectRepository3_MembersInjector.injectCouponApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideCouponApi(createRequestProvider2.get())));
    unnamed.CollectRepository3_MembersInjector.injectRemoteConfigRepository(instance, provideRemoteConfigManagerProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private unnamed.SettingMenuProvider injectSettingMenuProvider(unnamed.SettingMenuProvider instance) {
    unnamed.SettingMenuProvider_MembersInjector.injectAndroidResource(instance, provideResourcesProvider.get());
    // Influencer API on the bearer Retrofit.
    unnamed.SettingMenuProvider_MembersInjector.injectInfluencerApi(instance, Preconditions.checkNotNullFromProvides(dataSource3.provideInfluencerApi(createRequestProvider2.get())));
    unnamed.SettingMenuProvider_MembersInjector.injectSharedPreferenceRepository(instance, provideSharedPreferenceRepositoryProvider.get());
    unnamed.SettingMenuProvider_MembersInjector.injectRewardManager(instance, provideRewardManagerProvider.get());
    return instance;
  }

  /**
   * Two members.
   */
  private unnamed.SnsFriendListPresenterImpl injectSnsFriendListPresenterImpl(unnamed.SnsFriendListPresenterImpl instance) {
    unnamed.SnsFriendListPresenterImpl_MembersInjector.injectRoomRatTracker(instance, roomRatTrackerProvider.get());
    unnamed.SnsFriendListPresenterImpl_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    return instance;
  }

  private com.valvilio.room.services.push.PushNotificationDismissedReceiver injectPushNotificationDismissedReceiver(com.valvilio.room.services.push.PushNotificationDismissedReceiver instance) {
    // The same ProvidedInstance the push service receives.
    com.valvilio.room.services.push.PushNotificationDismissedReceiver_MembersInjector.injectPushNotificationHandler(instance, providedInstanceProvider.get());
    return instance;
  }

  private com.valvilio.room.services.push.PushNotificationService injectPushNotificationService(com.valvilio.room.services.push.PushNotificationService instance) {
    // Shares one ProvidedInstance with the dismissed receiver.
    com.valvilio.room.services.push.PushNotificationService_MembersInjector.injectNotificationHandler(instance, providedInstanceProvider.get());
    return instance;
  }

  /** The one AuthManager: provideAuthRepository builds it as the graph's SessionManager. */
  private unnamed.AuthManager authManager() {
    // The cast throws ClassCastException if serviceModule returns a SessionManager that is not an
    // AuthManager.
    return (unnamed.AuthManager) provideAuthRepositoryProvider.get();
  }

@Override
  public void inject(unnamed.DebugSettingsPresenter target) {
    // Six members.
    injectDebugSettingsPresenter(target);
  }

  @Override
  public void inject(com.valvilio.room.common.genre.CategoryAdapter target) {
    injectCategoryAdapter(target);
  }

  @Override
  public void inject(unnamed.SearchResultPresenter target) {
    injectSearchResultPresenter(target);
  }

@Override
  public void inject(unnamed.InterestsPresenter target) {
    injectInterestsPresenter(target);
  }

@Override
  public void inject(unnamed.FilterMenuFactory target) {
    injectFilterMenuFactory(target);
  }

  @Override
  public void inject(unnamed.CollectViewHolder2 target) {
    injectCollectViewHolder2(target);
  }

  /**
   * Four members.
   */
  private unnamed.CollectViewHolder2 injectCollectViewHolder2(unnamed.CollectViewHolder2 instance) {
    unnamed.CollectViewHolder2_MembersInjector.injectImageLoader(instance, imageLoader3Provider.get());
    unnamed.CollectViewHolder2_MembersInjector.injectDisplayMetrics(instance, provideDisplayMetricsProvider.get());
    unnamed.CollectViewHolder2_MembersInjector.injectResources(instance, provideResourcesProvider.get());
    unnamed.CollectViewHolder2_MembersInjector.injectAuthManager(instance, provideAuthRepositoryProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private com.valvilio.room.common.genre.CategoryAdapter injectCategoryAdapter(com.valvilio.room.common.genre.CategoryAdapter instance) {
    com.valvilio.room.common.genre.CategoryAdapter_MembersInjector.injectImageManager(instance, imageLoader3Provider.get());
    return instance;
  }

  /**
   * Eleven members.
   */
  private unnamed.SearchResultPresenter injectSearchResultPresenter(unnamed.SearchResultPresenter instance) {
    unnamed.SearchResultPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    unnamed.SearchResultPresenter_MembersInjector.injectSearchApi(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideSearchRepository()));
    unnamed.SearchResultPresenter_MembersInjector.injectHelper(instance, provideAuthRepositoryProvider.get());
    unnamed.SearchResultPresenter_MembersInjector.injectUserSession(instance, provideSessionServiceProvider.get());
    unnamed.SearchResultPresenter_MembersInjector.injectHistoryStorage(instance, provideSharedPreferenceRepositoryProvider.get());
    unnamed.SearchResultPresenter_MembersInjector.injectAnalytics(instance, roomRatTrackerProvider.get());
    // A new FilterMenuFactory created here is not passed through injectFilterMenuFactory, so its
    // context member is not set here.
    unnamed.SearchResultPresenter_MembersInjector.injectFilterFactory(instance, new unnamed.FilterMenuFactory());
    unnamed.SearchResultPresenter_MembersInjector.injectUserRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideUserRelationRepository()));
    // Event-tracker slot gets the reward manager.
    unnamed.SearchResultPresenter_MembersInjector.injectEventTracker(instance, provideRewardManagerProvider.get());
    // A/B-test slot gets the remote config manager.
    unnamed.SearchResultPresenter_MembersInjector.injectAbTest(instance, provideRemoteConfigManagerProvider.get());
    // Tab-switcher slot gets the ScreenNavigator.
    unnamed.SearchResultPresenter_MembersInjector.injectTabSwitcher(instance, provideScreenNavigatorProvider.get());
    return instance;
  }

  /**
   * Four members.
   */
  private unnamed.InterestsPresenter injectInterestsPresenter(unnamed.InterestsPresenter instance) {
    unnamed.InterestsPresenter_MembersInjector.injectUserSession(instance, provideAuthRepositoryProvider.get());
    // The navigator slot receives the newer rat tracker.
    unnamed.InterestsPresenter_MembersInjector.injectNavigator(instance, roomRatTrackerProvider.get());
    // The selection-helper slot receives BrazeService.
    unnamed.InterestsPresenter_MembersInjector.injectSelectionHelper(instance, provideBrazeServiceProvider.get());
    unnamed.InterestsPresenter_MembersInjector.injectApiService(instance, provideInterestApiProvider.get());
    return instance;
  }

  /**
   * One member.
   */
  private unnamed.FilterMenuFactory injectFilterMenuFactory(unnamed.FilterMenuFactory instance) {
    unnamed.FilterMenuFactory_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * One member: the cast auth repository.
   */
  private com.valvilio.room.coordinate.create.itemselection.useritems.UserItemSelectFragment injectUserItemSelectFragment(com.valvilio.room.coordinate.create.itemselection.useritems.UserItemSelectFragment instance) {
    com.valvilio.room.coordinate.create.itemselection.useritems.UserItemSelectFragment_MembersInjector.injectAuthManager(instance, authManager());
    return instance;
  }

  /**
   * Six members.
   */
  private unnamed.DebugSettingsPresenter injectDebugSettingsPresenter(unnamed.DebugSettingsPresenter instance) {
    unnamed.DebugSettingsPresenter_MembersInjector.injectConfigurationManager(instance, createNetworkManagerProvider.get());
    unnamed.DebugSettingsPresenter_MembersInjector.injectProxyManager(instance, createProxyManagerProvider.get());
    unnamed.DebugSettingsPresenter_MembersInjector.injectAuthManager(instance, authManager());
    unnamed.DebugSettingsPresenter_MembersInjector.injectCleanupManager(instance, appCleanupManager());
    // Config store built from the default prefs and resolver for this presenter.
    unnamed.DebugSettingsPresenter_MembersInjector.injectDebugSettingRepository(instance, Preconditions.checkNotNullFromProvides(appProvidersModule.provideConfigStore(provideSharedPreferencesProvider.get(), createNetworkManagerProvider.get())));
    unnamed.DebugSettingsPresenter_MembersInjector.injectPushService(instance, providePushRegistrarProvider.get());
    return instance;
  }

  /** The account service of the one LoginManager, as LoginModule configured it. */
  private jp.co.valvilio.sdtd.user.account.AccountService accountService() {
    // Read from the memoized LoginManager on every call.
    return provideLoginManagerProvider.get().getAccountService();
  }

  /**
   * Collects modules for the private constructor; every setter returns this, so calls can be
   * chained.
   */
  public static final class Builder {
    /**
     * Each module stays null until its setter runs; build() fills the missing ones, except
     * AppModule and RoomAppModule, which it requires.
     */
    private AppModule appModule;

    private OkHttpModule okHttpModule;

    private InterceptorModule interceptorModule;

    private SessionModule sessionModule;

    private PicassoModule picassoModule;

    private RetrofitModule retrofitModule;

    private CacheModule cacheModule;

    private RatModule ratModule;


    private SnsShareModule snsShareModule;

    private AppboyModule appboyModule;

    private EnvironmentModule environmentModule;

    private RepositoryModule repositoryModule;

    private SearchModule searchModule;

    private CookieModule cookieModule;

    private PerformanceModule performanceModule;

    private LoginModule loginModule;

    private NavigationModule navigationModule;

    private RoomAppModule roomAppModule;

    private ServiceModule serviceModule;

    private HttpClientModule httpClientModule;

    private ProviderModule providerModule;

    private ProviderFactory2 providerFactory2;

    private DataSource3 dataSource3;

    private StorageModule storageModule;

    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private unnamed.AppModule coreAppModule;

    private CookieSettings cookieSettings;

    private NavigationHelperFactory navigationHelperFactory;

    private AppProvidersModule appProvidersModule;

    /**
     * Private; Builder instances come from DaggerNetworkComponent.builder().
     */
    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException for null, so a null module is
      // rejected at the setter.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder okHttpModule(OkHttpModule okHttpModule) {
      this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
      return this;
    }

    public Builder interceptorModule(InterceptorModule interceptorModule) {
      this.interceptorModule = Preconditions.checkNotNull(interceptorModule);
      return this;
    }

    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public Builder picassoModule(PicassoModule picassoModule) {
      this.picassoModule = Preconditions.checkNotNull(picassoModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder ratModule(RatModule ratModule) {
      this.ratModule = Preconditions.checkNotNull(ratModule);
      return this;
    }

    public Builder snsShareModule(SnsShareModule snsShareModule) {
      this.snsShareModule = Preconditions.checkNotNull(snsShareModule);
      return this;
    }

    public Builder appboyModule(AppboyModule appboyModule) {
      this.appboyModule = Preconditions.checkNotNull(appboyModule);
      return this;
    }

    public Builder environmentModule(EnvironmentModule environmentModule) {
      this.environmentModule = Preconditions.checkNotNull(environmentModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder cookieModule(CookieModule cookieModule) {
      this.cookieModule = Preconditions.checkNotNull(cookieModule);
      return this;
    }

    public Builder performanceModule(PerformanceModule performanceModule) {
      this.performanceModule = Preconditions.checkNotNull(performanceModule);
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    /**
     * Overloads appModule by parameter type: this version stores a RoomAppModule.
     */
    public Builder appModule(RoomAppModule roomAppModule) {
      this.roomAppModule = Preconditions.checkNotNull(roomAppModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder httpClientModule(HttpClientModule httpClientModule) {
      this.httpClientModule = Preconditions.checkNotNull(httpClientModule);
      return this;
    }

    public Builder providerModule(ProviderModule providerModule) {
      this.providerModule = Preconditions.checkNotNull(providerModule);
      return this;
    }

    public Builder providerFactory2(ProviderFactory2 providerFactory2) {
      this.providerFactory2 = Preconditions.checkNotNull(providerFactory2);
      return this;
    }

    public Builder dataSource3(DataSource3 dataSource3) {
      this.dataSource3 = Preconditions.checkNotNull(dataSource3);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder coreAppModule(unnamed.AppModule coreAppModule) {
      this.coreAppModule = Preconditions.checkNotNull(coreAppModule);
      return this;
    }

    public Builder cookieSettings(CookieSettings cookieSettings) {
      this.cookieSettings = Preconditions.checkNotNull(cookieSettings);
      return this;
    }

    public Builder navigationHelperFactory(NavigationHelperFactory navigationHelperFactory) {
      this.navigationHelperFactory = Preconditions.checkNotNull(navigationHelperFactory);
      return this;
    }

    public Builder appProvidersModule(AppProvidersModule appProvidersModule) {
      this.appProvidersModule = Preconditions.checkNotNull(appProvidersModule);
      return this;
    }

    /**
     * Fills defaults into the builder's own fields, so a second build() reuses those module
     * objects while building a new component with fresh providers.
     */
    public NetworkComponent build() {
      // checkBuilderRequirement throws IllegalStateException if appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // RoomAppModule is the second required module.
      Preconditions.checkBuilderRequirement(roomAppModule, RoomAppModule.class);
      if (okHttpModule == null) {
        this.okHttpModule = new OkHttpModule();
      }
      if (interceptorModule == null) {
        this.interceptorModule = new InterceptorModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      if (picassoModule == null) {
        this.picassoModule = new PicassoModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (ratModule == null) {
        this.ratModule = new RatModule();
      }
      if (snsShareModule == null) {
        // SnsShareModule falls back to its shared INSTANCE, not a new object.
        this.snsShareModule = SnsShareModule.INSTANCE;
      }
      if (appboyModule == null) {
        this.appboyModule = new AppboyModule();
      }
      if (environmentModule == null) {
        // EnvironmentModule likewise falls back to INSTANCE.
        this.environmentModule = EnvironmentModule.INSTANCE;
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (cookieModule == null) {
        this.cookieModule = new CookieModule();
      }
      if (performanceModule == null) {
        this.performanceModule = new PerformanceModule();
      }
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (httpClientModule == null) {
        this.httpClientModule = new HttpClientModule();
      }
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (providerFactory2 == null) {
        this.providerFactory2 = new ProviderFactory2();
      }
      if (dataSource3 == null) {
        this.dataSource3 = new DataSource3();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (coreAppModule == null) {
        this.coreAppModule = new unnamed.AppModule();
      }
      if (cookieSettings == null) {
        this.cookieSettings = new CookieSettings();
      }
      if (navigationHelperFactory == null) {
        this.navigationHelperFactory = new NavigationHelperFactory();
      }
      if (appProvidersModule == null) {
        this.appProvidersModule = new AppProvidersModule();
      }
      // Passes the thirty modules in the constructor's parameter order.
      return new DaggerNetworkComponent(appModule, okHttpModule, interceptorModule, sessionModule, picassoModule, retrofitModule, cacheModule, ratModule, snsShareModule, appboyModule, environmentModule, repositoryModule, searchModule, cookieModule, performanceModule, loginModule, navigationModule, roomAppModule, serviceModule, httpClientModule, providerModule, providerFactory2, dataSource3, storageModule, applicationModule, networkModule, coreAppModule, cookieSettings, navigationHelperFactory, appProvidersModule);
    }
  }
}
