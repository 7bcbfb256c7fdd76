/*
 * Maps 423 names to fixed int identifiers, grouped under one final class so other code can refer
 * to an identifier by name instead of by number. No methods, state or call order are involved:
 * each member is a public static final int set from a literal, so it is a compile-time constant
 * that a referencing class copies into its own bytecode when it is compiled. Changing a value here
 * therefore reaches a caller only after that caller is recompiled as well. Every value is
 * distinct, so any identifier maps back to exactly one name.
 */
package com.bravebex.feature.post;

/**
 * Final, so nothing can extend it. With no constructor declared it gets the default one, but the
 * class has no instance members, so every use goes through the static fields. Because the fields
 * are constant expressions, a qualified name such as R$id.cancelBtn is valid as a switch case
 * label. Two such labels never collide, since no two fields share a value.
 */
public final class R$id {
    /**
     * The first block, which runs until the blank line, is sorted by name in plain character-code
     * order, and its values rise by at least one at each step. Upper-case names come first because
     * capital letters sort before lower-case ones. ALT holds 2131361792, the smallest value in the
     * class.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    public static final int META = 2131361795;
    public static final int NO_DEBUG = 2131361796;
    public static final int SHIFT = 2131361797;
    /**
     * The numbering runs straight from the upper-case group into the lower-case one with no break.
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are 2131361798 to 2131361800, SYM is 2131361801, and
     * accelerate continues at 2131361802. One counter covers both cases.
     */
    public static final int SHOW_ALL = 2131361798;
    public static final int SHOW_PATH = 2131361799;
    public static final int SHOW_PROGRESS = 2131361800;
    public static final int SYM = 2131361801;
    public static final int accelerate = 2131361802;
    /**
     * accessibility_action_clickable_span (2131361803) sorts before the
     * accessibility_custom_action_ run because "action_" is compared character by character
     * against "custom_" and 'a' comes first.
     */
    public static final int accessibility_action_clickable_span = 2131361803;
    /**
     * The numbered suffixes sort as text, not as numbers. After _0 (2131361804) and _1
     * (2131361805) come _10 through _19 (2131361806 to 2131361815), and only then _2 at
     * 2131361816. Code that builds one of these names from an index and expects the values to go
     * up in numeric order would get the wrong identifier.
     */
    public static final int accessibility_custom_action_0 = 2131361804;
    public static final int accessibility_custom_action_1 = 2131361805;
    public static final int accessibility_custom_action_10 = 2131361806;
    public static final int accessibility_custom_action_11 = 2131361807;
    public static final int accessibility_custom_action_12 = 2131361808;
    public static final int accessibility_custom_action_13 = 2131361809;
    public static final int accessibility_custom_action_14 = 2131361810;
    public static final int accessibility_custom_action_15 = 2131361811;
    public static final int accessibility_custom_action_16 = 2131361812;
    public static final int accessibility_custom_action_17 = 2131361813;
    public static final int accessibility_custom_action_18 = 2131361814;
    public static final int accessibility_custom_action_19 = 2131361815;
    /**
     * _2 holds 2131361816, one more than _19, and the twenties follow it in the same way. _3 then
     * comes after _29 at 2131361827, and _30 and _31 come before _4. The run ends with _9 at
     * 2131361835, so the 32 suffixes occupy 32 consecutive values.
     */
    public static final int accessibility_custom_action_2 = 2131361816;
    public static final int accessibility_custom_action_20 = 2131361817;
    public static final int accessibility_custom_action_21 = 2131361818;
    public static final int accessibility_custom_action_22 = 2131361819;
    public static final int accessibility_custom_action_23 = 2131361820;
    public static final int accessibility_custom_action_24 = 2131361821;
    public static final int accessibility_custom_action_25 = 2131361822;
    public static final int accessibility_custom_action_26 = 2131361823;
    public static final int accessibility_custom_action_27 = 2131361824;
    public static final int accessibility_custom_action_28 = 2131361825;
    public static final int accessibility_custom_action_29 = 2131361826;
    public static final int accessibility_custom_action_3 = 2131361827;
    public static final int accessibility_custom_action_30 = 2131361828;
    public static final int accessibility_custom_action_31 = 2131361829;
    public static final int accessibility_custom_action_4 = 2131361830;
    public static final int accessibility_custom_action_5 = 2131361831;
    public static final int accessibility_custom_action_6 = 2131361832;
    public static final int accessibility_custom_action_7 = 2131361833;
    public static final int accessibility_custom_action_8 = 2131361834;
    public static final int accessibility_custom_action_9 = 2131361835;
    /**
     * action0 (2131361836) sorts before action_bar because the character '0' has a lower code than
     * '_'. From here the action_ names rise by one each up to action_text.
     */
    public static final int action0 = 2131361836;
    public static final int action_bar = 2131361837;
    public static final int action_bar_activity_content = 2131361838;
    public static final int action_bar_container = 2131361839;
    public static final int action_bar_root = 2131361840;
    public static final int action_bar_spinner = 2131361841;
    public static final int action_bar_subtitle = 2131361842;
    public static final int action_bar_title = 2131361843;
    public static final int action_container = 2131361844;
    public static final int action_context_bar = 2131361845;
    public static final int action_divider = 2131361846;
    public static final int action_image = 2131361847;
    public static final int action_menu_divider = 2131361848;
    public static final int action_menu_presenter = 2131361849;
    public static final int action_mode_bar = 2131361850;
    public static final int action_mode_bar_stub = 2131361851;
    public static final int action_mode_close_button = 2131361852;
    public static final int action_text = 2131361853;
    /**
     * actions is 2131361854 and the next name in this block has 2131361856. The value between
     * them, 2131361855, belongs to actionsMenu in the second block, and "actionsMenu" sorts
     * between "actions" and "activity..." by name. That fits the name-to-number order seen here.
     */
    public static final int actions = 2131361854;
    public static final int activity_chooser_view_content = 2131361856;
    public static final int add = 2131361857;
    public static final int adjust_height = 2131361861;
    public static final int adjust_width = 2131361862;
    public static final int alertTitle = 2131361863;
    public static final int all = 2131361864;
    public static final int always = 2131361865;
    public static final int amu_text = 2131361866;
    public static final int anticipate = 2131361868;
    public static final int appBar = 2131361869;
    public static final int appBarShadow = 2131361873;
    public static final int asConfigured = 2131361874;
    public static final int async = 2131361875;
    public static final int author = 2131361876;
    public static final int auto = 2131361877;
    public static final int avatar = 2131361879;
    public static final int back = 2131361880;
    public static final int back_button = 2131361881;
    public static final int baseline = 2131361883;
    public static final int beginning = 2131361884;
    public static final int blocking = 2131361886;
    public static final int bottom = 2131361887;
    public static final int bounce = 2131361891;
    public static final int buttonPanel = 2131361899;
    public static final int cancel_action = 2131361902;
    public static final int cancel_button = 2131361903;
    /**
     * Several entries here differ only in letter case or suffix, such as center, centerCrop and
     * centerInside (2131361906 to 2131361908). Each still gets its own value, so a comparison has
     * to use the exact field and cannot rely on a shared prefix.
     */
    public static final int center = 2131361906;
    public static final int centerCrop = 2131361907;
    public static final int centerInside = 2131361908;
    public static final int chains = 2131361911;
    public static final int checkbox = 2131361912;
    public static final int checked = 2131361913;
    public static final int chip = 2131361914;
    public static final int chip_group = 2131361915;
    public static final int chronometer = 2131361916;
    public static final int circular = 2131361917;
    public static final int clear_text = 2131361918;
    public static final int close = 2131361921;
    public static final int collapseActionView = 2131361922;
    public static final int column = 2131361926;
    public static final int column_reverse = 2131361927;
    public static final int confirm_button = 2131361948;
    public static final int container = 2131361951;
    public static final int content = 2131361952;
    public static final int contentPanel = 2131361954;
    public static final int coordinator = 2131361955;
    public static final int cos = 2131361956;
    public static final int custom = 2131361957;
    public static final int customPanel = 2131361958;
    public static final int cut = 2131361959;
    public static final int dark = 2131361960;
    public static final int date = 2131361961;
    public static final int date_picker_actions = 2131361962;
    public static final int date_picker_calendar_days = 2131361963;
    public static final int date_picker_calendar_days_header = 2131361964;
    public static final int date_picker_calendar_view_frame = 2131361965;
    public static final int date_picker_header = 2131361966;
    public static final int date_picker_header_title = 2131361967;
    /**
     * debugScreenCenter (2131361970) sits among the debug names declared in the second block:
     * debugInfo 2131361968, debugPoints 2131361969, debugSlideIndex 2131361971, debugSlideType
     * 2131361972 and debugTransitions 2131361973. Sorted by name, all six make one run of
     * consecutive values.
     */
    public static final int debugScreenCenter = 2131361970;
    public static final int decelerate = 2131361974;
    public static final int decor_content_parent = 2131361975;
    public static final int default_activity_button = 2131361976;
    public static final int delete = 2131361977;
    public static final int deltaRelative = 2131361979;
    public static final int description = 2131361982;
    public static final int desert = 2131361983;
    public static final int design_bottom_sheet = 2131361984;
    public static final int design_menu_item_action_area = 2131361985;
    public static final int design_menu_item_action_area_stub = 2131361986;
    public static final int design_menu_item_text = 2131361987;
    public static final int design_navigation_view = 2131361988;
    public static final int dialog_button = 2131361989;
    public static final int disableHome = 2131361992;
    public static final int divider = 2131361994;
    public static final int dragDown = 2131361998;
    public static final int dragLeft = 2131361999;
    public static final int dragRight = 2131362000;
    public static final int dragUp = 2131362001;
    public static final int dynamic = 2131362003;
    public static final int easeIn = 2131362004;
    public static final int easeInOut = 2131362005;
    public static final int easeOut = 2131362006;
    public static final int edit_query = 2131362008;
    public static final int empty = 2131362010;
    public static final int end = 2131362011;
    public static final int end_padder = 2131362012;
    public static final int errorText = 2131362015;
    public static final int expand_activities_button = 2131362018;
    public static final int expanded_menu = 2131362020;
    public static final int fade = 2131362025;
    public static final int fill = 2131362026;
    public static final int fill_parent = 2131362028;
    public static final int filled = 2131362030;
    public static final int filter_chip = 2131362031;
    public static final int fitBottomStart = 2131362032;
    public static final int fitCenter = 2131362033;
    public static final int fitEnd = 2131362034;
    public static final int fitStart = 2131362035;
    public static final int fitXY = 2131362037;
    public static final int fixed = 2131362038;
    public static final int flex_end = 2131362039;
    public static final int flex_start = 2131362040;
    public static final int flip = 2131362041;
    public static final int focusCrop = 2131362042;
    public static final int forever = 2131362047;
    public static final int ghost_view = 2131362049;
    public static final int gone = 2131362050;
    public static final int group_divider = 2131362052;
    /**
     * home and homeAsUp are adjacent (2131362057 and 2131362058) even though their names differ
     * only in the ending. Matching by prefix would treat them as one identifier, which is wrong.
     */
    public static final int home = 2131362057;
    public static final int homeAsUp = 2131362058;
    public static final int horizontal = 2131362060;
    public static final int hybrid = 2131362062;
    public static final int icon = 2131362063;
    public static final int icon_group = 2131362064;
    public static final int icon_only = 2131362065;
    public static final int ifRoom = 2131362067;
    public static final int image = 2131362068;
    public static final int info = 2131362074;
    public static final int invisible = 2131362083;
    public static final int italic = 2131362084;
    public static final int item_touch_helper_previous_elevation = 2131362090;
    public static final int jumpToEnd = 2131362091;
    public static final int jumpToStart = 2131362092;
    public static final int keyboard_icon = 2131362093;
    public static final int label = 2131362094;
    public static final int labeled = 2131362095;
    public static final int largeLabel = 2131362097;
    public static final int left = 2131362100;
    public static final int light = 2131362101;
    public static final int line1 = 2131362105;
    public static final int line3 = 2131362106;
    public static final int linear = 2131362107;
    public static final int listMode = 2131362108;
    public static final int list_item = 2131362109;
    public static final int literal = 2131362110;
    public static final int masked = 2131362117;
    public static final int md_button_layout = 2131362119;
    public static final int md_button_negative = 2131362120;
    public static final int md_button_neutral = 2131362121;
    public static final int md_button_positive = 2131362122;
    public static final int md_checkbox_prompt = 2131362123;
    public static final int md_content_layout = 2131362124;
    public static final int md_control = 2131362125;
    public static final int md_icon_title = 2131362126;
    public static final int md_recyclerview_content = 2131362127;
    public static final int md_root = 2131362128;
    public static final int md_scrollview_content = 2131362129;
    public static final int md_scrollview_frame_content = 2131362130;
    public static final int md_text_message = 2131362131;
    public static final int md_text_title = 2131362132;
    public static final int md_title = 2131362133;
    public static final int md_title_layout = 2131362134;
    public static final int media_actions = 2131362135;
    public static final int message = 2131362146;
    public static final int middle = 2131362147;
    public static final int mini = 2131362148;
    public static final int mountains = 2131362151;
    public static final int mtrl_card_checked_layer_id = 2131362152;
    public static final int mtrl_child_content_container = 2131362153;
    public static final int mtrl_internal_children_alpha_tag = 2131362154;
    public static final int multiply = 2131362155;
    public static final int navigation_header_container = 2131362156;
    public static final int never = 2131362157;
    /**
     * newComment is 2131362159 and nextSlideBtn in the second block is 2131362161. "newComment"
     * sorts before "nextSlideBtn" because 'w' comes before 'x', and the values agree with that
     * order.
     */
    public static final int newComment = 2131362159;
    public static final int none = 2131362163;
    public static final int normal = 2131362164;
    public static final int notification_background = 2131362165;
    public static final int notification_main_column = 2131362166;
    public static final int notification_main_column_container = 2131362167;
    public static final int nowrap = 2131362168;
    public static final int off = 2131362169;
    public static final int ok_icon = 2131362170;
    public static final int on = 2131362173;
    public static final int outline = 2131362175;
    public static final int packed = 2131362177;
    public static final int parallax = 2131362182;
    public static final int parent = 2131362183;
    public static final int parentPanel = 2131362184;
    public static final int parentRelative = 2131362185;
    public static final int parent_matrix = 2131362186;
    public static final int password_toggle = 2131362187;
    public static final int path = 2131362188;
    public static final int pathRelative = 2131362189;
    public static final int percent = 2131362191;
    public static final int pin = 2131362193;
    public static final int placeholder_button = 2131362194;
    public static final int placeholder_message = 2131362195;
    public static final int position = 2131362201;
    /**
     * postLoadErrorText (2131362206) is followed by three second-block entries in name order:
     * postLoadErrorView 2131362207, postLoadRetryButton 2131362208 and postLoadingView 2131362209.
     * "postLoadR..." sorts before "postLoadi..." because capitals come before lower-case letters.
     */
    public static final int postLoadErrorText = 2131362206;
    public static final int progressBar = 2131362216;
    public static final int progress_circular = 2131362218;
    public static final int progress_horizontal = 2131362219;
    public static final int radio = 2131362220;
    public static final int rectangles = 2131362222;
    public static final int reply = 2131362224;
    public static final int retryButton = 2131362225;
    public static final int reverseSawtooth = 2131362226;
    public static final int right = 2131362228;
    public static final int right_icon = 2131362229;
    public static final int right_side = 2131362230;
    public static final int rounded = 2131362233;
    public static final int row = 2131362234;
    public static final int row_reverse = 2131362235;
    public static final int satellite = 2131362236;
    public static final int save_image_matrix = 2131362238;
    public static final int save_non_transition_alpha = 2131362239;
    public static final int save_scale_type = 2131362240;
    public static final int sawtooth = 2131362241;
    public static final int scale = 2131362242;
    public static final int screen = 2131362244;
    public static final int scrollIndicatorDown = 2131362246;
    public static final int scrollIndicatorUp = 2131362247;
    public static final int scrollView = 2131362248;
    public static final int scrollable = 2131362249;
    public static final int search_badge = 2131362252;
    public static final int search_bar = 2131362253;
    public static final int search_button = 2131362254;
    public static final int search_close_btn = 2131362255;
    public static final int search_edit_frame = 2131362256;
    public static final int search_go_btn = 2131362257;
    public static final int search_mag_icon = 2131362258;
    public static final int search_plate = 2131362259;
    public static final int search_src_text = 2131362260;
    public static final int search_voice_btn = 2131362261;
    public static final int select_dialog_listview = 2131362262;
    public static final int selected = 2131362263;
    public static final int send = 2131362265;
    public static final int shortcut = 2131362271;
    public static final int showCustom = 2131362272;
    public static final int showHome = 2131362273;
    public static final int showTitle = 2131362275;
    public static final int sin = 2131362276;
    public static final int slide = 2131362279;
    public static final int smallLabel = 2131362288;
    public static final int snackbar_action = 2131362289;
    public static final int snackbar_text = 2131362290;
    public static final int space_around = 2131362293;
    public static final int space_between = 2131362294;
    public static final int space_evenly = 2131362295;
    public static final int spacer = 2131362296;
    public static final int spline = 2131362299;
    public static final int split_action_bar = 2131362300;
    public static final int spread = 2131362301;
    public static final int spread_inside = 2131362302;
    public static final int square = 2131362303;
    public static final int src_atop = 2131362304;
    public static final int src_in = 2131362305;
    public static final int src_over = 2131362306;
    public static final int standard = 2131362307;
    public static final int start = 2131362308;
    public static final int startHorizontal = 2131362309;
    public static final int startVertical = 2131362310;
    public static final int status_bar_latest_event_content = 2131362311;
    public static final int stretch = 2131362312;
    public static final int submenuarrow = 2131362313;
    public static final int submit_area = 2131362315;
    public static final int swipeRefreshLayout = 2131362317;
    public static final int tabMode = 2131362318;
    /**
     * The tag_ names (2131362321 to 2131362328) form one consecutive run. As with every field
     * here, they are plain ints, and nothing in this class stops a caller from using one where a
     * different kind of identifier is expected.
     */
    public static final int tag_accessibility_actions = 2131362321;
    public static final int tag_accessibility_clickable_spans = 2131362322;
    public static final int tag_accessibility_heading = 2131362323;
    public static final int tag_accessibility_pane_title = 2131362324;
    public static final int tag_screen_reader_focusable = 2131362325;
    public static final int tag_transition_group = 2131362326;
    public static final int tag_unhandled_key_event_manager = 2131362327;
    public static final int tag_unhandled_key_listeners = 2131362328;
    public static final int terrain = 2131362329;
    public static final int text = 2131362330;
    public static final int text2 = 2131362332;
    public static final int textInputLayout = 2131362333;
    public static final int textSpacerNoButtons = 2131362336;
    public static final int textSpacerNoTitle = 2131362337;
    public static final int text_input_end_icon = 2131362340;
    public static final int text_input_start_icon = 2131362341;
    public static final int textinput_counter = 2131362342;
    public static final int textinput_error = 2131362343;
    public static final int textinput_helper_text = 2131362344;
    public static final int time = 2131362348;
    public static final int title = 2131362349;
    public static final int titleDividerNoCustom = 2131362350;
    public static final int title_template = 2131362351;
    public static final int toggle = 2131362352;
    public static final int top = 2131362355;
    public static final int topPanel = 2131362356;
    public static final int touch_outside = 2131362357;
    public static final int transitionToEnd = 2131362360;
    public static final int transitionToStart = 2131362361;
    public static final int transition_bottom_frame = 2131362362;
    public static final int transition_current_scene = 2131362363;
    public static final int transition_frame = 2131362364;
    public static final int transition_icon = 2131362365;
    public static final int transition_layout_save = 2131362366;
    public static final int transition_position = 2131362367;
    public static final int transition_question_text = 2131362368;
    public static final int transition_scene_layoutid_cache = 2131362369;
    public static final int transition_switch_action = 2131362370;
    public static final int transition_text = 2131362371;
    public static final int transition_top_frame = 2131362372;
    public static final int transition_transform = 2131362373;
    public static final int triangle = 2131362374;
    public static final int tumbleweed = 2131362375;
    public static final int tv_keyboard_source = 2131362376;
    public static final int tv_language = 2131362377;
    /**
     * ui_alignment_marker through ui_settings_button_holder are consecutive (2131362378 to
     * 2131362382). Each button name comes directly before its _holder partner, because the shorter
     * name is a prefix of the longer one and sorts first.
     */
    public static final int ui_alignment_marker = 2131362378;
    public static final int ui_back_button = 2131362379;
    public static final int ui_back_button_holder = 2131362380;
    public static final int ui_settings_button = 2131362381;
    public static final int ui_settings_button_holder = 2131362382;
    public static final int unchecked = 2131362383;
    public static final int uniform = 2131362385;
    public static final int unlabeled = 2131362387;
    public static final int up = 2131362388;
    public static final int upper = 2131362390;
    public static final int useLogo = 2131362392;
    public static final int vertical = 2131362394;
    public static final int view_offset_helper = 2131362396;
    public static final int visible = 2131362398;
    public static final int webview = 2131362399;
    public static final int wide = 2131362400;
    public static final int window = 2131362401;
    public static final int withText = 2131362402;
    /**
     * wrap_reverse is 2131362406, the largest value in the class. All 423 identifiers fall between
     * 2131361792 and this value inclusive.
     */
    public static final int wrap = 2131362404;
    public static final int wrap_content = 2131362405;
    public static final int wrap_reverse = 2131362406;

    /**
     * The second block is not sorted by name, yet each value fits the name order of the first
     * block. For example, map at 2131362116 falls between literal 2131362110 and masked
     * 2131362117, and "map" sorts between those two names. New entries can go in any position
     * here, but their value must match the one assigned to that name.
     */
    public static final int map = 2131362116;
    /**
     * debugInfo (2131361968) and debugPoints (2131361969) come directly after
     * date_picker_header_title at 2131361967.
     */
    public static final int debugInfo = 2131361968;
    /**
     * recyclerView, at 2131362223, falls between rectangles (2131362222) and reply (2131362224).
     * It is separate from bottomSheetRecyclerView, md_recyclerview_content and
     * select_dialog_listview, which each have their own values.
     */
    public static final int recyclerView = 2131362223;
    public static final int editText = 2131362007;
    public static final int commentsTitle = 2131361947;
    /**
     * The slide navigation entries are not consecutive in value. debugSlideIndex and
     * debugSlideType sit in the debug run near 2131361971, while prevSlideBtn (2131362212) and
     * nextSlideBtn (2131362161) each land by name among the p and n names.
     */
    public static final int debugSlideIndex = 2131361971;
    public static final int debugSlideType = 2131361972;
    public static final int prevSlideBtn = 2131362212;
    public static final int nextSlideBtn = 2131362161;
    public static final int addCommentBtn = 2131361858;
    public static final int cancelBtn = 2131361900;
    public static final int submitBtn = 2131362314;
    /**
     * menu_cardboard (2131362137) is one below menu_delete (2131362138), matching their name
     * order. menu_report is 2131362144, further along. All three fall between media_actions
     * 2131362135 and message 2131362146.
     */
    public static final int menu_delete = 2131362138;
    public static final int menu_cardboard = 2131362137;
    public static final int menu_report = 2131362144;
    /**
     * bottomSheet, bottomSheetHeader and bottomSheetRecyclerView are 2131361888 to 2131361890.
     * They follow bottom (2131361887) and come before bounce (2131361891), so the shorter name
     * again takes the lower value.
     */
    public static final int bottomSheet = 2131361888;
    public static final int bottomSheetHeader = 2131361889;
    public static final int bottomSheetRecyclerView = 2131361890;
    /**
     * actionsMenu is 2131361855, the value between actions and activity_chooser_view_content in
     * the first block. It is distinct from menu_delete and the other menu_ entries.
     */
    public static final int actionsMenu = 2131361855;
    public static final int postLoadErrorView = 2131362207;
    public static final int postLoadRetryButton = 2131362208;
    public static final int debugPoints = 2131361969;
    /**
     * postContentView (2131362204) comes right after postAuthorName (2131362203). postAuthorAvatar
     * (2131362202) comes just before it and directly follows position (2131362201).
     */
    public static final int postContentView = 2131362204;
    /**
     * photoViewer (2131362192) lies between percent and pin. sphereViewer (2131362297) lies
     * between spacer and spline. The two viewer identifiers are far apart because they are
     * numbered by name, not by purpose.
     */
    public static final int photoViewer = 2131362192;
    public static final int sphereViewer = 2131362297;
    /**
     * loadingView is 2131362111 and postLoadingView is 2131362209. These are two unrelated values
     * despite the shared suffix, so code that checks one does not match the other.
     */
    public static final int loadingView = 2131362111;
    public static final int postLoadingView = 2131362209;
    public static final int postAuthorAvatar = 2131362202;
    public static final int postAuthorName = 2131362203;
    public static final int animationContainer = 2131361867;
    /**
     * slideContainer 2131362280, slideDescription 2131362281, slideLocation 2131362283 and
     * slideTitle 2131362284 follow slide (2131362279) in name order. slideTitle is declared before
     * slideDescription here, but declaration order has no effect on the values.
     */
    public static final int slideContainer = 2131362280;
    public static final int slideTitle = 2131362284;
    public static final int slideDescription = 2131362281;
    public static final int slideLocation = 2131362283;
    public static final int debugTransitions = 2131361973;
    /**
     * likesCount, at 2131362104, fits between light (2131362101) and line1 (2131362105) by name.
     * Like the entries above it, any new second-block field must take a value that matches where
     * its name sorts among the existing entries.
     */
    public static final int likesCount = 2131362104;
}
