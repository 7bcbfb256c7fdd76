/*
 * Integer constants naming animators and motion specs for app bars, floating action buttons,
 * fragments, buttons, cards and chips; only static final fields, no behaviour.
 */
package com.bravebex.navigation;

/**
 * Final and field-only, so nothing here is instantiated or mutated.
 */
public final class R$animator {
    /**
     * The twenty values run consecutively with no gaps in declaration order, first to last, and as
     * compile-time constants they are inlined into callers, so a changed value needs those callers
     * recompiled.
     */
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int fragment_close_enter = 2130837507;
    public static final int fragment_close_exit = 2130837508;
    public static final int fragment_open_enter = 2130837509;
    public static final int fragment_open_exit = 2130837510;
    public static final int mtrl_btn_state_list_anim = 2130837511;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837512;
    public static final int mtrl_card_state_list_anim = 2130837513;
    public static final int mtrl_chip_state_list_anim = 2130837514;
    public static final int mtrl_extended_fab_extend_motion_spec = 2130837515;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837516;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837517;
    public static final int mtrl_extended_fab_shrink_motion_spec = 2130837518;
    public static final int mtrl_extended_fab_state_list_animator = 2130837519;
    public static final int mtrl_fab_hide_motion_spec = 2130837520;
    public static final int mtrl_fab_show_motion_spec = 2130837521;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837522;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837523;
}
