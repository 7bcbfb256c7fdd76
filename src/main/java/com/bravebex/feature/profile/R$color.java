/*
 * Maps each name in this class to an int ID that the platform's Resources methods take to fetch a
 * color value. Nothing here runs: the class is a table of constants, with no methods, no mutable
 * state and no order of calls. A caller reads a field and passes its value to the resource system,
 * which resolves it against the packaged resource table, so a number is meaningful only while it
 * matches that table.
 */
package com.bravebex.feature.profile;

/**
 * The class is final and has only static fields, so code reads the fields as R$color.name and
 * never needs an instance; the '$' is a legal character in a Java identifier here.
 */
public final class R$color {
    /**
     * Each field is a static final int set from a literal, which makes it a constant variable:
     * javac copies the number into every class that uses it, so editing a value here reaches a
     * caller only after that caller is recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_hint_foreground_material_dark = 2131099653;
    public static final int abc_hint_foreground_material_light = 2131099654;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    /**
     * An ID that is absent from the packaged resource table makes Resources lookups throw
     * Resources.NotFoundException rather than return a default, so a hand-edited number fails at
     * the first lookup that uses it.
     */
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    /**
     * Treat the IDs as opaque keys: accent is 2131099672 and accent_material_dark is 2131099673,
     * yet adding 1 to one ID gives no guarantee of a related resource, and background_desert below
     * jumps to 2131099678.
     */
    public static final int accent = 2131099672;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int background_desert = 2131099678;
    public static final int background_floating_material_dark = 2131099679;
    public static final int background_floating_material_light = 2131099680;
    public static final int background_material_dark = 2131099681;
    public static final int background_material_light = 2131099682;
    public static final int background_sky = 2131099683;
    public static final int black = 2131099684;
    /**
     * Listing order and numeric order differ in this block: black is 2131099684, black__30 through
     * black__50 are 2131099685 to 2131099687, then black_3E484E is 2131099688 and black_75 is
     * 2131099689, so code that expects IDs to rise down the listing would misorder these five.
     */
    public static final int black_3E484E = 2131099688;
    public static final int black_75 = 2131099689;
    public static final int black__30 = 2131099685;
    public static final int black__40 = 2131099686;
    public static final int black__50 = 2131099687;
    /**
     * Because they are constant variables, these fields can serve as case labels in a switch over
     * an int, and each field in this class has a distinct value, so any two of them can share one
     * switch without a duplicate-label compile error.
     */
    public static final int blue_0398DC = 2131099690;
    public static final int blue_03A9F4 = 2131099691;
    public static final int blue_047DB3 = 2131099692;
    public static final int blue_0F68A4 = 2131099693;
    public static final int blue_43619C = 2131099694;
    public static final int blue_70D3FF = 2131099695;
    /**
     * One ID can give different colors under different device configurations, because the resource
     * system picks the value for the current configuration; a _dark or _light ending is only part
     * of the name and selects nothing by itself.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099696;
    public static final int bright_foreground_disabled_material_light = 2131099697;
    public static final int bright_foreground_inverse_material_dark = 2131099698;
    public static final int bright_foreground_inverse_material_light = 2131099699;
    public static final int bright_foreground_material_dark = 2131099700;
    public static final int bright_foreground_material_light = 2131099701;
    public static final int browser_actions_bg_grey = 2131099702;
    public static final int browser_actions_divider_color = 2131099703;
    public static final int browser_actions_text_color = 2131099704;
    public static final int browser_actions_title_color = 2131099705;
    /**
     * Reading a color repeatedly with the same ID and configuration returns the same value, so a
     * caller may cache the result of a lookup, but it must look the color up again after the
     * configuration changes.
     */
    public static final int button_material_dark = 2131099706;
    public static final int button_material_light = 2131099707;
    public static final int cardview_dark_background = 2131099708;
    public static final int cardview_light_background = 2131099709;
    public static final int cardview_shadow_end_color = 2131099710;
    public static final int cardview_shadow_start_color = 2131099711;
    /**
     * Reflection such as R$color.class.getField(name).getInt(null) reads the value held by this
     * class at run time, unlike inlined uses, so it sees an edited number even in callers that
     * were not recompiled.
     */
    public static final int com_facebook_blue = 2131099712;
    public static final int com_facebook_button_background_color = 2131099713;
    public static final int com_facebook_button_background_color_disabled = 2131099714;
    public static final int com_facebook_button_background_color_focused = 2131099715;
    public static final int com_facebook_button_background_color_focused_disabled = 2131099716;
    public static final int com_facebook_button_background_color_pressed = 2131099717;
    public static final int com_facebook_button_background_color_selected = 2131099718;
    public static final int com_facebook_button_border_color_focused = 2131099719;
    public static final int com_facebook_button_login_background_color = 2131099720;
    public static final int com_facebook_button_login_silver_background_color = 2131099721;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131099722;
    public static final int com_facebook_button_text_color = 2131099723;
    public static final int com_facebook_device_auth_text = 2131099724;
    public static final int com_facebook_likeboxcountview_border_color = 2131099725;
    public static final int com_facebook_likeboxcountview_text_color = 2131099726;
    public static final int com_facebook_likeview_text_color = 2131099727;
    /**
     * No field in this class is 0, a value the resource system never assigns to a resource, so
     * calling code can use 0 as a "no color chosen" marker without clashing with any ID listed
     * here.
     */
    public static final int com_smart_login_code = 2131099728;
    public static final int common_google_signin_btn_text_dark = 2131099729;
    public static final int common_google_signin_btn_text_dark_default = 2131099730;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099731;
    public static final int common_google_signin_btn_text_dark_focused = 2131099732;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099733;
    public static final int common_google_signin_btn_text_light = 2131099734;
    public static final int common_google_signin_btn_text_light_default = 2131099735;
    public static final int common_google_signin_btn_text_light_disabled = 2131099736;
    public static final int common_google_signin_btn_text_light_focused = 2131099737;
    public static final int common_google_signin_btn_text_light_pressed = 2131099738;
    public static final int common_google_signin_btn_tint = 2131099739;
    /**
     * Resources.getIdentifier matches names exactly and is case-sensitive, so a lookup by name
     * must spell controlActivated in camelCase as declared, while most other names here use
     * underscores.
     */
    public static final int control = 2131099740;
    public static final int controlActivated = 2131099741;
    public static final int dark_pressed = 2131099742;
    public static final int dark_selected = 2131099743;
    public static final int default_rect = 2131099744;
    public static final int design_bottom_navigation_shadow_color = 2131099745;
    public static final int design_box_stroke_color = 2131099746;
    /**
     * design_dark_default_color_background (2131099747) and design_default_color_background
     * (2131099760) are separate IDs 13 apart; nothing in this class links one to the other, so
     * choosing between them is up to the caller.
     */
    public static final int design_dark_default_color_background = 2131099747;
    public static final int design_dark_default_color_error = 2131099748;
    public static final int design_dark_default_color_on_background = 2131099749;
    public static final int design_dark_default_color_on_error = 2131099750;
    public static final int design_dark_default_color_on_primary = 2131099751;
    public static final int design_dark_default_color_on_secondary = 2131099752;
    public static final int design_dark_default_color_on_surface = 2131099753;
    public static final int design_dark_default_color_primary = 2131099754;
    public static final int design_dark_default_color_primary_dark = 2131099755;
    public static final int design_dark_default_color_primary_variant = 2131099756;
    public static final int design_dark_default_color_secondary = 2131099757;
    public static final int design_dark_default_color_secondary_variant = 2131099758;
    public static final int design_dark_default_color_surface = 2131099759;
    public static final int design_default_color_background = 2131099760;
    public static final int design_default_color_error = 2131099761;
    public static final int design_default_color_on_background = 2131099762;
    public static final int design_default_color_on_error = 2131099763;
    public static final int design_default_color_on_primary = 2131099764;
    public static final int design_default_color_on_secondary = 2131099765;
    public static final int design_default_color_on_surface = 2131099766;
    public static final int design_default_color_primary = 2131099767;
    public static final int design_default_color_primary_dark = 2131099768;
    public static final int design_default_color_primary_variant = 2131099769;
    public static final int design_default_color_secondary = 2131099770;
    public static final int design_default_color_secondary_variant = 2131099771;
    public static final int design_default_color_surface = 2131099772;
    public static final int design_error = 2131099773;
    public static final int design_fab_shadow_end_color = 2131099774;
    public static final int design_fab_shadow_mid_color = 2131099775;
    public static final int design_fab_shadow_start_color = 2131099776;
    public static final int design_fab_stroke_end_inner_color = 2131099777;
    public static final int design_fab_stroke_end_outer_color = 2131099778;
    public static final int design_fab_stroke_top_inner_color = 2131099779;
    public static final int design_fab_stroke_top_outer_color = 2131099780;
    /**
     * getColorStateList accepts an ID for a plain color as well as one for a state list, while
     * getColor on a state-list resource returns only its default color, so the first call fits any
     * ID in this table.
     */
    public static final int design_icon_tint = 2131099781;
    public static final int design_snackbar_background_color = 2131099782;
    public static final int dim_foreground_disabled_material_dark = 2131099783;
    public static final int dim_foreground_disabled_material_light = 2131099784;
    public static final int dim_foreground_material_dark = 2131099785;
    public static final int dim_foreground_material_light = 2131099786;
    /**
     * A generic name such as divider carries no hint of the resource's kind; go by what the
     * resource table holds for 2131099787, not by the field name, when choosing the lookup call.
     */
    public static final int divider = 2131099787;
    public static final int error_color_material_dark = 2131099788;
    public static final int error_color_material_light = 2131099789;
    public static final int foreground_material_dark = 2131099790;
    public static final int foreground_material_light = 2131099791;
    /**
     * gray_3E484E (2131099792) and black_3E484E (2131099688) share a suffix but are different IDs,
     * 104 apart, so changing the resource behind one leaves the other untouched.
     */
    public static final int gray_3E484E = 2131099792;
    public static final int gray_607D8B = 2131099793;
    public static final int gray_8D979E = 2131099794;
    public static final int gray_9FA3A6 = 2131099795;
    public static final int gray_A7B4BC = 2131099796;
    public static final int gray_B8B8B8 = 2131099797;
    public static final int gray_C2C7C8 = 2131099798;
    public static final int gray_D8D8D8 = 2131099799;
    public static final int gray_E0E0E0 = 2131099800;
    public static final int gray_E4EBEF = 2131099801;
    public static final int gray_EFF3F5 = 2131099802;
    public static final int gray_F3F3F3 = 2131099803;
    public static final int gray_FAFAFA = 2131099804;
    /**
     * Reading these fields needs no synchronization: final static fields set during class
     * initialization are visible to every thread that uses the class afterwards.
     */
    public static final int highlighted_text_material_dark = 2131099805;
    public static final int highlighted_text_material_light = 2131099806;
    public static final int material_blue_grey_800 = 2131099807;
    public static final int material_blue_grey_900 = 2131099808;
    public static final int material_blue_grey_950 = 2131099809;
    public static final int material_deep_teal_200 = 2131099810;
    public static final int material_deep_teal_500 = 2131099811;
    public static final int material_grey_100 = 2131099812;
    public static final int material_grey_300 = 2131099813;
    public static final int material_grey_50 = 2131099814;
    public static final int material_grey_600 = 2131099815;
    public static final int material_grey_800 = 2131099816;
    public static final int material_grey_850 = 2131099817;
    public static final int material_grey_900 = 2131099818;
    /**
     * The md_ fields are ordinary int IDs like the rest; a prefix groups names for readers and
     * plays no part in how a lookup resolves the number.
     */
    public static final int md_btn_selected = 2131099819;
    public static final int md_btn_selected_dark = 2131099820;
    public static final int md_disabled_text_dark_theme = 2131099821;
    public static final int md_disabled_text_light_theme = 2131099822;
    public static final int md_divider_dark_theme = 2131099823;
    public static final int md_divider_light_theme = 2131099824;
    public static final int md_list_item_textcolor = 2131099825;
    /**
     * mtrl_bottom_nav_colored_item_tint (2131099826) and mtrl_bottom_nav_item_tint (2131099828)
     * differ by 2, with mtrl_bottom_nav_colored_ripple_color between them; similar names are no
     * guide to neighbouring values.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099826;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099827;
    public static final int mtrl_bottom_nav_item_tint = 2131099828;
    public static final int mtrl_bottom_nav_ripple_color = 2131099829;
    public static final int mtrl_btn_bg_color_selector = 2131099830;
    public static final int mtrl_btn_ripple_color = 2131099831;
    public static final int mtrl_btn_stroke_color_selector = 2131099832;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099833;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099834;
    public static final int mtrl_btn_text_color_disabled = 2131099835;
    public static final int mtrl_btn_text_color_selector = 2131099836;
    public static final int mtrl_btn_transparent_bg_color = 2131099837;
    public static final int mtrl_card_view_foreground = 2131099838;
    public static final int mtrl_card_view_ripple = 2131099839;
    public static final int mtrl_chip_background_color = 2131099840;
    public static final int mtrl_chip_close_icon_tint = 2131099841;
    public static final int mtrl_chip_ripple_color = 2131099842;
    public static final int mtrl_chip_surface_color = 2131099843;
    public static final int mtrl_chip_text_color = 2131099844;
    /**
     * mtrl_dark_on_primary_disabled is 2131099845 and mtrl_on_primary_disabled is 2131099860, 15
     * apart, so a "dark" variant cannot be derived from its plain counterpart by a fixed offset.
     */
    public static final int mtrl_dark_on_primary_disabled = 2131099845;
    public static final int mtrl_dark_on_primary_emphasis_high_type = 2131099846;
    public static final int mtrl_dark_on_primary_emphasis_medium = 2131099847;
    public static final int mtrl_dark_on_surface_disabled = 2131099848;
    public static final int mtrl_dark_on_surface_emphasis_high_type = 2131099849;
    public static final int mtrl_dark_on_surface_emphasis_medium = 2131099850;
    public static final int mtrl_error = 2131099851;
    public static final int mtrl_extended_fab_bg_color_selector = 2131099852;
    public static final int mtrl_extended_fab_ripple_color = 2131099853;
    public static final int mtrl_extended_fab_text_color_selector = 2131099854;
    public static final int mtrl_fab_ripple_color = 2131099855;
    public static final int mtrl_filled_background_color = 2131099856;
    public static final int mtrl_filled_icon_tint = 2131099857;
    public static final int mtrl_filled_stroke_color = 2131099858;
    public static final int mtrl_indicator_text_color = 2131099859;
    /**
     * Keep each number exactly as the resource table assigns it; renaming a field without a
     * matching rename in the resources breaks lookups by name, while the inlined number keeps
     * pointing at the old entry.
     */
    public static final int mtrl_on_primary_disabled = 2131099860;
    public static final int mtrl_on_primary_emphasis_high_type = 2131099861;
    public static final int mtrl_on_primary_emphasis_medium = 2131099862;
    public static final int mtrl_on_surface_disabled = 2131099863;
    public static final int mtrl_on_surface_emphasis_high_type = 2131099864;
    public static final int mtrl_on_surface_emphasis_medium = 2131099865;
    public static final int mtrl_outlined_icon_tint = 2131099866;
    public static final int mtrl_outlined_stroke_color = 2131099867;
    public static final int mtrl_popupmenu_overlay_color = 2131099868;
    public static final int mtrl_scrim_color = 2131099869;
    public static final int mtrl_tabs_colored_ripple_color = 2131099870;
    public static final int mtrl_tabs_icon_color_selector = 2131099871;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099872;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099873;
    public static final int mtrl_tabs_ripple_color = 2131099874;
    public static final int mtrl_text_btn_text_color_selector = 2131099875;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099876;
    public static final int mtrl_textinput_disabled_color = 2131099877;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099878;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099879;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099880;
    /**
     * Fields that no code reads still cost nothing per lookup, since each access is a constant
     * already folded into the caller rather than a field read.
     */
    public static final int notification_action_color_filter = 2131099881;
    public static final int notification_icon_bg_color = 2131099882;
    public static final int notification_material_background_media_default_color = 2131099883;
    /**
     * placeholder_pressed, primary and primaryDark run 2131099884 to 2131099886 in a row, a case
     * where listing and numeric order agree, unlike the black block above.
     */
    public static final int placeholder_pressed = 2131099884;
    public static final int primary = 2131099885;
    public static final int primaryDark = 2131099886;
    public static final int primary_dark_material_dark = 2131099887;
    public static final int primary_dark_material_light = 2131099888;
    public static final int primary_material_dark = 2131099889;
    public static final int primary_material_light = 2131099890;
    public static final int primary_text_default_material_dark = 2131099891;
    public static final int primary_text_default_material_light = 2131099892;
    public static final int primary_text_disabled_material_dark = 2131099893;
    public static final int primary_text_disabled_material_light = 2131099894;
    /**
     * red_F24033 and red_FF5A5A are IDs 2131099895 and 2131099896; the text after the underscore
     * is just part of the identifier and is not read by any code here.
     */
    public static final int red_F24033 = 2131099895;
    public static final int red_FF5A5A = 2131099896;
    public static final int ripple_material_dark = 2131099897;
    public static final int ripple_material_light = 2131099898;
    public static final int secondary_text_default_material_dark = 2131099899;
    public static final int secondary_text_default_material_light = 2131099900;
    public static final int secondary_text_disabled_material_dark = 2131099901;
    public static final int secondary_text_disabled_material_light = 2131099902;
    /**
     * switch_thumb_disabled_material_dark is 2131099905 while the field above it is 2131099902,
     * another jump in the sequence that shows why no ID should be computed from its neighbour.
     */
    public static final int switch_thumb_disabled_material_dark = 2131099905;
    public static final int switch_thumb_disabled_material_light = 2131099906;
    public static final int switch_thumb_material_dark = 2131099907;
    public static final int switch_thumb_material_light = 2131099908;
    public static final int switch_thumb_normal_material_dark = 2131099909;
    public static final int switch_thumb_normal_material_light = 2131099910;
    /**
     * textColorPrimary and textColorSecondary follow camelCase like control, so a lookup through
     * getIdentifier must use these exact spellings and the "color" type.
     */
    public static final int textColorPrimary = 2131099918;
    public static final int textColorSecondary = 2131099919;
    public static final int tooltip_background_dark = 2131099920;
    public static final int tooltip_background_light = 2131099921;
    /**
     * white and white__0 through white__70 run 2131099922 to 2131099927 in listing order, because
     * here the base name sorts first both in the listing and by value.
     */
    public static final int white = 2131099922;
    public static final int white__0 = 2131099923;
    public static final int white__25 = 2131099924;
    public static final int white__40 = 2131099925;
    public static final int white__50 = 2131099926;
    public static final int white__70 = 2131099927;
    /**
     * yellow_fff3c4 at 2131099929 is the largest value in this class; below Integer.MAX_VALUE
     * (2147483647) by 16383718, it keeps every ID a positive int, so storing them in int fields,
     * arrays or Bundle entries needs no widening or sign handling.
     */
    public static final int yellow_fff3c4 = 2131099929;
}
