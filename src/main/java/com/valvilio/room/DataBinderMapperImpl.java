/*
 * Turns Android layout resource ids and root-view tags into data binding objects for this module,
 * and answers the reverse and naming lookups that the data binding library asks a mapper for.
 * getDataBinder converts a layout resource id to a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP and insists that the root view carries a tag. It then routes by local
 * id, in blocks of 50, to one of three switch methods, where each case compares the tag with one
 * exact string and either builds the matching binding or throws. getLayoutId goes the other way,
 * from a tag string to a resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a
 * variable id into its name through InnerBrLookup. All three tables are static, filled in static
 * initializers and only read afterwards by the shown code, while collectDependencies names four
 * more mappers so that ids from other modules can be resolved too.
 */
package com.valvilio.room;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.valvilio.room.databinding.ActivityBrandSelectBindingImpl;
import com.valvilio.room.databinding.ActivityColorSelectBindingImpl;
import com.valvilio.room.databinding.ActivityFeedbackBindingImpl;
import com.valvilio.room.databinding.ActivityReportBindingImpl;
import com.valvilio.room.databinding.ActivityWithdrawBindingImpl;
import com.valvilio.room.databinding.ActivityWithdrawDetailBindingImpl;
import com.valvilio.room.databinding.ActivityCollectBindingImpl;
import com.valvilio.room.databinding.ActivityCollectDetailBindingImpl;
import com.valvilio.room.databinding.ActivityCoordinateDetailBindingImpl;
import com.valvilio.room.databinding.ActivityCoordinateHtmlCopyBindingImpl;
import unnamed.PostImageWarningBinding;
import com.valvilio.room.databinding.ActivityHelpBindingImpl;
import com.valvilio.room.databinding.ActivityNotificationSettingsBindingImpl;
import com.valvilio.room.databinding.ActivityQrCodeBindingImpl;
import com.valvilio.room.databinding.ActivityQrCodeReaderBindingImpl;
import com.valvilio.room.databinding.ActivitySearchCropImageBindingImpl;
import com.valvilio.room.databinding.ActivitySettingsBindingImpl;
import com.valvilio.room.databinding.ActivitySnsfriendListBindingImpl;
import com.valvilio.room.databinding.ActivityWebViewBindingImpl;
import com.valvilio.room.databinding.AffiliateListCellBindingImpl;
import com.valvilio.room.databinding.ButtonCollectionLikeBindingImpl;
import com.valvilio.room.databinding.CampaignBannerBindingImpl;
import com.valvilio.room.databinding.CellCategoryListItemBindingImpl;
import com.valvilio.room.databinding.CellCollectFeedBindingImpl;
import com.valvilio.room.databinding.CellCollectionFeedBindingImpl;
import com.valvilio.room.databinding.CellCollectionViewBindingImpl;
import com.valvilio.room.databinding.CellCoordinateItemBindingImpl;
import com.valvilio.room.databinding.CellCouponBindingImpl;
import com.valvilio.room.databinding.CellDetailCommentBindingImpl;
import com.valvilio.room.databinding.CellDiscoverUserBindingImpl;
import com.valvilio.room.databinding.CellHelpListItemAppVersionBindingImpl;
import com.valvilio.room.databinding.CellHelpListItemBindingImpl;
import com.valvilio.room.databinding.CellImageSearchCollectItemBindingImpl;
import com.valvilio.room.databinding.CellItemBindingImpl;
import com.valvilio.room.databinding.CellNotificationSettingsBindingImpl;
import com.valvilio.room.databinding.CellRecommendItemBindingImpl;
import com.valvilio.room.databinding.CellReportBindingImpl;
import com.valvilio.room.databinding.CellReportOtherBindingImpl;
import com.valvilio.room.databinding.CellSettingsListItemBadgeBindingImpl;
import com.valvilio.room.databinding.CellSettingsListSectionTitleBindingImpl;
import com.valvilio.room.databinding.CellSnsSettingsGroupBindingImpl;
import com.valvilio.room.databinding.CellUserListBindingImpl;
import com.valvilio.room.databinding.CellWidgetUserBindingImpl;
import com.valvilio.room.databinding.CellWidgetUserListBindingImpl;
import com.valvilio.room.databinding.CellWithdrawDetailBindingImpl;
import com.valvilio.room.databinding.CollectHashtagRecommendedBindingImpl;
import com.valvilio.room.databinding.CollectionDetailActivityBindingImpl;
import com.valvilio.room.databinding.CollectionDetailHeaderBindingImpl;
import com.valvilio.room.databinding.CoordinateViewBindingImpl;
import unnamed.DebugMenuBinding;
import com.valvilio.room.databinding.DialogExternalLinkListBindingImpl;
import com.valvilio.room.databinding.DialogSubscriptionFavoriteFollowBindingImpl;
import com.valvilio.room.databinding.ExampleTypeABindingImpl;
import com.valvilio.room.databinding.ExampleTypeBBindingImpl;
import com.valvilio.room.databinding.FooterCollectDetailBindingImpl;
import com.valvilio.room.databinding.FooterCoordinateDetailBindingImpl;
import com.valvilio.room.databinding.FooterEditCoordinateBindingImpl;
import com.valvilio.room.databinding.FooterEditCoordinateItemBindingImpl;
import com.valvilio.room.databinding.FooterLoadingBindingImpl;
import com.valvilio.room.databinding.FooterLoadingDiscoverBindingImpl;
import com.valvilio.room.databinding.FragmentEditCoordinateItemBindingImpl;
import com.valvilio.room.databinding.FragmentEditProfileBindingImpl;
import com.valvilio.room.databinding.FragmentItemSelectIchibaBindingImpl;
import com.valvilio.room.databinding.FragmentItemSelectMyRoomBindingImpl;
import com.valvilio.room.databinding.FragmentItemSelectPurchaseHistoryBindingImpl;
import com.valvilio.room.databinding.FragmentSearchBindingImpl;
import com.valvilio.room.databinding.FragmentSearchResultBindingImpl;
import com.valvilio.room.databinding.FragmentSelectInterestBindingImpl;
import com.valvilio.room.databinding.HeaderAffiliateDateBindingImpl;
import com.valvilio.room.databinding.HeaderCollectionFeedHeaderBindingImpl;
import com.valvilio.room.databinding.HeaderEditCoordinateBindingImpl;
import com.valvilio.room.databinding.FragmentMyRoomBindingImpl;
import com.valvilio.room.databinding.ActivityCollectCompleteBindingImpl;
import com.valvilio.room.databinding.ActivityGenreSelectBindingImpl;
import com.valvilio.room.databinding.ActivityCoordinateItemSelectBindingImpl;
import com.valvilio.room.databinding.ActivityEditCoordinateBindingImpl;
import com.valvilio.room.databinding.AffiliateListActivityBindingImpl;
import com.valvilio.room.databinding.ActivityCommentListBindingImpl;
import com.valvilio.room.databinding.FragmentRegisterCoordinateBindingImpl;
import com.valvilio.room.databinding.FragmentEditCoordinateInfoBindingImpl;
import com.valvilio.room.databinding.ListItemFashionModelGenderBindingImpl;
import com.valvilio.room.databinding.HeaderMyRoomListBindingImpl;
import com.valvilio.room.databinding.HeaderNewCommentBindingImpl;
import com.valvilio.room.databinding.HeaderNotificationsBindingImpl;
import com.valvilio.room.databinding.HeaderSearchResultCountBindingImpl;
import com.valvilio.room.databinding.LayoutBrandSelectSearchBindingImpl;
import com.valvilio.room.databinding.LayoutCollectItemBindingImpl;
import com.valvilio.room.databinding.LayoutDialogHelpBindingImpl;
import com.valvilio.room.databinding.LayoutFeedCoordinateBindingImpl;
import com.valvilio.room.databinding.LayoutItemSelectPagerBindingImpl;
import com.valvilio.room.databinding.LayoutPalWarningBindingImpl;
import com.valvilio.room.databinding.LayoutPlaceholderItemBindingImpl;
import com.valvilio.room.databinding.LayoutPlaceholderOfficialUserBindingImpl;
import com.valvilio.room.databinding.LayoutPlaceholderUserBindingImpl;
import com.valvilio.room.databinding.LayoutPlaceholderUserSearchBindingImpl;
import com.valvilio.room.databinding.LayoutUserItemBindingImpl;
import com.valvilio.room.databinding.LayoutUserWidgetBindingImpl;
import com.valvilio.room.databinding.LayoutWidgetItemBindingImpl;
import com.valvilio.room.databinding.LayoutWidgetsContainerBindingImpl;
import com.valvilio.room.databinding.ListItemBrandBindingImpl;
import com.valvilio.room.databinding.ListItemBrandHeadingBindingImpl;
import com.valvilio.room.databinding.ListItemColorSelectBindingImpl;
import com.valvilio.room.databinding.ListItemCoordinateFilterOptionBindingImpl;
import com.valvilio.room.databinding.ListItemGenreBindingImpl;
import com.valvilio.room.databinding.ListItemIchibaItemBindingImpl;
import com.valvilio.room.databinding.MyRoomHeaderBindingImpl;
import com.valvilio.room.databinding.PopupCoordinateEditResultBindingImpl;
import com.valvilio.room.databinding.PopupCouponAcquisitionResultBindingImpl;
import com.valvilio.room.databinding.PopupPostingCoordinateTopImageBindingImpl;
import com.valvilio.room.databinding.SearchHistoryBindingImpl;
import com.valvilio.room.databinding.TabMyRoomBindingImpl;
import com.valvilio.room.databinding.TablayoutSearchBindingImpl;
import com.valvilio.room.databinding.TaskItemCellBindingImpl;
import com.valvilio.room.databinding.ViewCoordinateIchibaItemBindingImpl;
import com.valvilio.room.databinding.ViewCoordinateItemsBindingImpl;
import com.valvilio.room.databinding.ViewFeedTypeTabBindingImpl;
import com.valvilio.room.databinding.ViewPopupAppRatingBindingImpl;
import com.valvilio.room.databinding.ViewRecommendItemsBindingImpl;
import com.valvilio.room.databinding.ViewTagBindingImpl;
import com.valvilio.room.databinding.ActivityCoordinateFilterBindingImpl;
import com.valvilio.room.databinding.ActivityCoordinateListBindingImpl;
import com.valvilio.room.databinding.ActivityWidgetUserListBindingImpl;
import com.valvilio.room.databinding.FragmentSearchFilterBindingImpl;


/**
 * Extends the androidx.databinding mapper base class, so the library calls it with a layout id and
 * the inflated views. Adding a layout here means touching four places that must agree. The first
 * is a LAYOUT_ constant with the next free local id. The second is a put into
 * INTERNAL_LAYOUT_ID_LOOKUP from the R.layout id to that constant. The third is a case in the
 * switch method that covers the constant's block of 50. The fourth is a tag entry in
 * InnerLayoutIdLookup whose string is exactly the literal the case compares against.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These local ids must stay contiguous from 1 with no gaps or repeats. Ids 1 to 50 must have a
   * case in getDataBinderForLayoutsUpTo50, ids 51 to 100 one in getDataBinderForLayoutsFrom51 and
   * ids 101 and up one in getDataBinderForLayoutsFrom101, because getDataBinder picks the switch
   * by (id - 1) / 50. Moving a layout across the 50 boundary without moving its case makes that
   * layout silently return null.
   */
  private static final int LAYOUT_ACTIVITYBRANDSELECT = 1;

  private static final int LAYOUT_ACTIVITYCOLLECT = 2;

  private static final int LAYOUT_ACTIVITYCOLLECTDETAIL = 3;

  private static final int LAYOUT_ACTIVITYCOORDINATEDETAIL = 4;

  private static final int LAYOUT_ACTIVITYCOORDINATEHTMLCOPY = 5;

  /**
   * Local id 6 is one of two cases whose branch builds a class from the unnamed package rather
   * than a ...BindingImpl from the databinding package, here PostImageWarningBinding; the other is
   * local id 44. If that class is renamed or moved, both the import and this case must change
   * together.
   */
  private static final int LAYOUT_ACTIVITYFIXEDRATIOCROP = 6;

  private static final int LAYOUT_ACTIVITYHELP = 7;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYQRCODE = 9;

  private static final int LAYOUT_ACTIVITYQRCODEREADER = 10;

  private static final int LAYOUT_ACTIVITYSEARCHCROPIMAGE = 11;

  private static final int LAYOUT_ACTIVITYSETTINGS = 12;

  private static final int LAYOUT_ACTIVITYSNSFRIENDLIST = 13;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_AFFILIATELISTCELL = 15;

  private static final int LAYOUT_CAMPAIGNBANNER = 16;

  private static final int LAYOUT_CELLCATEGORYLISTITEM = 17;

  private static final int LAYOUT_CELLCOLLECTFEED = 18;

  private static final int LAYOUT_CELLCOLLECTIONFEED = 19;

  private static final int LAYOUT_CELLCOLLECTIONVIEW = 20;

  private static final int LAYOUT_CELLCOORDINATEITEM = 21;

  private static final int LAYOUT_CELLCOUPON = 22;

  private static final int LAYOUT_CELLDETAILCOMMENT = 23;

  private static final int LAYOUT_CELLDISCOVERUSER = 24;

  private static final int LAYOUT_CELLHELPLISTITEM = 25;

  private static final int LAYOUT_CELLHELPLISTITEMAPPVERSION = 26;

  private static final int LAYOUT_CELLIMAGESEARCHCOLLECTITEM = 27;

  private static final int LAYOUT_CELLITEM = 28;

  private static final int LAYOUT_CELLNOTIFICATIONSETTINGS = 29;

  private static final int LAYOUT_CELLRECOMMENDITEM = 30;

  private static final int LAYOUT_CELLREPORT = 31;

  private static final int LAYOUT_CELLREPORTOTHER = 32;

  private static final int LAYOUT_CELLSETTINGSLISTITEMBADGE = 33;

  private static final int LAYOUT_CELLSETTINGSLISTSECTIONTITLE = 34;

  private static final int LAYOUT_CELLSNSSETTINGSGROUP = 35;

  private static final int LAYOUT_CELLUSERLIST = 36;

  private static final int LAYOUT_CELLWIDGETUSER = 37;

  private static final int LAYOUT_CELLWIDGETUSERLIST = 38;

  private static final int LAYOUT_CELLWITHDRAWDETAIL = 39;

  private static final int LAYOUT_COLLECTHASHTAGRECOMMENDED = 40;

  private static final int LAYOUT_COLLECTIONDETAILACTIVITY = 41;

  private static final int LAYOUT_COLLECTIONDETAILHEADER = 42;

  private static final int LAYOUT_COORDINATEVIEW = 43;

  /**
   * Local id 44 pairs debug_setting_activity with DebugMenuBinding from the unnamed package, the
   * same pattern as local id 6, and like every id up to 50 its case sits in the first switch.
   */
  private static final int LAYOUT_DEBUGSETTINGACTIVITY = 44;

  private static final int LAYOUT_DIALOGEXTERNALLINKLIST = 45;

  private static final int LAYOUT_DIALOGSUBSCRIPTIONFAVORITEFOLLOW = 46;

  private static final int LAYOUT_EXAMPLETYPEA = 47;

  private static final int LAYOUT_EXAMPLETYPEB = 48;

  private static final int LAYOUT_FOOTERCOLLECTDETAIL = 49;

  /**
   * Local id 50 is the last one that the formula (id - 1) / 50 sends to the first switch: 49 / 50
   * is 0 in integer division, so its case must live in getDataBinderForLayoutsUpTo50 and not in
   * the next method.
   */
  private static final int LAYOUT_FOOTERCOORDINATEDETAIL = 50;

  /**
   * Local id 51 opens the second block, because (51 - 1) / 50 = 1, so its case must sit in
   * getDataBinderForLayoutsFrom51; putting it in the first switch would leave getDataBinder unable
   * to reach it.
   */
  private static final int LAYOUT_FOOTEREDITCOORDINATE = 51;

  private static final int LAYOUT_FOOTEREDITCOORDINATEITEM = 52;

  private static final int LAYOUT_FOOTERLOADING = 53;

  private static final int LAYOUT_FOOTERLOADINGDISCOVER = 54;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 55;

  private static final int LAYOUT_FRAGMENTITEMSELECTICHIBA = 56;

  private static final int LAYOUT_FRAGMENTITEMSELECTMYROOM = 57;

  private static final int LAYOUT_FRAGMENTITEMSELECTPURCHASEHISTORY = 58;

  private static final int LAYOUT_FRAGMENTSEARCH = 59;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 60;

  private static final int LAYOUT_FRAGMENTSELECTINTEREST = 61;

  private static final int LAYOUT_HEADERAFFILIATEDATE = 62;

  private static final int LAYOUT_HEADERCOLLECTIONFEEDHEADER = 63;

  private static final int LAYOUT_HEADERMYROOMLIST = 64;

  private static final int LAYOUT_HEADERNEWCOMMENT = 65;

  private static final int LAYOUT_HEADERNOTIFICATIONS = 66;

  private static final int LAYOUT_LAYOUTCOLLECTITEM = 67;

  private static final int LAYOUT_LAYOUTDIALOGHELP = 68;

  private static final int LAYOUT_LAYOUTFEEDCOORDINATE = 69;

  private static final int LAYOUT_LAYOUTITEMSELECTPAGER = 70;

  private static final int LAYOUT_LAYOUTPALWARNING = 71;

  private static final int LAYOUT_LAYOUTPLACEHOLDERITEM = 72;

  private static final int LAYOUT_LAYOUTPLACEHOLDEROFFICIALUSER = 73;

  private static final int LAYOUT_LAYOUTPLACEHOLDERUSER = 74;

  private static final int LAYOUT_LAYOUTPLACEHOLDERUSERSEARCH = 75;

  private static final int LAYOUT_LAYOUTUSERITEM = 76;

  private static final int LAYOUT_LAYOUTUSERWIDGET = 77;

  private static final int LAYOUT_LAYOUTWIDGETITEM = 78;

  private static final int LAYOUT_LAYOUTWIDGETSCONTAINER = 79;

  private static final int LAYOUT_LISTITEMBRAND = 80;

  private static final int LAYOUT_LISTITEMBRANDHEADING = 81;

  private static final int LAYOUT_LISTITEMCOLORSELECT = 82;

  private static final int LAYOUT_LISTITEMCOORDINATEFILTEROPTION = 83;

  private static final int LAYOUT_LISTITEMGENRE = 84;

  private static final int LAYOUT_LISTITEMICHIBAITEM = 85;

  private static final int LAYOUT_MYROOMHEADER = 86;

  private static final int LAYOUT_POPUPCOORDINATEEDITRESULT = 87;

  private static final int LAYOUT_POPUPCOUPONACQUISITIONRESULT = 88;

  private static final int LAYOUT_POPUPPOSTINGCOORDINATETOPIMAGE = 89;

  private static final int LAYOUT_SEARCHHISTORY = 90;

  private static final int LAYOUT_TABMYROOM = 91;

  private static final int LAYOUT_TASKITEMCELL = 92;

  private static final int LAYOUT_VIEWCOORDINATEICHIBAITEM = 93;

  private static final int LAYOUT_VIEWCOORDINATEITEMS = 94;

  private static final int LAYOUT_VIEWPOPUPAPPRATING = 95;

  private static final int LAYOUT_VIEWRECOMMENDITEMS = 96;

  private static final int LAYOUT_VIEWTAG = 97;

  /**
   * The three ACTIVITY constants 98 to 100 follow VIEWTAG instead of the other ACTIVITY names, and
   * by number they belong to the second block, so their cases appear at the end of
   * getDataBinderForLayoutsFrom51. Only the number decides which switch handles a layout, not its
   * name or its place in this list.
   */
  private static final int LAYOUT_ACTIVITYCOLORSELECT = 98;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 99;

  private static final int LAYOUT_ACTIVITYREPORT = 100;

  /**
   * Local id 101 opens the third block, since (101 - 1) / 50 = 2; it and every local id up to 150
   * are handled by getDataBinderForLayoutsFrom101.
   */
  private static final int LAYOUT_ACTIVITYWITHDRAW = 101;

  private static final int LAYOUT_ACTIVITYWITHDRAWDETAIL = 102;

  private static final int LAYOUT_FRAGMENTEDITCOORDINATEITEM = 103;

  private static final int LAYOUT_HEADEREDITCOORDINATE = 104;

  private static final int LAYOUT_LAYOUTBRANDSELECTSEARCH = 105;

  /**
   * Ids 106 to 109 are declared here between 105 and 110, while their cases come after id 119
   * inside getDataBinderForLayoutsFrom101. A switch matches by value, so the order in which cases
   * are written has no effect on which binding is built.
   */
  private static final int LAYOUT_BUTTONCOLLECTIONLIKE = 106;

  private static final int LAYOUT_HEADERSEARCHRESULTCOUNT = 107;

  private static final int LAYOUT_TABLAYOUTSEARCH = 108;

  private static final int LAYOUT_VIEWFEEDTYPETAB = 109;

  private static final int LAYOUT_FRAGMENTMYROOM = 110;

  private static final int LAYOUT_ACTIVITYCOLLECTCOMPLETE = 111;

  private static final int LAYOUT_ACTIVITYGENRESELECT = 112;

  private static final int LAYOUT_ACTIVITYCOORDINATEITEMSELECT = 113;

  private static final int LAYOUT_ACTIVITYEDITCOORDINATE = 114;

  private static final int LAYOUT_AFFILIATELISTACTIVITY = 115;

  private static final int LAYOUT_ACTIVITYCOMMENTLIST = 116;

  private static final int LAYOUT_FRAGMENTREGISTERCOORDINATE = 117;

  private static final int LAYOUT_FRAGMENTEDITCOORDINATEINFO = 118;

  private static final int LAYOUT_LISTITEMFASHIONMODELGENDER = 119;

  private static final int LAYOUT_ACTIVITYCOORDINATEFILTER = 120;

  private static final int LAYOUT_ACTIVITYCOORDINATELIST = 121;

  private static final int LAYOUT_ACTIVITYWIDGETUSERLIST = 122;

  /**
   * Local id 123 is the highest one in use. A layout added as 124, or anything up to 150, still
   * routes to the third switch. A local id of 151 would give (151 - 1) / 50 = 3, which
   * getDataBinder tests for nowhere, so it would need both a new group test and a new switch
   * method.
   */
  private static final int LAYOUT_FRAGMENTSEARCHFILTER = 123;

  /**
   * Keys are app resource ids and values are the local constants 1 to 102. The initial capacity of
   * 102 equals the number of entries put in the static block, so the array need not grow while
   * loading.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(102);

  static {
    // Runs once, when the class is initialized, so the table is filled before any getDataBinder
    // call can read it. The block puts 123 pairs and covers each local id from 1 to 123 once.
    // SparseIntArray enlarges its storage as entries are added, so the number of entries is not
    // limited by the capacity given to its constructor. Each R.layout key must appear only once,
    // because a second put for the same resource id would overwrite the local id stored by the
    // first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_brand_select, LAYOUT_ACTIVITYBRANDSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collect, LAYOUT_ACTIVITYCOLLECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collect_detail, LAYOUT_ACTIVITYCOLLECTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coordinate_detail, LAYOUT_ACTIVITYCOORDINATEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coordinate_html_copy, LAYOUT_ACTIVITYCOORDINATEHTMLCOPY);
        // activity_fixed_ratio_crop gets local id 6, so both its resource id here and its tag
        // string in InnerLayoutIdLookup lead to the case that builds PostImageWarningBinding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fixed_ratio_crop, LAYOUT_ACTIVITYFIXEDRATIOCROP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_code, LAYOUT_ACTIVITYQRCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_code_reader, LAYOUT_ACTIVITYQRCODEREADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_crop_image, LAYOUT_ACTIVITYSEARCHCROPIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_snsfriend_list, LAYOUT_ACTIVITYSNSFRIENDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.affiliate_list_cell, LAYOUT_AFFILIATELISTCELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_banner, LAYOUT_CAMPAIGNBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_category_list_item, LAYOUT_CELLCATEGORYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_collect_feed, LAYOUT_CELLCOLLECTFEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_collection_feed, LAYOUT_CELLCOLLECTIONFEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_collection_view, LAYOUT_CELLCOLLECTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_coordinate_item, LAYOUT_CELLCOORDINATEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_coupon, LAYOUT_CELLCOUPON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_detail_comment, LAYOUT_CELLDETAILCOMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_discover_user, LAYOUT_CELLDISCOVERUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_help_list_item, LAYOUT_CELLHELPLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_help_list_item_app_version, LAYOUT_CELLHELPLISTITEMAPPVERSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_image_search_collect_item, LAYOUT_CELLIMAGESEARCHCOLLECTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item, LAYOUT_CELLITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_notification_settings, LAYOUT_CELLNOTIFICATIONSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_recommend_item, LAYOUT_CELLRECOMMENDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_report, LAYOUT_CELLREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_report_other, LAYOUT_CELLREPORTOTHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_settings_list_item_badge, LAYOUT_CELLSETTINGSLISTITEMBADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_settings_list_section_title, LAYOUT_CELLSETTINGSLISTSECTIONTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_sns_settings_group, LAYOUT_CELLSNSSETTINGSGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_user_list, LAYOUT_CELLUSERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_widget_user, LAYOUT_CELLWIDGETUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_widget_user_list, LAYOUT_CELLWIDGETUSERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_withdraw_detail, LAYOUT_CELLWITHDRAWDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collect_hashtag_recommended, LAYOUT_COLLECTHASHTAGRECOMMENDED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collection_detail_activity, LAYOUT_COLLECTIONDETAILACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collection_detail_header, LAYOUT_COLLECTIONDETAILHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coordinate_view, LAYOUT_COORDINATEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_setting_activity, LAYOUT_DEBUGSETTINGACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_external_link_list, LAYOUT_DIALOGEXTERNALLINKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_subscription_favorite_follow, LAYOUT_DIALOGSUBSCRIPTIONFAVORITEFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.example_type_a, LAYOUT_EXAMPLETYPEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.example_type_b, LAYOUT_EXAMPLETYPEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_collect_detail, LAYOUT_FOOTERCOLLECTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_coordinate_detail, LAYOUT_FOOTERCOORDINATEDETAIL);
        // The first put that lands in the second block: footer_edit_coordinate gets local id 51,
        // so getDataBinder sends its views to getDataBinderForLayoutsFrom51.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_edit_coordinate, LAYOUT_FOOTEREDITCOORDINATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_edit_coordinate_item, LAYOUT_FOOTEREDITCOORDINATEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_loading, LAYOUT_FOOTERLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_loading_discover, LAYOUT_FOOTERLOADINGDISCOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_select_ichiba, LAYOUT_FRAGMENTITEMSELECTICHIBA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_select_my_room, LAYOUT_FRAGMENTITEMSELECTMYROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_select_purchase_history, LAYOUT_FRAGMENTITEMSELECTPURCHASEHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_interest, LAYOUT_FRAGMENTSELECTINTEREST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_affiliate_date, LAYOUT_HEADERAFFILIATEDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_collection_feed_header, LAYOUT_HEADERCOLLECTIONFEEDHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_my_room_list, LAYOUT_HEADERMYROOMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_new_comment, LAYOUT_HEADERNEWCOMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_notifications, LAYOUT_HEADERNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_collect_item, LAYOUT_LAYOUTCOLLECTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_help, LAYOUT_LAYOUTDIALOGHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_feed_coordinate, LAYOUT_LAYOUTFEEDCOORDINATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_select_pager, LAYOUT_LAYOUTITEMSELECTPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pal_warning, LAYOUT_LAYOUTPALWARNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_placeholder_item, LAYOUT_LAYOUTPLACEHOLDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_placeholder_official_user, LAYOUT_LAYOUTPLACEHOLDEROFFICIALUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_placeholder_user, LAYOUT_LAYOUTPLACEHOLDERUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_placeholder_user_search, LAYOUT_LAYOUTPLACEHOLDERUSERSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_item, LAYOUT_LAYOUTUSERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_widget, LAYOUT_LAYOUTUSERWIDGET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_item, LAYOUT_LAYOUTWIDGETITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widgets_container, LAYOUT_LAYOUTWIDGETSCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_brand, LAYOUT_LISTITEMBRAND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_brand_heading, LAYOUT_LISTITEMBRANDHEADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_color_select, LAYOUT_LISTITEMCOLORSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_coordinate_filter_option, LAYOUT_LISTITEMCOORDINATEFILTEROPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_genre, LAYOUT_LISTITEMGENRE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ichiba_item, LAYOUT_LISTITEMICHIBAITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_room_header, LAYOUT_MYROOMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_coordinate_edit_result, LAYOUT_POPUPCOORDINATEEDITRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_coupon_acquisition_result, LAYOUT_POPUPCOUPONACQUISITIONRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_posting_coordinate_top_image, LAYOUT_POPUPPOSTINGCOORDINATETOPIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_history, LAYOUT_SEARCHHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_my_room, LAYOUT_TABMYROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_item_cell, LAYOUT_TASKITEMCELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coordinate_ichiba_item, LAYOUT_VIEWCOORDINATEICHIBAITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coordinate_items, LAYOUT_VIEWCOORDINATEITEMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_popup_app_rating, LAYOUT_VIEWPOPUPAPPRATING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recommend_items, LAYOUT_VIEWRECOMMENDITEMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tag, LAYOUT_VIEWTAG);
        // These three puts give local ids 98 to 100, so these layouts reach the second switch even
        // though they are listed after the view_ layouts rather than with the other activities.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_color_select, LAYOUT_ACTIVITYCOLORSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
        // activity_withdraw gets local id 101, the first one that (id - 1) / 50 sends to the third
        // switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw, LAYOUT_ACTIVITYWITHDRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw_detail, LAYOUT_ACTIVITYWITHDRAWDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_coordinate_item, LAYOUT_FRAGMENTEDITCOORDINATEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_edit_coordinate, LAYOUT_HEADEREDITCOORDINATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_brand_select_search, LAYOUT_LAYOUTBRANDSELECTSEARCH);
        // button_collection_like gets local id 106; its case is written near the end of the third
        // switch, which matching by value allows.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_collection_like, LAYOUT_BUTTONCOLLECTIONLIKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_search_result_count, LAYOUT_HEADERSEARCHRESULTCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tablayout_search, LAYOUT_TABLAYOUTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_type_tab, LAYOUT_VIEWFEEDTYPETAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_room, LAYOUT_FRAGMENTMYROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collect_complete, LAYOUT_ACTIVITYCOLLECTCOMPLETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_genre_select, LAYOUT_ACTIVITYGENRESELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coordinate_item_select, LAYOUT_ACTIVITYCOORDINATEITEMSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_coordinate, LAYOUT_ACTIVITYEDITCOORDINATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.affiliate_list_activity, LAYOUT_AFFILIATELISTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_list, LAYOUT_ACTIVITYCOMMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_coordinate, LAYOUT_FRAGMENTREGISTERCOORDINATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_coordinate_info, LAYOUT_FRAGMENTEDITCOORDINATEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_fashion_model_gender, LAYOUT_LISTITEMFASHIONMODELGENDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coordinate_filter, LAYOUT_ACTIVITYCOORDINATEFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coordinate_list, LAYOUT_ACTIVITYCOORDINATELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_user_list, LAYOUT_ACTIVITYWIDGETUSERLIST);
        // The last of the 123 puts. A LAYOUT_ constant left out of this block cannot be reached
        // through getDataBinder, because its resource id would look up as 0 and end in the null
        // return.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_filter, LAYOUT_FRAGMENTSEARCHFILTER);
  }

  /**
   * Handles a layout inflated under a single root view. Precondition: view is non-null, since
   * getTag is called on it directly once the layout is recognized. The bindingComponent is passed
   * unchanged into whichever binding constructor the switch picks, and the layoutId is expected to
   * be an R.layout id, not a local id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, and every local id here is 1 or
    // more, so the test below separates this module's layouts from everything else. A layout owned
    // by another module, or any unknown id, yields 0 and goes straight to the null return without
    // touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, and only once; the same
      // object is passed on to the switch method, which compares it by value.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails at once with a RuntimeException, before any
        // switch is consulted, so the switch methods are never entered with a null tag and their
        // equals tests need no null guard.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50.
      int group = (localizedLayoutId - 1) / 50;
      // Worked routing: local id 1 gives (1 - 1) / 50 = 0, and id 50 gives 49 / 50 = 0, so both go
      // to the first switch. Id 51 gives 50 / 50 = 1 and id 100 gives 99 / 50 = 1, so both go to
      // the second. Ids 101 to 102 give group 2 and go to the third.
      if (group == 0) {
        // Worked route: a view inflated from cell_coupon looks up as local id 22, (22 - 1) / 50 =
        // 0, and the first switch's LAYOUT_CELLCOUPON case builds CellCouponBindingImpl when the
        // tag equals "layout/cell_coupon_0".
        return getDataBinderForLayoutsUpTo50(bindingComponent, view, localizedLayoutId, tag);
      }
      if (group == 1) {
        // Worked route: fragment_search looks up as local id 59, (59 - 1) / 50 = 1, so the second
        // switch handles it and accepts either of its two tag strings.
        return getDataBinderForLayoutsFrom51(bindingComponent, view, localizedLayoutId, tag);
      }
      if (group == 2) {
        // Worked route: fragment_search_filter looks up as local id 123, (123 - 1) / 50 = 2, so
        // the third switch builds FragmentSearchFilterBindingImpl when its tag matches.
        return getDataBinderForLayoutsFrom101(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached when the lookup gave 0, and it would also be reached by a local id of 151 or more,
    // for which no group test exists. Null tells the caller that this mapper did not recognize the
    // layout, which lets a caller that holds several mappers, such as those from
    // collectDependencies, ask the next one.
    return null;
  }

  /**
   * Variant for a layout whose content is inflated as several root views. Every path through it
   * returns null or throws, so it builds no binding for any layout of this module; a known layout
   * with a tagged first view still gets null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup, so the views[0] access below is never
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method: a result of 0 skips the tag check entirely and
    // falls to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known ones whose first view has a tag, so the
    // caller gets null in either case.
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50. Precondition: tag is non-null, which getDataBinder has
   * already checked. Each case either returns a new binding on an exact tag match or throws
   * IllegalArgumentException, so no case falls through into the next one. A new binding object is
   * created on every call; nothing is cached. The trailing null is left for an id that has no case
   * here.
   */
  public final ViewDataBinding getDataBinderForLayoutsUpTo50(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
      // The case labels are the int constants declared above, which are compile-time constants.
      // Renumbering a constant changes the value its case matches but not the method the case sits
      // in, so moving a layout across 50 or 100 means moving its case too.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBRANDSELECT: {
          // The literal is the receiver of equals, so a tag that is not a String compares as false
          // instead of throwing, and ends in the IllegalArgumentException below. The literal must
          // match the key for activity_brand_select in InnerLayoutIdLookup character for
          // character.
          if ("layout/activity_brand_select_0".equals(tag)) {
            return new ActivityBrandSelectBindingImpl(bindingComponent, view);
          }
          // The received tag is concatenated into the message, so a view carrying another layout's
          // tag, for example "layout/activity_collect_0", shows that exact string in the error.
          throw new IllegalArgumentException("The tag for activity_brand_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECT: {
          if ("layout/activity_collect_0".equals(tag)) {
            return new ActivityCollectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTDETAIL: {
          if ("layout/activity_collect_detail_0".equals(tag)) {
            return new ActivityCollectDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOORDINATEDETAIL: {
          if ("layout/activity_coordinate_detail_0".equals(tag)) {
            return new ActivityCoordinateDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coordinate_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOORDINATEHTMLCOPY: {
          if ("layout/activity_coordinate_html_copy_0".equals(tag)) {
            return new ActivityCoordinateHtmlCopyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coordinate_html_copy is invalid. Received: " + tag);
        }
        // The tag tested is activity_fixed_ratio_crop's, yet the object built is
        // PostImageWarningBinding; the declared return type is only ViewDataBinding, so a caller
        // that needs the concrete type must cast to that class.
        case  LAYOUT_ACTIVITYFIXEDRATIOCROP: {
          if ("layout/activity_fixed_ratio_crop_0".equals(tag)) {
            return new PostImageWarningBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fixed_ratio_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
          if ("layout/activity_notification_settings_0".equals(tag)) {
            return new ActivityNotificationSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODE: {
          if ("layout/activity_qr_code_0".equals(tag)) {
            return new ActivityQrCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODEREADER: {
          if ("layout/activity_qr_code_reader_0".equals(tag)) {
            return new ActivityQrCodeReaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHCROPIMAGE: {
          if ("layout/activity_search_crop_image_0".equals(tag)) {
            return new ActivitySearchCropImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_crop_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSNSFRIENDLIST: {
          if ("layout/activity_snsfriend_list_0".equals(tag)) {
            return new ActivitySnsfriendListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_snsfriend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_AFFILIATELISTCELL: {
          if ("layout/affiliate_list_cell_0".equals(tag)) {
            return new AffiliateListCellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for affiliate_list_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNBANNER: {
          if ("layout/campaign_banner_0".equals(tag)) {
            return new CampaignBannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaign_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCATEGORYLISTITEM: {
          if ("layout/cell_category_list_item_0".equals(tag)) {
            return new CellCategoryListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_category_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCOLLECTFEED: {
          if ("layout/cell_collect_feed_0".equals(tag)) {
            return new CellCollectFeedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_collect_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCOLLECTIONFEED: {
          if ("layout/cell_collection_feed_0".equals(tag)) {
            return new CellCollectionFeedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_collection_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCOLLECTIONVIEW: {
          if ("layout/cell_collection_view_0".equals(tag)) {
            return new CellCollectionViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_collection_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCOORDINATEITEM: {
          if ("layout/cell_coordinate_item_0".equals(tag)) {
            return new CellCoordinateItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_coordinate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCOUPON: {
          if ("layout/cell_coupon_0".equals(tag)) {
            return new CellCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDETAILCOMMENT: {
          if ("layout/cell_detail_comment_0".equals(tag)) {
            return new CellDetailCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_detail_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDISCOVERUSER: {
          if ("layout/cell_discover_user_0".equals(tag)) {
            return new CellDiscoverUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_discover_user is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLHELPLISTITEM: {
          // Tags are compared whole, so "layout/cell_help_list_item_0" does not match
          // "layout/cell_help_list_item_app_version_0", even though the longer one begins the same
          // way. Each of these two layouts reaches its own case through its own local id, 25 or
          // 26.
          if ("layout/cell_help_list_item_0".equals(tag)) {
            return new CellHelpListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_help_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLHELPLISTITEMAPPVERSION: {
          if ("layout/cell_help_list_item_app_version_0".equals(tag)) {
            return new CellHelpListItemAppVersionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_help_list_item_app_version is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLIMAGESEARCHCOLLECTITEM: {
          if ("layout/cell_image_search_collect_item_0".equals(tag)) {
            return new CellImageSearchCollectItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_image_search_collect_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLITEM: {
          if ("layout/cell_item_0".equals(tag)) {
            return new CellItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNOTIFICATIONSETTINGS: {
          if ("layout/cell_notification_settings_0".equals(tag)) {
            return new CellNotificationSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRECOMMENDITEM: {
          if ("layout/cell_recommend_item_0".equals(tag)) {
            return new CellRecommendItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_recommend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLREPORT: {
          if ("layout/cell_report_0".equals(tag)) {
            return new CellReportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_report is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLREPORTOTHER: {
          if ("layout/cell_report_other_0".equals(tag)) {
            return new CellReportOtherBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_report_other is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSETTINGSLISTITEMBADGE: {
          if ("layout/cell_settings_list_item_badge_0".equals(tag)) {
            return new CellSettingsListItemBadgeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_settings_list_item_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSETTINGSLISTSECTIONTITLE: {
          if ("layout/cell_settings_list_section_title_0".equals(tag)) {
            return new CellSettingsListSectionTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_settings_list_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSNSSETTINGSGROUP: {
          if ("layout/cell_sns_settings_group_0".equals(tag)) {
            return new CellSnsSettingsGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_sns_settings_group is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLUSERLIST: {
          if ("layout/cell_user_list_0".equals(tag)) {
            return new CellUserListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLWIDGETUSER: {
          if ("layout/cell_widget_user_0".equals(tag)) {
            return new CellWidgetUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_widget_user is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLWIDGETUSERLIST: {
          if ("layout/cell_widget_user_list_0".equals(tag)) {
            return new CellWidgetUserListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_widget_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLWITHDRAWDETAIL: {
          if ("layout/cell_withdraw_detail_0".equals(tag)) {
            return new CellWithdrawDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_withdraw_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECTHASHTAGRECOMMENDED: {
          if ("layout/collect_hashtag_recommended_0".equals(tag)) {
            return new CollectHashtagRecommendedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collect_hashtag_recommended is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECTIONDETAILACTIVITY: {
          if ("layout/collection_detail_activity_0".equals(tag)) {
            return new CollectionDetailActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collection_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECTIONDETAILHEADER: {
          if ("layout/collection_detail_header_0".equals(tag)) {
            return new CollectionDetailHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collection_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_COORDINATEVIEW: {
          if ("layout/coordinate_view_0".equals(tag)) {
            return new CoordinateViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coordinate_view is invalid. Received: " + tag);
        }
        // Same pattern as local id 6: the tag is debug_setting_activity's and the class built is
        // DebugMenuBinding from the unnamed package.
        case  LAYOUT_DEBUGSETTINGACTIVITY: {
          if ("layout/debug_setting_activity_0".equals(tag)) {
            return new DebugMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for debug_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXTERNALLINKLIST: {
          if ("layout/dialog_external_link_list_0".equals(tag)) {
            return new DialogExternalLinkListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_external_link_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIPTIONFAVORITEFOLLOW: {
          if ("layout/dialog_subscription_favorite_follow_0".equals(tag)) {
            return new DialogSubscriptionFavoriteFollowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscription_favorite_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_EXAMPLETYPEA: {
          if ("layout/example_type_a_0".equals(tag)) {
            return new ExampleTypeABindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for example_type_a is invalid. Received: " + tag);
        }
        case  LAYOUT_EXAMPLETYPEB: {
          if ("layout/example_type_b_0".equals(tag)) {
            return new ExampleTypeBBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for example_type_b is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERCOLLECTDETAIL: {
          if ("layout/footer_collect_detail_0".equals(tag)) {
            return new FooterCollectDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_collect_detail is invalid. Received: " + tag);
        }
        // The last case in this switch, local id 50; getDataBinder never sends local id 51 or
        // higher to this method.
        case  LAYOUT_FOOTERCOORDINATEDETAIL: {
          if ("layout/footer_coordinate_detail_0".equals(tag)) {
            return new FooterCoordinateDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_coordinate_detail is invalid. Received: " + tag);
        }
      }
    // Reached only if localizedLayoutId has no case here, which getDataBinder avoids for ids 1 to
    // 50 because each of them has one.
    return null;
  }

  /**
   * Handles local ids 51 to 100. Callers route here when (id - 1) / 50 is 1, and ids without a case
   * return null.
   */
  public final ViewDataBinding getDataBinderForLayoutsFrom51(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
      // Same shape as the first switch, for local ids 51 to 100; the tag is non-null on entry
      // because getDataBinder checked it.
      switch(localizedLayoutId) {
        case  LAYOUT_FOOTEREDITCOORDINATE: {
          if ("layout/footer_edit_coordinate_0".equals(tag)) {
            return new FooterEditCoordinateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_edit_coordinate is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTEREDITCOORDINATEITEM: {
          if ("layout/footer_edit_coordinate_item_0".equals(tag)) {
            return new FooterEditCoordinateItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_edit_coordinate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERLOADING: {
          if ("layout/footer_loading_0".equals(tag)) {
            return new FooterLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERLOADINGDISCOVER: {
          if ("layout/footer_loading_discover_0".equals(tag)) {
            return new FooterLoadingDiscoverBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_loading_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPROFILE: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMSELECTICHIBA: {
          if ("layout/fragment_item_select_ichiba_0".equals(tag)) {
            return new FragmentItemSelectIchibaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_select_ichiba is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMSELECTMYROOM: {
          if ("layout/fragment_item_select_my_room_0".equals(tag)) {
            return new FragmentItemSelectMyRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_select_my_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMSELECTPURCHASEHISTORY: {
          if ("layout/fragment_item_select_purchase_history_0".equals(tag)) {
            return new FragmentItemSelectPurchaseHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_select_purchase_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          // Two layout files share one resource id here, and the root tag decides which binding
          // class is built. The layout-v35 variant is tested first. A tag matching neither variant
          // throws rather than falling back to the plain binding. res holds no layout-v35 file, so
          // both tags build the one binding there is.
          if ("layout-v35/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(bindingComponent, view);
          }
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        // Like fragment_search, two tag strings lead to FragmentSearchResultBindingImpl. Trace:
        // the tag "layout/fragment_search_result_0" fails the first test, passes the second and
        // builds the binding. A tag such as "layout-v35/fragment_search_0" fails both tests and
        // throws, even though that string is a valid tag for another layout.
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout-v35/fragment_search_result_0".equals(tag)) {
            return new FragmentSearchResultBindingImpl(bindingComponent, view);
          }
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new FragmentSearchResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTINTEREST: {
          if ("layout/fragment_select_interest_0".equals(tag)) {
            return new FragmentSelectInterestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_interest is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERAFFILIATEDATE: {
          if ("layout/header_affiliate_date_0".equals(tag)) {
            return new HeaderAffiliateDateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_affiliate_date is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCOLLECTIONFEEDHEADER: {
          if ("layout/header_collection_feed_header_0".equals(tag)) {
            return new HeaderCollectionFeedHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_collection_feed_header is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERMYROOMLIST: {
          if ("layout/header_my_room_list_0".equals(tag)) {
            return new HeaderMyRoomListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_my_room_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERNEWCOMMENT: {
          if ("layout/header_new_comment_0".equals(tag)) {
            return new HeaderNewCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_new_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERNOTIFICATIONS: {
          if ("layout/header_notifications_0".equals(tag)) {
            return new HeaderNotificationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOLLECTITEM: {
          if ("layout/layout_collect_item_0".equals(tag)) {
            return new LayoutCollectItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_collect_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGHELP: {
          if ("layout/layout_dialog_help_0".equals(tag)) {
            return new LayoutDialogHelpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_help is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEEDCOORDINATE: {
          if ("layout/layout_feed_coordinate_0".equals(tag)) {
            return new LayoutFeedCoordinateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_feed_coordinate is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMSELECTPAGER: {
          if ("layout/layout_item_select_pager_0".equals(tag)) {
            return new LayoutItemSelectPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_select_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPALWARNING: {
          if ("layout/layout_pal_warning_0".equals(tag)) {
            return new LayoutPalWarningBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pal_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLACEHOLDERITEM: {
          if ("layout/layout_placeholder_item_0".equals(tag)) {
            return new LayoutPlaceholderItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_placeholder_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLACEHOLDEROFFICIALUSER: {
          if ("layout/layout_placeholder_official_user_0".equals(tag)) {
            return new LayoutPlaceholderOfficialUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_placeholder_official_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLACEHOLDERUSER: {
          if ("layout/layout_placeholder_user_0".equals(tag)) {
            return new LayoutPlaceholderUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_placeholder_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLACEHOLDERUSERSEARCH: {
          if ("layout/layout_placeholder_user_search_0".equals(tag)) {
            return new LayoutPlaceholderUserSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_placeholder_user_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERITEM: {
          if ("layout/layout_user_item_0".equals(tag)) {
            return new LayoutUserItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERWIDGET: {
          if ("layout/layout_user_widget_0".equals(tag)) {
            return new LayoutUserWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETITEM: {
          if ("layout/layout_widget_item_0".equals(tag)) {
            return new LayoutWidgetItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_widget_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETSCONTAINER: {
          if ("layout/layout_widgets_container_0".equals(tag)) {
            return new LayoutWidgetsContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_widgets_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBRAND: {
          if ("layout/list_item_brand_0".equals(tag)) {
            return new ListItemBrandBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBRANDHEADING: {
          if ("layout/list_item_brand_heading_0".equals(tag)) {
            return new ListItemBrandHeadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_brand_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCOLORSELECT: {
          if ("layout/list_item_color_select_0".equals(tag)) {
            return new ListItemColorSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_color_select is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCOORDINATEFILTEROPTION: {
          if ("layout/list_item_coordinate_filter_option_0".equals(tag)) {
            return new ListItemCoordinateFilterOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_coordinate_filter_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGENRE: {
          if ("layout/list_item_genre_0".equals(tag)) {
            return new ListItemGenreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMICHIBAITEM: {
          if ("layout/list_item_ichiba_item_0".equals(tag)) {
            return new ListItemIchibaItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ichiba_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYROOMHEADER: {
          if ("layout/my_room_header_0".equals(tag)) {
            return new MyRoomHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for my_room_header is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCOORDINATEEDITRESULT: {
          if ("layout/popup_coordinate_edit_result_0".equals(tag)) {
            return new PopupCoordinateEditResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_coordinate_edit_result is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCOUPONACQUISITIONRESULT: {
          if ("layout/popup_coupon_acquisition_result_0".equals(tag)) {
            return new PopupCouponAcquisitionResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_coupon_acquisition_result is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPOSTINGCOORDINATETOPIMAGE: {
          if ("layout/popup_posting_coordinate_top_image_0".equals(tag)) {
            return new PopupPostingCoordinateTopImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_posting_coordinate_top_image is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHHISTORY: {
          if ("layout/search_history_0".equals(tag)) {
            return new SearchHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_TABMYROOM: {
          if ("layout/tab_my_room_0".equals(tag)) {
            return new TabMyRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tab_my_room is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKITEMCELL: {
          if ("layout/task_item_cell_0".equals(tag)) {
            return new TaskItemCellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_item_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOORDINATEICHIBAITEM: {
          if ("layout/view_coordinate_ichiba_item_0".equals(tag)) {
            return new ViewCoordinateIchibaItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_coordinate_ichiba_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOORDINATEITEMS: {
          if ("layout/view_coordinate_items_0".equals(tag)) {
            return new ViewCoordinateItemsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_coordinate_items is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPOPUPAPPRATING: {
          if ("layout/view_popup_app_rating_0".equals(tag)) {
            return new ViewPopupAppRatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_popup_app_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRECOMMENDITEMS: {
          if ("layout/view_recommend_items_0".equals(tag)) {
            return new ViewRecommendItemsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_recommend_items is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTAG: {
          if ("layout/view_tag_0".equals(tag)) {
            return new ViewTagBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_tag is invalid. Received: " + tag);
        }
        // Local ids 98 to 100 close the second switch; being 100 or less they must stay here,
        // since (100 - 1) / 50 is still 1.
        case  LAYOUT_ACTIVITYCOLORSELECT: {
          if ("layout/activity_color_select_0".equals(tag)) {
            return new ActivityColorSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_color_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
      }
    // Falls through to null only for an id with no case, and ids 51 to 100 each have one.
    return null;
  }

  /**
   * Handles local ids 101 and up, routed here when (id - 1) / 50 is 2.
   */
  public final ViewDataBinding getDataBinderForLayoutsFrom101(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
      // Handles local ids 101 to 123. Cases are not written in numeric order: 110 follows 105,
      // while 106 to 109 come after 119. Matching by value makes this order irrelevant.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWITHDRAW: {
          if ("layout/activity_withdraw_0".equals(tag)) {
            return new ActivityWithdrawBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAWDETAIL: {
          if ("layout/activity_withdraw_detail_0".equals(tag)) {
            return new ActivityWithdrawDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITCOORDINATEITEM: {
          if ("layout/fragment_edit_coordinate_item_0".equals(tag)) {
            return new FragmentEditCoordinateItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_coordinate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADEREDITCOORDINATE: {
          if ("layout/header_edit_coordinate_0".equals(tag)) {
            return new HeaderEditCoordinateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_edit_coordinate is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBRANDSELECTSEARCH: {
          if ("layout/layout_brand_select_search_0".equals(tag)) {
            return new LayoutBrandSelectSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_brand_select_search is invalid. Received: " + tag);
        }
        // Local id 110 sits between 105 and 111 here. A new case may go anywhere in this switch as
        // long as its constant lies between 101 and 150.
        case  LAYOUT_FRAGMENTMYROOM: {
          if ("layout/fragment_my_room_0".equals(tag)) {
            return new FragmentMyRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTCOMPLETE: {
          if ("layout/activity_collect_complete_0".equals(tag)) {
            return new ActivityCollectCompleteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENRESELECT: {
          if ("layout/activity_genre_select_0".equals(tag)) {
            return new ActivityGenreSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_genre_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOORDINATEITEMSELECT: {
          if ("layout/activity_coordinate_item_select_0".equals(tag)) {
            return new ActivityCoordinateItemSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coordinate_item_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITCOORDINATE: {
          if ("layout/activity_edit_coordinate_0".equals(tag)) {
            return new ActivityEditCoordinateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_coordinate is invalid. Received: " + tag);
        }
        case  LAYOUT_AFFILIATELISTACTIVITY: {
          if ("layout/affiliate_list_activity_0".equals(tag)) {
            return new AffiliateListActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for affiliate_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENTLIST: {
          if ("layout/activity_comment_list_0".equals(tag)) {
            return new ActivityCommentListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERCOORDINATE: {
          if ("layout/fragment_register_coordinate_0".equals(tag)) {
            return new FragmentRegisterCoordinateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_coordinate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITCOORDINATEINFO: {
          if ("layout/fragment_edit_coordinate_info_0".equals(tag)) {
            return new FragmentEditCoordinateInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_coordinate_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFASHIONMODELGENDER: {
          if ("layout/list_item_fashion_model_gender_0".equals(tag)) {
            return new ListItemFashionModelGenderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_fashion_model_gender is invalid. Received: " + tag);
        }
        // Local ids 106 to 109 appear after 119, yet they still belong to this switch because (106
        // - 1) / 50 = 2.
        case  LAYOUT_BUTTONCOLLECTIONLIKE: {
          if ("layout/button_collection_like_0".equals(tag)) {
            return new ButtonCollectionLikeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for button_collection_like is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERSEARCHRESULTCOUNT: {
          if ("layout/header_search_result_count_0".equals(tag)) {
            return new HeaderSearchResultCountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_search_result_count is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLAYOUTSEARCH: {
          if ("layout/tablayout_search_0".equals(tag)) {
            return new TablayoutSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tablayout_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFEEDTYPETAB: {
          if ("layout/view_feed_type_tab_0".equals(tag)) {
            return new ViewFeedTypeTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_feed_type_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOORDINATEFILTER: {
          if ("layout/activity_coordinate_filter_0".equals(tag)) {
            return new ActivityCoordinateFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coordinate_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOORDINATELIST: {
          if ("layout/activity_coordinate_list_0".equals(tag)) {
            return new ActivityCoordinateListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coordinate_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIDGETUSERLIST: {
          if ("layout/activity_widget_user_list_0".equals(tag)) {
            return new ActivityWidgetUserListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_widget_user_list is invalid. Received: " + tag);
        }
        // The highest local id, 123; its tag must match "layout/fragment_search_filter_0" exactly,
        // as for every other case.
        case  LAYOUT_FRAGMENTSEARCHFILTER: {
          if ("layout/fragment_search_filter_0".equals(tag)) {
            return new FragmentSearchFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_filter is invalid. Received: " + tag);
        }
      }
    // Reached only for an id with no case, and ids 101 to 123 each have one.
    return null;
  }

  /**
   * Reverse of getDataBinder: given a root-view tag string, returns the layout resource id, with 0
   * meaning no layout here has that tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once without the map lookup, the same result an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static initializer,
    // so the tag table is filled on the first getLayoutId call and not when this outer class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test matters: the conditional has type int, so returning tmpVal alone for a missing
    // key would unbox null and throw NullPointerException. Example: a tag absent from the map gets
    // null back and yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a variable id into its name. No range check is made: ids outside 0 to 55 come back as
   * null, because SparseArray.get returns null for keys it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Like getLayoutId, the first call loads the nested class; id 0 gives "_all" and id 53 gives
    // "user".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the mappers of other modules, so that the library can resolve layouts and variable ids
   * for which this mapper returns null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 equals the four adds below. Each call creates new mapper instances; nothing is
    // cached in this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The androidx base adapters mapper; the other three come from other packages on the
    // classpath.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hjq.logcat.DataBinderMapperImpl());
    result.add(new com.valvilio.ecma.gumshoe.DataBinderMapperImpl());
    result.add(new com.valvilio.gap.ads.mission_ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable names known to this module, keyed by variable id and filled on first access
   * to sKeys.
   */
  public static class InnerBrLookup {
    /**
     * Keys 0 to 55 are contiguous, 56 in all, matching the capacity passed to the SparseArray, and
     * they are put in ascending order, so each put appends at the end instead of shifting stored
     * entries.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(56);

    static {
      // Id 0 is the data binding library's reserved "_all" entry, which stands for all properties
      // at once. The names after it ascend in ASCII order, so collectFeeds and collectModel come
      // before collectionCount because uppercase letters sort before lowercase ones.
      sKeys.put(0, "_all");
      sKeys.put(1, "about");
      sKeys.put(2, "androidResource");
      sKeys.put(3, "buildInfo");
      sKeys.put(4, "collectFeeds");
      sKeys.put(5, "collectModel");
      sKeys.put(6, "collectionCount");
      sKeys.put(7, "collectionDescription");
      sKeys.put(8, "collectionImage");
      sKeys.put(9, "collectionTitle");
      sKeys.put(10, "collectionType");
      sKeys.put(11, "commentCount");
      sKeys.put(12, "commentable");
      sKeys.put(13, "configurationInfo");
      sKeys.put(14, "cookie");
      sKeys.put(15, "couponModel");
      sKeys.put(16, "editor");
      sKeys.put(17, "errorMessage");
      sKeys.put(18, "errorText");
      sKeys.put(19, "file");
      sKeys.put(20, "headerTitle");
      sKeys.put(21, "infoMessage");
      sKeys.put(22, "infoText");
      sKeys.put(23, "inputAbout");
      sKeys.put(24, "inputEditUrl");
      sKeys.put(25, "inputJob");
      sKeys.put(26, "inputProfileUrls");
      sKeys.put(27, "inputUserName");
      sKeys.put(28, "interestList");
      sKeys.put(29, "isOriginalFilter");
      sKeys.put(30, "likeCount");
      sKeys.put(31, "likeable");
      sKeys.put(32, "liked");
      sKeys.put(33, "loadingMore");
      sKeys.put(34, "logcatInfo");
      sKeys.put(35, "menus");
      sKeys.put(36, "mergedList");
      sKeys.put(37, "message");
      sKeys.put(38, "myCollection");
      sKeys.put(39, "nextBtnEnabled");
      sKeys.put(40, "portalViewModel");
      sKeys.put(41, "profileImage");
      sKeys.put(42, "profileName");
      sKeys.put(43, "rankImage");
      sKeys.put(44, "ratEvent");
      sKeys.put(45, "ratPayload");
      sKeys.put(46, "searchedUserFullName");
      sKeys.put(47, "settings");
      sKeys.put(48, "sharedPrefs");
      sKeys.put(49, "shopName");
      sKeys.put(50, "showLatest");
      sKeys.put(51, "toolbarLeftIcon");
      sKeys.put(52, "toolbarText");
      sKeys.put(53, "user");
      sKeys.put(54, "validSelection");
      // Key 55 is the highest; convertBrIdToString returns null for 56 and above.
      sKeys.put(55, "viewModel");
    }
  }

  /**
   * Maps each root-view tag string to its layout resource id for getLayoutId. Two layouts,
   * fragment_search and fragment_search_result, have two tags each, so several keys share one
   * value while every key stays unique.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 104 matches the number of tag strings put below, including the two layout-v35
     * variants.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(104);

    static {
      // Each key here must equal the literal that the matching switch case compares with. If the
      // two differed, getLayoutId would report a layout id for the tag, and getDataBinder would
      // then throw IllegalArgumentException for that same tag.
      sKeys.put("layout/activity_brand_select_0", R.layout.activity_brand_select);
      sKeys.put("layout/activity_collect_0", R.layout.activity_collect);
      sKeys.put("layout/activity_collect_detail_0", R.layout.activity_collect_detail);
      sKeys.put("layout/activity_coordinate_detail_0", R.layout.activity_coordinate_detail);
      sKeys.put("layout/activity_coordinate_html_copy_0", R.layout.activity_coordinate_html_copy);
      sKeys.put("layout/activity_fixed_ratio_crop_0", R.layout.activity_fixed_ratio_crop);
      sKeys.put("layout/activity_help_0", R.layout.activity_help);
      sKeys.put("layout/activity_notification_settings_0", R.layout.activity_notification_settings);
      sKeys.put("layout/activity_qr_code_0", R.layout.activity_qr_code);
      sKeys.put("layout/activity_qr_code_reader_0", R.layout.activity_qr_code_reader);
      sKeys.put("layout/activity_search_crop_image_0", R.layout.activity_search_crop_image);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_snsfriend_list_0", R.layout.activity_snsfriend_list);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/affiliate_list_cell_0", R.layout.affiliate_list_cell);
      sKeys.put("layout/campaign_banner_0", R.layout.campaign_banner);
      sKeys.put("layout/cell_category_list_item_0", R.layout.cell_category_list_item);
      sKeys.put("layout/cell_collect_feed_0", R.layout.cell_collect_feed);
      sKeys.put("layout/cell_collection_feed_0", R.layout.cell_collection_feed);
      sKeys.put("layout/cell_collection_view_0", R.layout.cell_collection_view);
      sKeys.put("layout/cell_coordinate_item_0", R.layout.cell_coordinate_item);
      sKeys.put("layout/cell_coupon_0", R.layout.cell_coupon);
      sKeys.put("layout/cell_detail_comment_0", R.layout.cell_detail_comment);
      sKeys.put("layout/cell_discover_user_0", R.layout.cell_discover_user);
      sKeys.put("layout/cell_help_list_item_0", R.layout.cell_help_list_item);
      sKeys.put("layout/cell_help_list_item_app_version_0", R.layout.cell_help_list_item_app_version);
      sKeys.put("layout/cell_image_search_collect_item_0", R.layout.cell_image_search_collect_item);
      sKeys.put("layout/cell_item_0", R.layout.cell_item);
      sKeys.put("layout/cell_notification_settings_0", R.layout.cell_notification_settings);
      sKeys.put("layout/cell_recommend_item_0", R.layout.cell_recommend_item);
      sKeys.put("layout/cell_report_0", R.layout.cell_report);
      sKeys.put("layout/cell_report_other_0", R.layout.cell_report_other);
      sKeys.put("layout/cell_settings_list_item_badge_0", R.layout.cell_settings_list_item_badge);
      sKeys.put("layout/cell_settings_list_section_title_0", R.layout.cell_settings_list_section_title);
      sKeys.put("layout/cell_sns_settings_group_0", R.layout.cell_sns_settings_group);
      sKeys.put("layout/cell_user_list_0", R.layout.cell_user_list);
      sKeys.put("layout/cell_widget_user_0", R.layout.cell_widget_user);
      sKeys.put("layout/cell_widget_user_list_0", R.layout.cell_widget_user_list);
      sKeys.put("layout/cell_withdraw_detail_0", R.layout.cell_withdraw_detail);
      sKeys.put("layout/collect_hashtag_recommended_0", R.layout.collect_hashtag_recommended);
      sKeys.put("layout/collection_detail_activity_0", R.layout.collection_detail_activity);
      sKeys.put("layout/collection_detail_header_0", R.layout.collection_detail_header);
      sKeys.put("layout/coordinate_view_0", R.layout.coordinate_view);
      sKeys.put("layout/debug_setting_activity_0", R.layout.debug_setting_activity);
      sKeys.put("layout/dialog_external_link_list_0", R.layout.dialog_external_link_list);
      sKeys.put("layout/dialog_subscription_favorite_follow_0", R.layout.dialog_subscription_favorite_follow);
      sKeys.put("layout/example_type_a_0", R.layout.example_type_a);
      sKeys.put("layout/example_type_b_0", R.layout.example_type_b);
      sKeys.put("layout/footer_collect_detail_0", R.layout.footer_collect_detail);
      sKeys.put("layout/footer_coordinate_detail_0", R.layout.footer_coordinate_detail);
      sKeys.put("layout/footer_edit_coordinate_0", R.layout.footer_edit_coordinate);
      sKeys.put("layout/footer_edit_coordinate_item_0", R.layout.footer_edit_coordinate_item);
      sKeys.put("layout/footer_loading_0", R.layout.footer_loading);
      sKeys.put("layout/footer_loading_discover_0", R.layout.footer_loading_discover);
      sKeys.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_item_select_ichiba_0", R.layout.fragment_item_select_ichiba);
      sKeys.put("layout/fragment_item_select_my_room_0", R.layout.fragment_item_select_my_room);
      sKeys.put("layout/fragment_item_select_purchase_history_0", R.layout.fragment_item_select_purchase_history);
      // Both fragment_search tags map to R.layout.fragment_search, so getLayoutId returns the same
      // resource id for either one, and the switch case then accepts either string.
      sKeys.put("layout-v35/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout-v35/fragment_search_result_0", R.layout.fragment_search_result);
      sKeys.put("layout/fragment_search_result_0", R.layout.fragment_search_result);
      sKeys.put("layout/fragment_select_interest_0", R.layout.fragment_select_interest);
      sKeys.put("layout/header_affiliate_date_0", R.layout.header_affiliate_date);
      sKeys.put("layout/header_collection_feed_header_0", R.layout.header_collection_feed_header);
      sKeys.put("layout/header_my_room_list_0", R.layout.header_my_room_list);
      sKeys.put("layout/header_new_comment_0", R.layout.header_new_comment);
      sKeys.put("layout/header_notifications_0", R.layout.header_notifications);
      sKeys.put("layout/layout_collect_item_0", R.layout.layout_collect_item);
      sKeys.put("layout/layout_dialog_help_0", R.layout.layout_dialog_help);
      sKeys.put("layout/layout_feed_coordinate_0", R.layout.layout_feed_coordinate);
      sKeys.put("layout/layout_item_select_pager_0", R.layout.layout_item_select_pager);
      sKeys.put("layout/layout_pal_warning_0", R.layout.layout_pal_warning);
      sKeys.put("layout/layout_placeholder_item_0", R.layout.layout_placeholder_item);
      sKeys.put("layout/layout_placeholder_official_user_0", R.layout.layout_placeholder_official_user);
      sKeys.put("layout/layout_placeholder_user_0", R.layout.layout_placeholder_user);
      sKeys.put("layout/layout_placeholder_user_search_0", R.layout.layout_placeholder_user_search);
      sKeys.put("layout/layout_user_item_0", R.layout.layout_user_item);
      sKeys.put("layout/layout_user_widget_0", R.layout.layout_user_widget);
      sKeys.put("layout/layout_widget_item_0", R.layout.layout_widget_item);
      sKeys.put("layout/layout_widgets_container_0", R.layout.layout_widgets_container);
      sKeys.put("layout/list_item_brand_0", R.layout.list_item_brand);
      sKeys.put("layout/list_item_brand_heading_0", R.layout.list_item_brand_heading);
      sKeys.put("layout/list_item_color_select_0", R.layout.list_item_color_select);
      sKeys.put("layout/list_item_coordinate_filter_option_0", R.layout.list_item_coordinate_filter_option);
      sKeys.put("layout/list_item_genre_0", R.layout.list_item_genre);
      sKeys.put("layout/list_item_ichiba_item_0", R.layout.list_item_ichiba_item);
      sKeys.put("layout/my_room_header_0", R.layout.my_room_header);
      sKeys.put("layout/popup_coordinate_edit_result_0", R.layout.popup_coordinate_edit_result);
      sKeys.put("layout/popup_coupon_acquisition_result_0", R.layout.popup_coupon_acquisition_result);
      sKeys.put("layout/popup_posting_coordinate_top_image_0", R.layout.popup_posting_coordinate_top_image);
      sKeys.put("layout/search_history_0", R.layout.search_history);
      sKeys.put("layout/tab_my_room_0", R.layout.tab_my_room);
      sKeys.put("layout/task_item_cell_0", R.layout.task_item_cell);
      sKeys.put("layout/view_coordinate_ichiba_item_0", R.layout.view_coordinate_ichiba_item);
      sKeys.put("layout/view_coordinate_items_0", R.layout.view_coordinate_items);
      sKeys.put("layout/view_popup_app_rating_0", R.layout.view_popup_app_rating);
      sKeys.put("layout/view_recommend_items_0", R.layout.view_recommend_items);
      sKeys.put("layout/view_tag_0", R.layout.view_tag);
      sKeys.put("layout/activity_color_select_0", R.layout.activity_color_select);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/activity_withdraw_0", R.layout.activity_withdraw);
      sKeys.put("layout/activity_withdraw_detail_0", R.layout.activity_withdraw_detail);
      sKeys.put("layout/fragment_edit_coordinate_item_0", R.layout.fragment_edit_coordinate_item);
      sKeys.put("layout/header_edit_coordinate_0", R.layout.header_edit_coordinate);
      sKeys.put("layout/layout_brand_select_search_0", R.layout.layout_brand_select_search);
      sKeys.put("layout/button_collection_like_0", R.layout.button_collection_like);
      sKeys.put("layout/header_search_result_count_0", R.layout.header_search_result_count);
      sKeys.put("layout/tablayout_search_0", R.layout.tablayout_search);
      sKeys.put("layout/view_feed_type_tab_0", R.layout.view_feed_type_tab);
      sKeys.put("layout/fragment_my_room_0", R.layout.fragment_my_room);
      sKeys.put("layout/activity_collect_complete_0", R.layout.activity_collect_complete);
      sKeys.put("layout/activity_genre_select_0", R.layout.activity_genre_select);
      sKeys.put("layout/activity_coordinate_item_select_0", R.layout.activity_coordinate_item_select);
      sKeys.put("layout/activity_edit_coordinate_0", R.layout.activity_edit_coordinate);
      sKeys.put("layout/affiliate_list_activity_0", R.layout.affiliate_list_activity);
      sKeys.put("layout/activity_comment_list_0", R.layout.activity_comment_list);
      sKeys.put("layout/fragment_register_coordinate_0", R.layout.fragment_register_coordinate);
      sKeys.put("layout/fragment_edit_coordinate_info_0", R.layout.fragment_edit_coordinate_info);
      sKeys.put("layout/list_item_fashion_model_gender_0", R.layout.list_item_fashion_model_gender);
      sKeys.put("layout/activity_coordinate_filter_0", R.layout.activity_coordinate_filter);
      sKeys.put("layout/activity_coordinate_list_0", R.layout.activity_coordinate_list);
      sKeys.put("layout/activity_widget_user_list_0", R.layout.activity_widget_user_list);
      // The last of 125 puts: 123 layouts with one tag each, plus a second tag for fragment_search
      // and for fragment_search_result. HashMap resizes as entries arrive, so the number of
      // entries can exceed the initial capacity given above.
      sKeys.put("layout/fragment_search_filter_0", R.layout.fragment_search_filter);
    }
  }
}
