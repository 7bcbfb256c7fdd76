/*
 * Integer constants naming animations, interpolators and checkbox and radio transition animations,
 * one public static final field per name; the class holds no state or behaviour and is read only
 * through its fields.
 */
package com.bravebex.navigation;

/**
 * The class is final and has only static fields, so it is never needed as an instance; each
 * field's value differs from every other in the class, so a value maps back to exactly one name
 * here.
 */
public final class R$anim {
    /**
     * These are compile-time constants, so javac copies the literal into every class that reads
     * them; changing a value here has no effect on already-compiled callers until they are rebuilt
     * too.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int accelerate_quart_interpolator = 2130771980;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;
    public static final int decelerate_quart_interpolator = 2130771994;
    public static final int decelerate_quint_interpolator = 2130771995;
    public static final int design_bottom_sheet_slide_in = 2130771996;
    public static final int design_bottom_sheet_slide_out = 2130771997;
    public static final int design_snackbar_in = 2130771998;
    public static final int design_snackbar_out = 2130771999;
    public static final int fast_out_slow_in_interpolator = 2130772000;
    /**
     * These two values are higher than the two interpolators declared after them, and the
     * numbering also skips a few values, so neither position nor arithmetic on a neighbour gives a
     * constant's value.
     */
    public static final int mtrl_bottom_sheet_slide_in = 2130772005;
    public static final int mtrl_bottom_sheet_slide_out = 2130772006;
    public static final int linear_interpolator = 2130772003;
    public static final int linear_out_slow_in_interpolator = 2130772004;
    public static final int mtrl_card_lowers_interpolator = 2130772007;
    public static final int overlay_close_enter = 2130772008;
    public static final int overlay_close_exit = 2130772009;
    public static final int overlay_open_enter = 2130772010;
    public static final int overlay_open_exit = 2130772011;
}
