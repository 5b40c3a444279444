/*
 * Maps string resource names to int identifiers used to look up string resources; the class holds
 * only constants, with no methods or mutable state, and nothing here depends on call order.
 */
package com.tordatec.syspopupwindow;

public final class R$string {
	
	/**
	 * Each field is a static final int set from a literal, so it is a compile-time constant that
	 * Java copies into every class that reads it; if a value changes, those classes keep the old
	 * number until they are recompiled.
	 */
	public static final int abc_action_bar_home_description = 0x7f0f0000;
	public static final int abc_action_bar_up_description = 0x7f0f0001;
	public static final int abc_action_menu_overflow_description = 0x7f0f0002;
	public static final int abc_action_mode_done = 0x7f0f0003;
	public static final int abc_activity_chooser_view_see_all = 0x7f0f0004;
	public static final int abc_activitychooserview_choose_application = 0x7f0f0005;
	public static final int abc_capital_off = 0x7f0f0006;
	public static final int abc_capital_on = 0x7f0f0007;

	/**
	 * This block continues the run above, each value one more than the last, and no two names in
	 * the class share a value.
	 */
	public static final int abc_font_family_body_1_material = 0x7f0f0008;
	public static final int abc_font_family_body_2_material = 0x7f0f0009;
	public static final int abc_font_family_button_material = 0x7f0f000a;
	public static final int abc_font_family_caption_material = 0x7f0f000b;
	public static final int abc_font_family_display_1_material = 0x7f0f000c;
	public static final int abc_font_family_display_2_material = 0x7f0f000d;
	public static final int abc_font_family_display_3_material = 0x7f0f000e;
	public static final int abc_font_family_display_4_material = 0x7f0f000f;
	public static final int abc_font_family_headline_material = 0x7f0f0010;
	public static final int abc_font_family_menu_material = 0x7f0f0011;
	public static final int abc_font_family_subhead_material = 0x7f0f0012;
	public static final int abc_font_family_title_material = 0x7f0f0013;
	public static final int abc_menu_alt_shortcut_label = 0x7f0f0014;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0015;
	public static final int abc_menu_delete_shortcut_label = 0x7f0f0016;
	public static final int abc_menu_enter_shortcut_label = 0x7f0f0017;
	public static final int abc_menu_function_shortcut_label = 0x7f0f0018;
	public static final int abc_menu_meta_shortcut_label = 0x7f0f0019;
	public static final int abc_menu_shift_shortcut_label = 0x7f0f001a;
	public static final int abc_menu_space_shortcut_label = 0x7f0f001b;
	public static final int abc_menu_sym_shortcut_label = 0x7f0f001c;
	public static final int abc_prepend_shortcut_label = 0x7f0f001d;
	public static final int abc_search_hint = 0x7f0f001e;
	public static final int abc_searchview_description_clear = 0x7f0f001f;
	public static final int abc_searchview_description_query = 0x7f0f0020;
	public static final int abc_searchview_description_search = 0x7f0f0021;
	public static final int abc_searchview_description_submit = 0x7f0f0022;
	public static final int abc_searchview_description_voice = 0x7f0f0023;
	public static final int abc_shareactionprovider_share_with = 0x7f0f0024;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0f0025;
	public static final int abc_toolbar_collapse_description = 0x7f0f0026;
	/**
	 * The values jump ahead here from the run above, so the ids are not contiguous; looping from
	 * the first constant to the last would hit numbers that no name in this class holds.
	 */
	public static final int search_menu_title = 0x7f0f00a4;
	public static final int status_bar_notification_info_overflow = 0x7f0f00ac;
}
