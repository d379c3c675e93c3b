/*
 * Holds view id constants as static final ints, grouped by name. Almost all are fixed integer
 * literals. The one exception takes its value from the generated R class. Code reading these
 * fields gets plain ints and no link to any layout.
 */
package unnamed;

public final class IdResources {

    /**
     * The entries are listed alphabetically by lowercase name. The capitalised names
     * CropOverlayView, CropProgressBar and ImageView_image are each placed among the entries with
     * the same letter, although their numbers are lower than their neighbours'.
     */
    public static final int action_bar = 2131296344;
    public static final int action_bar_activity_content = 2131296345;
    public static final int action_bar_container = 2131296346;
    public static final int action_bar_root = 2131296347;
    public static final int action_bar_spinner = 2131296348;
    public static final int action_bar_subtitle = 2131296349;
    public static final int action_bar_title = 2131296350;
    public static final int action_container = 2131296351;
    public static final int action_context_bar = 2131296352;
    public static final int action_divider = 2131296353;
    public static final int action_image = 2131296361;
    public static final int action_menu_divider = 2131296363;
    public static final int action_menu_presenter = 2131296364;
    public static final int action_mode_bar = 2131296365;
    public static final int action_mode_bar_stub = 2131296366;
    public static final int action_mode_close_button = 2131296367;
    public static final int action_text = 2131296370;
    public static final int actions = 2131296371;
    public static final int activity_chooser_view_content = 2131296372;
    public static final int add = 2131296374;
    public static final int alertTitle = 2131296384;
    public static final int async = 2131296403;
    public static final int blocking = 2131296430;
    public static final int bottom = 2131296432;
    public static final int buttonPanel = 2131296526;
    public static final int center = 2131296550;
    public static final int centerCrop = 2131296551;
    public static final int centerInside = 2131296552;
    public static final int checkbox = 2131296559;
    public static final int chronometer = 2131296561;
    public static final int content = 2131296709;
    public static final int contentPanel = 2131296710;
    /**
     * The crop entries form one run of consecutive numbers, one per menu action from
     * crop_image_menu_crop through crop_image_menu_rotate_right. Keep them matched to the values
     * the menu and view code expect.
     */
    public static final int cropImageView = 2131296736;
    public static final int CropOverlayView = 2131296263;
    public static final int CropProgressBar = 2131296264;
    public static final int crop_image_menu_crop = 2131296737;
    public static final int crop_image_menu_flip = 2131296738;
    public static final int crop_image_menu_flip_horizontally = 2131296739;
    public static final int crop_image_menu_flip_vertically = 2131296740;
    public static final int crop_image_menu_rotate_left = 2131296741;
    public static final int crop_image_menu_rotate_right = 2131296742;
    public static final int custom = 2131296750;
    public static final int customPanel = 2131296751;
    public static final int decor_content_parent = 2131296762;
    public static final int default_activity_button = 2131296763;
    public static final int edit_query = 2131296819;
    public static final int end = 2131296833;
    public static final int expand_activities_button = 2131296863;
    public static final int expanded_menu = 2131296864;
    public static final int fitCenter = 2131296877;
    public static final int forever = 2131296903;
    public static final int group_divider = 2131296930;
    public static final int home = 2131296958;
    public static final int ImageView_image = 2131296266;
    public static final int icon = 2131296973;
    public static final int icon_group = 2131296975;
    public static final int image = 2131296981;
    public static final int info = 2131296989;
    public static final int italic = 2131296995;
    public static final int left = 2131297106;
    public static final int line1 = 2131297116;
    public static final int line3 = 2131297117;
    public static final int listMode = 2131297121;
    public static final int list_item = 2131297122;
    public static final int message = 2131297273;
    public static final int multiply = 2131297307;
    /**
     * Unlike every other entry, this value is read from com.valvilio.room.R.id, so it follows
     * whatever id the build assigns to nav_host_fragment rather than a number written here.
     */
    public static final int nav_host_fragment = com.valvilio.room.R.id.nav_host_fragment;
    public static final int none = 2131297338;
    public static final int normal = 2131297339;
    public static final int notification_background = 2131297345;
    public static final int notification_main_column = 2131297346;
    public static final int notification_main_column_container = 2131297347;
    public static final int off = 2131297348;
    public static final int on = 2131297349;
    public static final int onTouch = 2131297353;
    public static final int oval = 2131297373;
    public static final int parentPanel = 2131297382;
    public static final int progress_circular = 2131297427;
    public static final int progress_horizontal = 2131297429;
    public static final int radio = 2131297437;
    public static final int rectangle = 2131297581;
    public static final int right = 2131297611;
    public static final int right_icon = 2131297613;
    public static final int right_side = 2131297614;
    public static final int screen = 2131297662;
    public static final int scrollIndicatorDown = 2131297664;
    public static final int scrollIndicatorUp = 2131297665;
    public static final int scrollView = 2131297666;
    /**
     * The search_ entries share one range, with gaps between some neighbours. Any new entry needs
     * a value that does not collide with these.
     */
    public static final int search_badge = 2131297671;
    public static final int search_bar = 2131297672;
    public static final int search_button = 2131297674;
    public static final int search_close_btn = 2131297675;
    public static final int search_edit_frame = 2131297676;
    public static final int search_go_btn = 2131297677;
    public static final int search_mag_icon = 2131297681;
    public static final int search_plate = 2131297682;
    public static final int search_src_text = 2131297684;
    public static final int search_voice_btn = 2131297688;
    public static final int select_dialog_listview = 2131297693;
    public static final int shortcut = 2131297710;
    public static final int spacer = 2131297728;
    public static final int split_action_bar = 2131297734;
    public static final int src_atop = 2131297740;
    public static final int src_in = 2131297741;
    public static final int src_over = 2131297742;
    public static final int start = 2131297748;
    public static final int submenuarrow = 2131297759;
    public static final int submit_area = 2131297760;
    public static final int tabMode = 2131297776;
    /**
     * The three tag_ values are used as view tag keys by name. Because they are compared as ints,
     * each must stay distinct from every other id in this class.
     */
    public static final int tag_transition_group = 2131297813;
    public static final int tag_unhandled_key_event_manager = 2131297815;
    public static final int tag_unhandled_key_listeners = 2131297816;
    public static final int text = 2131297823;
    public static final int text2 = 2131297824;
    public static final int textSpacerNoButtons = 2131297827;
    public static final int textSpacerNoTitle = 2131297828;
    public static final int time = 2131297851;
    public static final int title = 2131297853;
    public static final int titleDividerNoCustom = 2131297854;
    public static final int title_template = 2131297858;
    public static final int top = 2131297871;
    public static final int topPanel = 2131297872;
    /**
     * The last three entries sit well above the rest of the list. Their order still follows the
     * alphabetical layout of the class.
     */
    public static final int uniform = 2131298144;
    public static final int up = 2131298147;
    public static final int wrap_content = 2131298196;
}
