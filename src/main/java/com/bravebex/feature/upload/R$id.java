/*
 * Holds a fixed table of 406 named int constants, each a distinct value whose upper 16 bits are
 * 0x7f0b. The class has no methods and no mutable state. Other code names a field, and because
 * each field is a static final int set from a literal, the Java compiler copies the value straight
 * into that code. Values rise strictly from ALT at 0x7f0b0000 to wrap_content at 0x7f0b0265. Their
 * order follows the character codes of the names: digits, then uppercase letters, then underscore,
 * then lowercase letters.
 */
package com.bravebex.feature.upload;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but an instance
 * would carry nothing because every member is static. The fields are constant variables in the
 * Java sense, so they can serve as case labels in a switch. Code compiled against an old value
 * keeps that old number until it is recompiled, so a changed value here does not reach existing
 * callers on its own.
 */
public final class R$id {

    /**
     * The block starts at offset zero: subtracting 0x7f0b0000 from any field gives its place in
     * the numbering, for example SYM at 0x7f0b0009 gives 9. That offset counts numbering slots,
     * not fields, because later slots are skipped, and it must not be read as an index into this
     * list.
     */
    public static final int ALT = 0x7f0b0000;
    public static final int CTRL = 0x7f0b0001;
    public static final int FUNCTION = 0x7f0b0002;
    public static final int META = 0x7f0b0003;
    /**
     * The ten all-uppercase names take the first ten slots, 0x0000 to 0x0009, because uppercase
     * letters have lower character codes than lowercase ones. NO_DEBUG comes before SHIFT by plain
     * letter order, and the underscore inside it plays no part here.
     */
    public static final int NO_DEBUG = 0x7f0b0004;
    public static final int SHIFT = 0x7f0b0005;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take the consecutive slots 6, 7 and 8. Their shared
     * prefix SHOW_ sorts after SHIFT because O follows I, and the three are then ordered by their
     * first differing letter: A, then P-A, then P-R.
     */
    public static final int SHOW_ALL = 0x7f0b0006;
    public static final int SHOW_PATH = 0x7f0b0007;
    public static final int SHOW_PROGRESS = 0x7f0b0008;
    public static final int SYM = 0x7f0b0009;
    /**
     * accelerate at 0x7f0b000a follows SYM at 0x7f0b0009 with no gap between them. The change from
     * uppercase to lowercase names leaves no unused slot.
     */
    public static final int accelerate = 0x7f0b000a;
    public static final int accessibility_action_clickable_span = 0x7f0b000b;
    /**
     * The numbered suffixes on accessibility_custom_action_ do not map to offsets. Suffix 0 is at
     * 0x000c, suffix 1 at 0x000d, and suffix 10 at 0x000e, because the suffix is ordered as text,
     * not as a number.
     */
    public static final int accessibility_custom_action_0 = 0x7f0b000c;
    public static final int accessibility_custom_action_1 = 0x7f0b000d;
    public static final int accessibility_custom_action_10 = 0x7f0b000e;
    public static final int accessibility_custom_action_11 = 0x7f0b000f;
    public static final int accessibility_custom_action_12 = 0x7f0b0010;
    public static final int accessibility_custom_action_13 = 0x7f0b0011;
    public static final int accessibility_custom_action_14 = 0x7f0b0012;
    public static final int accessibility_custom_action_15 = 0x7f0b0013;
    public static final int accessibility_custom_action_16 = 0x7f0b0014;
    public static final int accessibility_custom_action_17 = 0x7f0b0015;
    public static final int accessibility_custom_action_18 = 0x7f0b0016;
    public static final int accessibility_custom_action_19 = 0x7f0b0017;
    /**
     * Suffix 2 lands at 0x7f0b0018, right after suffix 19 at 0x7f0b0017. So
     * accessibility_custom_action_0 plus 2 gives 0x7f0b000e, which is suffix 10, not suffix 2. Any
     * lookup by suffix number has to name the field or use a table, not add the number.
     */
    public static final int accessibility_custom_action_2 = 0x7f0b0018;
    public static final int accessibility_custom_action_20 = 0x7f0b0019;
    public static final int accessibility_custom_action_21 = 0x7f0b001a;
    public static final int accessibility_custom_action_22 = 0x7f0b001b;
    public static final int accessibility_custom_action_23 = 0x7f0b001c;
    public static final int accessibility_custom_action_24 = 0x7f0b001d;
    public static final int accessibility_custom_action_25 = 0x7f0b001e;
    public static final int accessibility_custom_action_26 = 0x7f0b001f;
    public static final int accessibility_custom_action_27 = 0x7f0b0020;
    public static final int accessibility_custom_action_28 = 0x7f0b0021;
    public static final int accessibility_custom_action_29 = 0x7f0b0022;
    public static final int accessibility_custom_action_3 = 0x7f0b0023;
    public static final int accessibility_custom_action_30 = 0x7f0b0024;
    public static final int accessibility_custom_action_31 = 0x7f0b0025;
    public static final int accessibility_custom_action_4 = 0x7f0b0026;
    public static final int accessibility_custom_action_5 = 0x7f0b0027;
    public static final int accessibility_custom_action_6 = 0x7f0b0028;
    public static final int accessibility_custom_action_7 = 0x7f0b0029;
    public static final int accessibility_custom_action_8 = 0x7f0b002a;
    /**
     * Suffix 9 at 0x7f0b002b closes this group of 32 fields. The group fills 0x000c through 0x002b
     * with no hole, so a range test from suffix 0 to suffix 9 does match exactly these 32 values,
     * even though the order inside the range is textual.
     */
    public static final int accessibility_custom_action_9 = 0x7f0b002b;
    public static final int action0 = 0x7f0b002c;
    public static final int action_bar = 0x7f0b002d;
    public static final int action_bar_activity_content = 0x7f0b002e;
    public static final int action_bar_container = 0x7f0b002f;
    public static final int action_bar_root = 0x7f0b0030;
    public static final int action_bar_spinner = 0x7f0b0031;
    public static final int action_bar_subtitle = 0x7f0b0032;
    public static final int action_bar_title = 0x7f0b0033;
    public static final int action_container = 0x7f0b0034;
    public static final int action_context_bar = 0x7f0b0035;
    public static final int action_divider = 0x7f0b0036;
    public static final int action_image = 0x7f0b0037;
    public static final int action_menu_divider = 0x7f0b0038;
    public static final int action_menu_presenter = 0x7f0b0039;
    public static final int action_mode_bar = 0x7f0b003a;
    public static final int action_mode_bar_stub = 0x7f0b003b;
    public static final int action_mode_close_button = 0x7f0b003c;
    public static final int action_text = 0x7f0b003d;
    public static final int actions = 0x7f0b003e;
    /**
     * actions is 0x7f0b003e, but the next field is 0x7f0b0040, and no field here holds 0x7f0b003f.
     * Adding one to an id can therefore produce a value that names nothing in this class.
     */
    public static final int activity_chooser_view_content = 0x7f0b0040;
    public static final int add = 0x7f0b0041;
    /**
     * add at 0x0041 is followed by addSlideTransition at 0x0043, skipping 0x0042.
     * addSlideTransition then sorts before addToSlideMenu at 0x0044 because S has a lower code
     * than T.
     */
    public static final int addSlideTransition = 0x7f0b0043;
    public static final int addToSlideMenu = 0x7f0b0044;
    public static final int adjust_height = 0x7f0b0045;
    public static final int adjust_width = 0x7f0b0046;
    public static final int alertTitle = 0x7f0b0047;
    public static final int all = 0x7f0b0048;
    public static final int always = 0x7f0b0049;
    /**
     * anticipate at 0x004c follows always at 0x0049, leaving 0x004a and 0x004b without a field in
     * this list.
     */
    public static final int anticipate = 0x7f0b004c;
    public static final int appBar = 0x7f0b004d;
    public static final int appBarShadow = 0x7f0b0051;
    public static final int asConfigured = 0x7f0b0052;
    public static final int async = 0x7f0b0053;
    public static final int auto = 0x7f0b0055;
    public static final int back = 0x7f0b0058;
    public static final int back_button = 0x7f0b0059;
    public static final int beginning = 0x7f0b005c;
    public static final int blockedOverlay = 0x7f0b005d;
    public static final int blocking = 0x7f0b005e;
    public static final int bottom = 0x7f0b005f;
    public static final int bounce = 0x7f0b0063;
    public static final int buttonPanel = 0x7f0b006b;
    public static final int cancel_action = 0x7f0b006e;
    public static final int cancel_button = 0x7f0b006f;
    public static final int center = 0x7f0b0072;
    public static final int centerCrop = 0x7f0b0073;
    public static final int centerInside = 0x7f0b0074;
    public static final int chains = 0x7f0b0077;
    public static final int checkbox = 0x7f0b0078;
    public static final int checked = 0x7f0b0079;
    public static final int chip = 0x7f0b007a;
    public static final int chip_group = 0x7f0b007b;
    public static final int chronometer = 0x7f0b007c;
    public static final int circular = 0x7f0b007d;
    public static final int clear_text = 0x7f0b007e;
    public static final int close = 0x7f0b0081;
    public static final int collapseActionView = 0x7f0b0082;
    /**
     * confirm_button at 0x7f0b009c follows collapseActionView at 0x7f0b0082. That jump of 0x1a, or
     * 26 slots, is the widest gap between neighbouring fields in the whole table.
     */
    public static final int confirm_button = 0x7f0b009c;
    public static final int container = 0x7f0b009f;
    public static final int content = 0x7f0b00a0;
    public static final int contentPanel = 0x7f0b00a2;
    public static final int coordinator = 0x7f0b00a3;
    public static final int cos = 0x7f0b00a4;
    public static final int custom = 0x7f0b00a5;
    public static final int customPanel = 0x7f0b00a6;
    public static final int cut = 0x7f0b00a7;
    public static final int dark = 0x7f0b00a8;
    public static final int date_picker_actions = 0x7f0b00aa;
    public static final int date_picker_calendar_days = 0x7f0b00ab;
    public static final int date_picker_calendar_days_header = 0x7f0b00ac;
    public static final int date_picker_calendar_view_frame = 0x7f0b00ad;
    public static final int date_picker_header = 0x7f0b00ae;
    public static final int date_picker_header_title = 0x7f0b00af;
    public static final int debugInfo = 0x7f0b00b0;
    public static final int debugScreenCenter = 0x7f0b00b2;
    public static final int debugSlideIndex = 0x7f0b00b3;
    public static final int debugSlideType = 0x7f0b00b4;
    public static final int debugTransitions = 0x7f0b00b5;
    public static final int decelerate = 0x7f0b00b6;
    public static final int decor_content_parent = 0x7f0b00b7;
    public static final int default_activity_button = 0x7f0b00b8;
    /**
     * deleteBtn at 0x00ba sits between default_activity_button at 0x00b8 and deltaRelative at
     * 0x00bb. The B in deleteBtn has no effect here, because the names already differ at the
     * fourth letter: a, then e-t-e, then t-a.
     */
    public static final int deleteBtn = 0x7f0b00ba;
    public static final int deltaRelative = 0x7f0b00bb;
    public static final int description = 0x7f0b00be;
    public static final int desert = 0x7f0b00bf;
    public static final int design_bottom_sheet = 0x7f0b00c0;
    public static final int design_menu_item_action_area = 0x7f0b00c1;
    public static final int design_menu_item_action_area_stub = 0x7f0b00c2;
    public static final int design_menu_item_text = 0x7f0b00c3;
    public static final int design_navigation_view = 0x7f0b00c4;
    public static final int dialog_button = 0x7f0b00c5;
    public static final int disableHome = 0x7f0b00c8;
    public static final int divider = 0x7f0b00ca;
    public static final int doneBtn = 0x7f0b00cb;
    public static final int doneFab = 0x7f0b00cc;
    public static final int down = 0x7f0b00cd;
    public static final int dragDown = 0x7f0b00ce;
    public static final int dragLeft = 0x7f0b00cf;
    public static final int dragRight = 0x7f0b00d0;
    public static final int dragUp = 0x7f0b00d1;
    public static final int dynamic = 0x7f0b00d3;
    public static final int easeIn = 0x7f0b00d4;
    public static final int easeInOut = 0x7f0b00d5;
    public static final int easeOut = 0x7f0b00d6;
    public static final int edit_query = 0x7f0b00d8;
    public static final int empty = 0x7f0b00da;
    public static final int end = 0x7f0b00db;
    public static final int end_padder = 0x7f0b00dc;
    public static final int errorText = 0x7f0b00df;
    public static final int expand_activities_button = 0x7f0b00e2;
    public static final int expanded_menu = 0x7f0b00e4;
    public static final int fabContainerOverlay = 0x7f0b00e5;
    public static final int fab_expand_menu_button = 0x7f0b00e6;
    public static final int fab_label = 0x7f0b00e7;
    public static final int fade = 0x7f0b00e9;
    public static final int fill = 0x7f0b00ea;
    /**
     * fill at 0x00ea, fill_parent at 0x00ec and filled at 0x00ee show the underscore rule. The
     * underscore code is below every lowercase letter, so fill_parent sorts ahead of filled, and
     * the shorter name fill sorts ahead of both.
     */
    public static final int fill_parent = 0x7f0b00ec;
    public static final int filled = 0x7f0b00ee;
    public static final int filter_chip = 0x7f0b00ef;
    public static final int fitBottomStart = 0x7f0b00f0;
    public static final int fitCenter = 0x7f0b00f1;
    public static final int fitEnd = 0x7f0b00f2;
    public static final int fitStart = 0x7f0b00f3;
    /**
     * fitXY at 0x00f5 comes after fitStart at 0x00f3 because X follows S. Slot 0x00f4 between them
     * has no field.
     */
    public static final int fitXY = 0x7f0b00f5;
    public static final int fixed = 0x7f0b00f6;
    public static final int flip = 0x7f0b00f9;
    public static final int focusCrop = 0x7f0b00fa;
    public static final int forever = 0x7f0b00ff;
    public static final int ghost_view = 0x7f0b0101;
    public static final int gone = 0x7f0b0102;
    public static final int group_divider = 0x7f0b0104;
    public static final int home = 0x7f0b0109;
    public static final int homeAsUp = 0x7f0b010a;
    public static final int horizontal = 0x7f0b010c;
    public static final int icon = 0x7f0b010f;
    public static final int icon_group = 0x7f0b0110;
    public static final int icon_only = 0x7f0b0111;
    public static final int ifRoom = 0x7f0b0113;
    public static final int image = 0x7f0b0114;
    public static final int image2d = 0x7f0b0115;
    public static final int imageContainer = 0x7f0b0116;
    public static final int info = 0x7f0b011a;
    public static final int innerFragmentContainer = 0x7f0b011c;
    public static final int invisible = 0x7f0b0123;
    public static final int italic = 0x7f0b0124;
    public static final int item_touch_helper_previous_elevation = 0x7f0b012a;
    public static final int jumpToEnd = 0x7f0b012b;
    public static final int jumpToStart = 0x7f0b012c;
    public static final int keyboard_icon = 0x7f0b012d;
    public static final int labeled = 0x7f0b012f;
    public static final int largeLabel = 0x7f0b0131;
    public static final int left = 0x7f0b0134;
    public static final int light = 0x7f0b0135;
    /**
     * line1 at 0x0139, line3 at 0x013a and linear at 0x013b are consecutive, and digits sort
     * before letters. No line2 field exists, so the numbering jumps straight from the 1 suffix to
     * the 3 suffix with no hole.
     */
    public static final int line1 = 0x7f0b0139;
    public static final int line3 = 0x7f0b013a;
    public static final int linear = 0x7f0b013b;
    public static final int listMode = 0x7f0b013c;
    public static final int list_item = 0x7f0b013d;
    public static final int literal = 0x7f0b013e;
    public static final int masked = 0x7f0b0145;
    /**
     * The sixteen md_ fields fill 0x0147 through 0x0156 with no gap. A check that an id lies
     * between md_button_layout and md_title_layout inclusive therefore matches exactly these
     * sixteen values.
     */
    public static final int md_button_layout = 0x7f0b0147;
    public static final int md_button_negative = 0x7f0b0148;
    public static final int md_button_neutral = 0x7f0b0149;
    public static final int md_button_positive = 0x7f0b014a;
    public static final int md_checkbox_prompt = 0x7f0b014b;
    public static final int md_content_layout = 0x7f0b014c;
    public static final int md_control = 0x7f0b014d;
    public static final int md_icon_title = 0x7f0b014e;
    public static final int md_recyclerview_content = 0x7f0b014f;
    public static final int md_root = 0x7f0b0150;
    public static final int md_scrollview_content = 0x7f0b0151;
    public static final int md_scrollview_frame_content = 0x7f0b0152;
    public static final int md_text_message = 0x7f0b0153;
    public static final int md_text_title = 0x7f0b0154;
    public static final int md_title = 0x7f0b0155;
    public static final int md_title_layout = 0x7f0b0156;
    public static final int media_actions = 0x7f0b0157;
    public static final int menu_add_slide = 0x7f0b0158;
    public static final int menu_delete = 0x7f0b015a;
    public static final int menu_delete_post = 0x7f0b015b;
    public static final int menu_post_details = 0x7f0b015d;
    public static final int menu_preview_post = 0x7f0b015e;
    public static final int menu_publish_post = 0x7f0b015f;
    public static final int menu_report = 0x7f0b0160;
    public static final int menu_slide_details = 0x7f0b0161;
    public static final int message = 0x7f0b0162;
    public static final int middle = 0x7f0b0163;
    public static final int mini = 0x7f0b0164;
    public static final int mountains = 0x7f0b0167;
    public static final int mtrl_card_checked_layer_id = 0x7f0b0168;
    public static final int mtrl_child_content_container = 0x7f0b0169;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0b016a;
    public static final int multiply = 0x7f0b016b;
    public static final int navigation_header_container = 0x7f0b016c;
    public static final int never = 0x7f0b016d;
    public static final int nextSlideBtn = 0x7f0b0171;
    public static final int none = 0x7f0b0173;
    public static final int normal = 0x7f0b0174;
    public static final int notification_background = 0x7f0b0175;
    public static final int notification_main_column = 0x7f0b0176;
    public static final int notification_main_column_container = 0x7f0b0177;
    public static final int off = 0x7f0b0179;
    public static final int ok_icon = 0x7f0b017a;
    public static final int on = 0x7f0b017d;
    public static final int outline = 0x7f0b017f;
    public static final int packed = 0x7f0b0181;
    public static final int pager = 0x7f0b0183;
    public static final int parallax = 0x7f0b0186;
    public static final int parent = 0x7f0b0187;
    public static final int parentPanel = 0x7f0b0188;
    public static final int parentRelative = 0x7f0b0189;
    public static final int parent_matrix = 0x7f0b018a;
    public static final int password_toggle = 0x7f0b018b;
    public static final int path = 0x7f0b018c;
    public static final int pathRelative = 0x7f0b018d;
    public static final int percent = 0x7f0b018f;
    public static final int photoViewer = 0x7f0b0190;
    public static final int pin = 0x7f0b0191;
    public static final int placeholder_button = 0x7f0b0192;
    public static final int placeholder_message = 0x7f0b0193;
    public static final int portDescription = 0x7f0b0195;
    public static final int portTags = 0x7f0b0196;
    public static final int portTitle = 0x7f0b0197;
    public static final int position = 0x7f0b0199;
    /**
     * prevSlideBtn at 0x01a4 follows position at 0x0199, skipping eleven slots. The next field,
     * progressBar, is at 0x01a8.
     */
    public static final int prevSlideBtn = 0x7f0b01a4;
    public static final int progressBar = 0x7f0b01a8;
    public static final int progress_circular = 0x7f0b01aa;
    public static final int progress_horizontal = 0x7f0b01ab;
    public static final int radio = 0x7f0b01ac;
    public static final int rectangles = 0x7f0b01ae;
    public static final int recyclerView = 0x7f0b01af;
    public static final int retryButton = 0x7f0b01b1;
    public static final int reverseSawtooth = 0x7f0b01b2;
    public static final int right = 0x7f0b01b4;
    public static final int right_icon = 0x7f0b01b5;
    public static final int right_side = 0x7f0b01b6;
    public static final int rounded = 0x7f0b01b9;
    public static final int saveBtn = 0x7f0b01bd;
    public static final int save_image_matrix = 0x7f0b01be;
    public static final int save_non_transition_alpha = 0x7f0b01bf;
    public static final int save_scale_type = 0x7f0b01c0;
    public static final int sawtooth = 0x7f0b01c1;
    public static final int scale = 0x7f0b01c2;
    public static final int screen = 0x7f0b01c4;
    public static final int scrollIndicatorDown = 0x7f0b01c6;
    public static final int scrollIndicatorUp = 0x7f0b01c7;
    public static final int scrollView = 0x7f0b01c8;
    public static final int scrollable = 0x7f0b01c9;
    public static final int search_badge = 0x7f0b01cc;
    public static final int search_bar = 0x7f0b01cd;
    public static final int search_button = 0x7f0b01ce;
    public static final int search_close_btn = 0x7f0b01cf;
    public static final int search_edit_frame = 0x7f0b01d0;
    public static final int search_go_btn = 0x7f0b01d1;
    public static final int search_mag_icon = 0x7f0b01d2;
    public static final int search_plate = 0x7f0b01d3;
    public static final int search_src_text = 0x7f0b01d4;
    public static final int search_voice_btn = 0x7f0b01d5;
    public static final int select_dialog_listview = 0x7f0b01d6;
    public static final int selected = 0x7f0b01d7;
    public static final int selectedMarker = 0x7f0b01d8;
    public static final int shortcut = 0x7f0b01df;
    public static final int showCustom = 0x7f0b01e0;
    public static final int showHome = 0x7f0b01e1;
    public static final int showTitle = 0x7f0b01e3;
    public static final int sin = 0x7f0b01e4;
    public static final int slide = 0x7f0b01e7;
    public static final int slideDescription = 0x7f0b01e9;
    public static final int slideLoading = 0x7f0b01ea;
    public static final int slideTitle = 0x7f0b01ec;
    public static final int slideTypeBlock = 0x7f0b01ed;
    public static final int slideTypeSwitcher = 0x7f0b01ee;
    public static final int smallLabel = 0x7f0b01f0;
    public static final int snackbar_action = 0x7f0b01f1;
    public static final int snackbar_text = 0x7f0b01f2;
    public static final int spacer = 0x7f0b01f8;
    public static final int sphereViewerContainer = 0x7f0b01fa;
    public static final int spline = 0x7f0b01fb;
    public static final int split_action_bar = 0x7f0b01fc;
    public static final int spread = 0x7f0b01fd;
    public static final int spread_inside = 0x7f0b01fe;
    public static final int square = 0x7f0b01ff;
    public static final int src_atop = 0x7f0b0200;
    public static final int src_in = 0x7f0b0201;
    public static final int src_over = 0x7f0b0202;
    public static final int standard = 0x7f0b0203;
    public static final int start = 0x7f0b0204;
    public static final int startHorizontal = 0x7f0b0205;
    public static final int startVertical = 0x7f0b0206;
    public static final int status_bar_latest_event_content = 0x7f0b0207;
    public static final int stretch = 0x7f0b0208;
    public static final int submenuarrow = 0x7f0b0209;
    public static final int submitBtn = 0x7f0b020a;
    public static final int submit_area = 0x7f0b020b;
    public static final int tabMode = 0x7f0b020e;
    public static final int tabs = 0x7f0b020f;
    /**
     * The eight tag_ fields run without a gap from 0x0211 to 0x0218. text then starts at 0x021a
     * after one skipped slot.
     */
    public static final int tag_accessibility_actions = 0x7f0b0211;
    public static final int tag_accessibility_clickable_spans = 0x7f0b0212;
    public static final int tag_accessibility_heading = 0x7f0b0213;
    public static final int tag_accessibility_pane_title = 0x7f0b0214;
    public static final int tag_screen_reader_focusable = 0x7f0b0215;
    public static final int tag_transition_group = 0x7f0b0216;
    public static final int tag_unhandled_key_event_manager = 0x7f0b0217;
    public static final int tag_unhandled_key_listeners = 0x7f0b0218;
    /**
     * text at 0x021a, text2 at 0x021c, textSpacerNoButtons at 0x0220, text_input_end_icon at
     * 0x0224 and textinput_counter at 0x0226 follow one after another. They show the full order
     * after the shared prefix: end of name, then digit, then uppercase, then underscore, then
     * lowercase.
     */
    public static final int text = 0x7f0b021a;
    public static final int text2 = 0x7f0b021c;
    public static final int textSpacerNoButtons = 0x7f0b0220;
    public static final int textSpacerNoTitle = 0x7f0b0221;
    public static final int text_input_end_icon = 0x7f0b0224;
    public static final int text_input_start_icon = 0x7f0b0225;
    public static final int textinput_counter = 0x7f0b0226;
    public static final int textinput_error = 0x7f0b0227;
    public static final int textinput_helper_text = 0x7f0b0228;
    public static final int thumb = 0x7f0b022b;
    public static final int time = 0x7f0b022c;
    public static final int title = 0x7f0b022d;
    public static final int titleDividerNoCustom = 0x7f0b022e;
    public static final int title_template = 0x7f0b022f;
    public static final int toggle = 0x7f0b0230;
    public static final int toolbarTitle = 0x7f0b0231;
    public static final int top = 0x7f0b0233;
    public static final int topPanel = 0x7f0b0234;
    public static final int touch_outside = 0x7f0b0235;
    public static final int tourBlock = 0x7f0b0236;
    public static final int tourSwitcher = 0x7f0b0237;
    /**
     * transitionToEnd and transitionToStart at 0x0238 and 0x0239 come before every transition_
     * name, because T has a lower code than the underscore. The block then continues without a gap
     * to transition_transform at 0x0245.
     */
    public static final int transitionToEnd = 0x7f0b0238;
    public static final int transitionToStart = 0x7f0b0239;
    public static final int transition_bottom_frame = 0x7f0b023a;
    public static final int transition_current_scene = 0x7f0b023b;
    public static final int transition_frame = 0x7f0b023c;
    public static final int transition_icon = 0x7f0b023d;
    public static final int transition_layout_save = 0x7f0b023e;
    public static final int transition_position = 0x7f0b023f;
    public static final int transition_question_text = 0x7f0b0240;
    public static final int transition_scene_layoutid_cache = 0x7f0b0241;
    public static final int transition_switch_action = 0x7f0b0242;
    public static final int transition_text = 0x7f0b0243;
    public static final int transition_top_frame = 0x7f0b0244;
    public static final int transition_transform = 0x7f0b0245;
    /**
     * triangle at 0x0246 comes after every transition name because the third letter a in
     * transition sorts before i. tumbleweed then follows at 0x0247.
     */
    public static final int triangle = 0x7f0b0246;
    public static final int tumbleweed = 0x7f0b0247;
    public static final int tv_keyboard_source = 0x7f0b0248;
    public static final int tv_language = 0x7f0b0249;
    public static final int ui_alignment_marker = 0x7f0b024a;
    public static final int ui_back_button = 0x7f0b024b;
    public static final int ui_back_button_holder = 0x7f0b024c;
    public static final int ui_settings_button = 0x7f0b024d;
    public static final int ui_settings_button_holder = 0x7f0b024e;
    /**
     * unchecked at 0x024f and uniform at 0x0251 leave 0x0250 without a field, and unlabeled at
     * 0x0253 skips 0x0252.
     */
    public static final int unchecked = 0x7f0b024f;
    public static final int uniform = 0x7f0b0251;
    public static final int unlabeled = 0x7f0b0253;
    public static final int up = 0x7f0b0254;
    public static final int upper = 0x7f0b0256;
    public static final int useLogo = 0x7f0b0258;
    public static final int vertical = 0x7f0b025a;
    public static final int viewTypeIcon = 0x7f0b025b;
    public static final int view_offset_helper = 0x7f0b025c;
    public static final int visible = 0x7f0b025e;
    public static final int wide = 0x7f0b0260;
    public static final int withText = 0x7f0b0262;
    public static final int wrap = 0x7f0b0264;
    /**
     * wrap_content closes the table at offset 0x0265, which is 613. Offsets 0 through 613 make 614
     * slots, and the class has 406 fields, so 208 slots inside that span belong to no field here.
     * An id read back from elsewhere can fall in that span and still match none of these names.
     */
    public static final int wrap_content = 0x7f0b0265;
}
