package com.pelronix.yimiguanjia;

public final class R {
	public static final class anim {
		public static final int alpha_in = 0x7f040000;
		public static final int alpha_out = 0x7f040001;
		public static final int chat_receive_voice_spk = 0x7f040002;
		public static final int chat_send_voice_spk = 0x7f040003;
		public static final int check_list_loading = 0x7f040004;
		public static final int dialog_enter = 0x7f040005;
		public static final int dialog_exit = 0x7f040006;
		public static final int fade_in = 0x7f040007;
		public static final int fade_out = 0x7f040008;
		public static final int slide_in_from_bottom = 0x7f040009;
		public static final int slide_in_from_top = 0x7f04000a;
		public static final int slide_left_in = 0x7f04000b;
		public static final int slide_left_out = 0x7f04000c;
		public static final int slide_out_to_bottom = 0x7f04000d;
		public static final int slide_out_to_top = 0x7f04000e;
		public static final int slide_right_in = 0x7f04000f;
		public static final int slide_right_out = 0x7f040010;
	}

	public static final class array {
		public static final int area_list = 0x7f090000;
		public static final int code_list = 0x7f090001;
		public static final int default_smiley_names = 0x7f090003;
		public static final int default_smiley_texts = 0x7f090002;
	}

	public static final class attr {
		public static final int activeColor = 0x7f010017;
		public static final int activeRadius = 0x7f01001f;
		public static final int activeType = 0x7f01001d;
		public static final int border_color = 0x7f010023;
		public static final int border_inside_color = 0x7f010014;
		public static final int border_outside_color = 0x7f010015;
		public static final int border_overlay = 0x7f010024;
		public static final int border_thickness = 0x7f010013;
		public static final int border_width = 0x7f010022;
		public static final int centered = 0x7f01001a;
		public static final int fadeOut = 0x7f01001b;
		public static final int inactiveColor = 0x7f010018;
		public static final int inactiveType = 0x7f01001c;
		public static final int ptrAdapterViewBackground = 0x7f010010;
		public static final int ptrAnimationStyle = 0x7f01000c;
		public static final int ptrDrawable = 0x7f010006;
		public static final int ptrDrawableBottom = 0x7f010012;
		public static final int ptrDrawableEnd = 0x7f010008;
		public static final int ptrDrawableStart = 0x7f010007;
		public static final int ptrDrawableTop = 0x7f010011;
		public static final int ptrHeaderBackground = 0x7f010001;
		public static final int ptrHeaderSubTextColor = 0x7f010003;
		public static final int ptrHeaderTextAppearance = 0x7f01000a;
		public static final int ptrHeaderTextColor = 0x7f010002;
		public static final int ptrListViewExtrasEnabled = 0x7f01000e;
		public static final int ptrMode = 0x7f010004;
		public static final int ptrOverScroll = 0x7f010009;
		public static final int ptrRefreshableViewBackground = 0x7f010000;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
		public static final int ptrShowIndicator = 0x7f010005;
		public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
		public static final int radius = 0x7f010019;
		public static final int sidebuffer = 0x7f010016;
		public static final int right_width = 0x7f010020;
		public static final int circleSeparation = 0x7f01001e;
		public static final int dividerWidth = 0x7f010021;
	}

	public static final class color {
		public static final int alpha_00 = 0x7f0a0005;
		public static final int black = 0x7f0a0000;
		public static final int blacks = 0x7f0a0004;
		public static final int blue = 0x7f0a0001;
		public static final int chat_black_alpa = 0x7f0a001c;
		public static final int chat_send_text_color = 0x7f0a0019;
		public static final int f9 = 0x7f0a0007;
		public static final int gray = 0x7f0a001b;
		public static final int grey = 0x7f0a0017;
		public static final int head_text = 0x7f0a000a;
		public static final int juse = 0x7f0a0010;
		public static final int lightblue = 0x7f0a0015;
		public static final int lightgrey = 0x7f0a0016;
		public static final int line = 0x7f0a0011;
		public static final int login_btn_text = 0x7f0a001e;
		public static final int mm_btn_text = 0x7f0a001f;
		public static final int mm_hyper_text = 0x7f0a0020;
		public static final int mm_list_textcolor_one = 0x7f0a0021;
		public static final int mm_tab_btn = 0x7f0a0022;
		public static final int navpage = 0x7f0a0018;
		public static final int page_bg = 0x7f0a000f;
		public static final int radiobutton_textcolor_select = 0x7f0a0023;
		public static final int red = 0x7f0a000e;
		public static final int seting_text = 0x7f0a0008;
		public static final int seting_text_username = 0x7f0a0009;
		public static final int text333 = 0x7f0a000d;
		public static final int text713f28 = 0x7f0a0013;
		public static final int text999 = 0x7f0a000c;
		public static final int text_content = 0x7f0a000b;
		public static final int textcolor = 0x7f0a0006;
		public static final int textview = 0x7f0a0024;
		public static final int textviewitem = 0x7f0a001d;
		public static final int title = 0x7f0a0003;
		public static final int toumin = 0x7f0a0014;
		public static final int transpant = 0x7f0a001a;
		public static final int transparent_background = 0x7f0a0012;
		public static final int white = 0x7f0a0002;
	}

	public static final class dimen {
		public static final int BasicTextSize = 0x7f06003f;
		public static final int TabWidget_layout_height = 0x7f060043;
		public static final int activity_horizontal_margin = 0x7f060005;
		public static final int activity_vertical_margin = 0x7f060006;
		public static final int ddfe = 0x7f060048;
		public static final int dds = 0x7f060049;
		public static final int dsfs = 0x7f06004a;
		public static final int emotion_height = 0x7f060040;
		public static final int fs = 0x7f06004b;
		public static final int header_footer_left_right_padding = 0x7f060003;
		public static final int header_footer_top_bottom_padding = 0x7f060004;
		public static final int indicator_corner_radius = 0x7f060001;
		public static final int indicator_internal_padding = 0x7f060002;
		public static final int indicator_right_padding = 0x7f060000;
		public static final int layout_height_guanggao = 0x7f060046;
		public static final int layout_height_guanggao_news = 0x7f060047;
		public static final int padding = 0x7f060041;
		public static final int space_1 = 0x7f06003e;
		public static final int space_10 = 0x7f060035;
		public static final int space_11 = 0x7f060034;
		public static final int space_12 = 0x7f060033;
		public static final int space_13 = 0x7f060032;
		public static final int space_14 = 0x7f060031;
		public static final int space_15 = 0x7f060030;
		public static final int space_16 = 0x7f06002f;
		public static final int space_17 = 0x7f06002e;
		public static final int space_18 = 0x7f06002d;
		public static final int space_19 = 0x7f06002c;
		public static final int space_2 = 0x7f06003d;
		public static final int space_20 = 0x7f06002b;
		public static final int space_21 = 0x7f06002a;
		public static final int space_22 = 0x7f060029;
		public static final int space_23 = 0x7f060028;
		public static final int space_24 = 0x7f060027;
		public static final int space_25 = 0x7f060026;
		public static final int space_26 = 0x7f060025;
		public static final int space_27 = 0x7f060024;
		public static final int space_28 = 0x7f060023;
		public static final int space_29 = 0x7f060022;
		public static final int space_3 = 0x7f06003c;
		public static final int space_30 = 0x7f060021;
		public static final int space_4 = 0x7f06003b;
		public static final int space_5 = 0x7f06003a;
		public static final int space_6 = 0x7f060039;
		public static final int space_7 = 0x7f060038;
		public static final int space_8 = 0x7f060037;
		public static final int space_9 = 0x7f060036;
		public static final int text_size_10 = 0x7f06001d;
		public static final int text_size_11 = 0x7f06001c;
		public static final int text_size_12 = 0x7f06001b;
		public static final int text_size_13 = 0x7f06001a;
		public static final int text_size_14 = 0x7f060019;
		public static final int text_size_15 = 0x7f060018;
		public static final int text_size_16 = 0x7f060017;
		public static final int text_size_17 = 0x7f060016;
		public static final int text_size_18 = 0x7f060015;
		public static final int text_size_19 = 0x7f060014;
		public static final int text_size_20 = 0x7f060013;
		public static final int text_size_21 = 0x7f060012;
		public static final int text_size_22 = 0x7f060011;
		public static final int text_size_23 = 0x7f060010;
		public static final int text_size_24 = 0x7f06000f;
		public static final int text_size_25 = 0x7f06000e;
		public static final int text_size_26 = 0x7f06000d;
		public static final int text_size_27 = 0x7f06000c;
		public static final int text_size_28 = 0x7f06000b;
		public static final int text_size_29 = 0x7f06000a;
		public static final int text_size_30 = 0x7f060009;
		public static final int text_size_31 = 0x7f060008;
		public static final int text_size_32 = 0x7f060007;
		public static final int text_size_7 = 0x7f060020;
		public static final int text_size_8 = 0x7f06001f;
		public static final int text_size_9 = 0x7f06001e;
		public static final int top_title_max_width = 0x7f060042;
		public static final int zjm_ImageView_tab_height = 0x7f060044;
		public static final int zjm_ImageView_tab_marginTop = 0x7f060045;
	}

	public static final class drawable {
		public static final int aaa_shap = 0x7f020000;
		public static final int about_left = 0x7f020001;
		public static final int about_us = 0x7f020002;
		public static final int account_avatar_bg = 0x7f020003;
		public static final int account_icon = 0x7f020004;
		public static final int ad = 0x7f020005;
		public static final int add_brith_baocun = 0x7f020006;
		public static final int appitem_del_btn_normal = 0x7f020007;
		public static final int appitem_del_btn_pressed = 0x7f020008;
		public static final int axt_home = 0x7f020009;
		public static final int axt_housekeeper = 0x7f02000a;
		public static final int axt_more = 0x7f02000b;
		public static final int axt_wdzxb = 0x7f02000c;
		public static final int bakchat_check_list_progress = 0x7f02000d;
		public static final int banner_default = 0x7f02000e;
		public static final int bg_btn_no = 0x7f02000f;
		public static final int bg_btn_no_im = 0x7f020010;
		public static final int bg_btn_yes = 0x7f020011;
		public static final int bg_btn_yes_im = 0x7f020012;
		public static final int bg_button = 0x7f020013;
		public static final int bg_face_sel = 0x7f020014;
		public static final int bg_item_del = 0x7f020015;
		public static final int bg_room_info_add_btn = 0x7f020016;
		public static final int bg_room_info_minus_btn = 0x7f020017;
		public static final int bg_top_title_bar_btn = 0x7f020018;
		public static final int bmwrite = 0x7f020019;
		public static final int bottle_button_highlight = 0x7f02001a;
		public static final int bottle_button_normal = 0x7f02001b;
		public static final int btn_a = 0x7f02001c;
		public static final int btn_b = 0x7f02001d;
		public static final int btn_background = 0x7f02001e;
		public static final int btn_background_press = 0x7f02001f;
		public static final int btn_check_off_disable = 0x7f020020;
		public static final int btn_check_off_normal = 0x7f020021;
		public static final int btn_check_on_disable = 0x7f020022;
		public static final int btn_check_on_normal = 0x7f020023;
		public static final int btn_emotion_bg = 0x7f020024;
		public static final int btn_hongse = 0x7f020025;
		public static final int btn_keyboard_bg = 0x7f020026;
		public static final int btn_style_one_focused = 0x7f020027;
		public static final int btn_style_one_normal = 0x7f020028;
		public static final int btn_style_one_pressed = 0x7f020029;
		public static final int button_im = 0x7f02002a;
		public static final int button_select_housekeeper = 0x7f02002b;
		public static final int button_select_login = 0x7f02002c;
		public static final int button_select_tousu = 0x7f02002d;
		public static final int change_password = 0x7f02002e;
		public static final int chat_addtool_off = 0x7f02002f;
		public static final int chat_addtool_on = 0x7f020030;
		public static final int chat_bar_audio_cancel = 0x7f020031;
		public static final int chat_bg_audio_record = 0x7f020032;
		public static final int chat_button_text = 0x7f020033;
		public static final int chat_button_tool_add = 0x7f020034;
		public static final int chat_button_voice = 0x7f020035;
		public static final int chat_camera1 = 0x7f020036;
		public static final int chat_camera2 = 0x7f020037;
		public static final int chat_camera_bg = 0x7f020038;
		public static final int chat_face_bg = 0x7f020039;
		public static final int chat_faceloy_bg = 0x7f02003a;
		public static final int chat_from_warp_bg = 0x7f02003b;
		public static final int chat_head_icon = 0x7f02003c;
		public static final int chat_input_bg = 0x7f02003d;
		public static final int chat_input_wb_bg = 0x7f02003e;
		public static final int chat_keybord_off = 0x7f02003f;
		public static final int chat_keybord_on = 0x7f020040;
		public static final int chat_loc1 = 0x7f020041;
		public static final int chat_loc2 = 0x7f020042;
		public static final int chat_loc_bg = 0x7f020043;
		public static final int chat_map_bg = 0x7f020044;
		public static final int chat_msgbox_state_complete = 0x7f020045;
		public static final int chat_msgbox_state_failure = 0x7f020046;
		public static final int chat_msgbox_state_processing = 0x7f020047;
		public static final int chat_nomal_ballon01 = 0x7f020048;
		public static final int chat_nomal_ballon01_tap = 0x7f020049;
		public static final int chat_nomal_ballon02 = 0x7f02004a;
		public static final int chat_nomal_ballon02_tap = 0x7f02004b;
		public static final int chat_poto1 = 0x7f02004c;
		public static final int chat_poto2 = 0x7f02004d;
		public static final int chat_poto_bg = 0x7f02004e;
		public static final int chat_pulltorefresh_arrow = 0x7f02004f;
		public static final int chat_record = 0x7f020050;
		public static final int chat_send_btn = 0x7f020051;
		public static final int chat_to_warp_bg = 0x7f020052;
		public static final int chat_voice_button_off = 0x7f020053;
		public static final int chat_voice_button_on = 0x7f020054;
		public static final int chat_voice_off = 0x7f020055;
		public static final int chat_voice_on = 0x7f020056;
		public static final int chatbar_audio_record = 0x7f020057;
		public static final int chatbar_audio_recording = 0x7f020058;
		public static final int chathistory_receive_voice_spk_01 = 0x7f020059;
		public static final int chathistory_receive_voice_spk_02 = 0x7f02005a;
		public static final int chathistory_receive_voice_spk_03 = 0x7f02005b;
		public static final int chathistory_receive_voice_spk_04 = 0x7f02005c;
		public static final int chathistory_send_voice_spk_01 = 0x7f02005d;
		public static final int chathistory_send_voice_spk_02 = 0x7f02005e;
		public static final int chathistory_send_voice_spk_03 = 0x7f02005f;
		public static final int chathistory_send_voice_spk_04 = 0x7f020060;
		public static final int chatsystem_bg = 0x7f020061;
		public static final int chatting_bg_purecolor_thumb = 0x7f020062;
		public static final int checkbox = 0x7f020063;
		public static final int circular_blackbg = 0x7f020064;
		public static final int circular_redbg = 0x7f020065;
		public static final int circular_whitebg = 0x7f020066;
		public static final int circular_whitebgbkline = 0x7f020067;
		public static final int close = 0x7f020068;
		public static final int close_btn = 0x7f020069;
		public static final int close_new = 0x7f02006a;
		public static final int code_btn = 0x7f02006b;
		public static final int column_selected = 0x7f02006c;
		public static final int contact_us = 0x7f02006d;
		public static final int dark_dot = 0x7f02006e;
		public static final int datepicker_bg = 0x7f02006f;
		public static final int de = 0x7f020070;
		public static final int default_avatar = 0x7f020071;
		public static final int default_ptr_flip = 0x7f020072;
		public static final int default_ptr_rotate = 0x7f020073;
		public static final int delete = 0x7f020074;
		public static final int difference_normal = 0x7f020075;
		public static final int difference_selected = 0x7f020076;
		public static final int distribution_beauty = 0x7f020077;
		public static final int distribution_food = 0x7f020078;
		public static final int distribution_home_department = 0x7f020079;
		public static final int distribution_leisure = 0x7f02007a;
		public static final int distribution_life_service = 0x7f02007b;
		public static final int distribution_more = 0x7f02007c;
		public static final int distribution_search = 0x7f02007d;
		public static final int dlog_a = 0x7f02007e;
		public static final int dlog_b = 0x7f02007f;
		public static final int dot_avatar = 0x7f020080;
		public static final int dot_focused = 0x7f020081;
		public static final int dot_normal = 0x7f020082;
		public static final int duoxuankuang1 = 0x7f020083;
		public static final int duoxuankuang2 = 0x7f020084;
		public static final int edit_bg = 0x7f020085;
		public static final int editbox = 0x7f020086;
		public static final int emoji_001 = 0x7f020087;
		public static final int emoji_002 = 0x7f020088;
		public static final int emoji_003 = 0x7f020089;
		public static final int emoji_004 = 0x7f02008a;
		public static final int emoji_005 = 0x7f02008b;
		public static final int emoji_006 = 0x7f02008c;
		public static final int emoji_007 = 0x7f02008d;
		public static final int emoji_008 = 0x7f02008e;
		public static final int emoji_009 = 0x7f02008f;
		public static final int emoji_01 = 0x7f020090;
		public static final int emoji_010 = 0x7f020091;
		public static final int emoji_011 = 0x7f020092;
		public static final int emoji_012 = 0x7f020093;
		public static final int emoji_013 = 0x7f020094;
		public static final int emoji_014 = 0x7f020095;
		public static final int emoji_015 = 0x7f020096;
		public static final int emoji_016 = 0x7f020097;
		public static final int emoji_017 = 0x7f020098;
		public static final int emoji_018 = 0x7f020099;
		public static final int emoji_019 = 0x7f02009a;
		public static final int emoji_02 = 0x7f02009b;
		public static final int emoji_020 = 0x7f02009c;
		public static final int emoji_021 = 0x7f02009d;
		public static final int emoji_022 = 0x7f02009e;
		public static final int emoji_023 = 0x7f02009f;
		public static final int emoji_024 = 0x7f0200a0;
		public static final int emoji_025 = 0x7f0200a1;
		public static final int emoji_026 = 0x7f0200a2;
		public static final int emoji_027 = 0x7f0200a3;
		public static final int emoji_028 = 0x7f0200a4;
		public static final int emoji_029 = 0x7f0200a5;
		public static final int emoji_03 = 0x7f0200a6;
		public static final int emoji_030 = 0x7f0200a7;
		public static final int emoji_031 = 0x7f0200a8;
		public static final int emoji_032 = 0x7f0200a9;
		public static final int emoji_033 = 0x7f0200aa;
		public static final int emoji_034 = 0x7f0200ab;
		public static final int emoji_035 = 0x7f0200ac;
		public static final int emoji_036 = 0x7f0200ad;
		public static final int emoji_037 = 0x7f0200ae;
		public static final int emoji_038 = 0x7f0200af;
		public static final int emoji_039 = 0x7f0200b0;
		public static final int emoji_04 = 0x7f0200b1;
		public static final int emoji_040 = 0x7f0200b2;
		public static final int emoji_041 = 0x7f0200b3;
		public static final int emoji_042 = 0x7f0200b4;
		public static final int emoji_043 = 0x7f0200b5;
		public static final int emoji_044 = 0x7f0200b6;
		public static final int emoji_045 = 0x7f0200b7;
		public static final int emoji_046 = 0x7f0200b8;
		public static final int emoji_047 = 0x7f0200b9;
		public static final int emoji_048 = 0x7f0200ba;
		public static final int emoji_049 = 0x7f0200bb;
		public static final int emoji_05 = 0x7f0200bc;
		public static final int emoji_050 = 0x7f0200bd;
		public static final int emoji_051 = 0x7f0200be;
		public static final int emoji_052 = 0x7f0200bf;
		public static final int emoji_053 = 0x7f0200c0;
		public static final int emoji_054 = 0x7f0200c1;
		public static final int emoji_055 = 0x7f0200c2;
		public static final int emoji_056 = 0x7f0200c3;
		public static final int emoji_057 = 0x7f0200c4;
		public static final int emoji_058 = 0x7f0200c5;
		public static final int emoji_059 = 0x7f0200c6;
		public static final int emoji_06 = 0x7f0200c7;
		public static final int emoji_060 = 0x7f0200c8;
		public static final int emoji_061 = 0x7f0200c9;
		public static final int emoji_062 = 0x7f0200ca;
		public static final int emoji_063 = 0x7f0200cb;
		public static final int emoji_064 = 0x7f0200cc;
		public static final int emoji_065 = 0x7f0200cd;
		public static final int emoji_066 = 0x7f0200ce;
		public static final int emoji_067 = 0x7f0200cf;
		public static final int emoji_068 = 0x7f0200d0;
		public static final int emoji_069 = 0x7f0200d1;
		public static final int emoji_07 = 0x7f0200d2;
		public static final int emoji_070 = 0x7f0200d3;
		public static final int emoji_071 = 0x7f0200d4;
		public static final int emoji_072 = 0x7f0200d5;
		public static final int emoji_08 = 0x7f0200d6;
		public static final int emoji_09 = 0x7f0200d7;
		public static final int emoji_1 = 0x7f0200d8;
		public static final int emoji_10 = 0x7f0200d9;
		public static final int emoji_11 = 0x7f0200da;
		public static final int emoji_12 = 0x7f0200db;
		public static final int emoji_2 = 0x7f0200dc;
		public static final int emoji_3 = 0x7f0200dd;
		public static final int emoji_4 = 0x7f0200de;
		public static final int emoji_5 = 0x7f0200df;
		public static final int emoji_6 = 0x7f0200e0;
		public static final int emoji_7 = 0x7f0200e1;
		public static final int emoji_8 = 0x7f0200e2;
		public static final int emoji_9 = 0x7f0200e3;
		public static final int emotion_off = 0x7f0200e4;
		public static final int emotion_on = 0x7f0200e5;
		public static final int exit_button_select = 0x7f0200e6;
		public static final int face_backgroup = 0x7f0200e7;
		public static final int face_button_1 = 0x7f0200e8;
		public static final int face_button_2 = 0x7f0200e9;
		public static final int face_button_3 = 0x7f0200ea;
		public static final int face_button_4 = 0x7f0200eb;
		public static final int face_chang_1 = 0x7f0200ec;
		public static final int face_chang_2 = 0x7f0200ed;
		public static final int face_chang_bg = 0x7f0200ee;
		public static final int fe = 0x7f0200ef;
		public static final int fenpei_no = 0x7f0200f0;
		public static final int fenpei_right = 0x7f0200f1;
		public static final int fenpei_yes = 0x7f0200f2;
		public static final int first_cleaning = 0x7f0200f3;
		public static final int first_customized = 0x7f0200f4;
		public static final int first_engineering = 0x7f0200f5;
		public static final int first_gardening = 0x7f0200f6;
		public static final int first_home = 0x7f0200f7;
		public static final int first_housekeeper = 0x7f0200f8;
		public static final int first_judge = 0x7f0200f9;
		public static final int first_matching = 0x7f0200fa;
		public static final int first_school = 0x7f0200fb;
		public static final int first_technology = 0x7f0200fc;
		public static final int food_rating_bar_full = 0x7f0200fd;
		public static final int friend = 0x7f0200fe;
		public static final int friend_default = 0x7f0200ff;
		public static final int friend_open = 0x7f020100;
		public static final int friend_selector = 0x7f020101;
		public static final int friendactivity_newnotice = 0x7f020102;
		public static final int gd_a = 0x7f020103;
		public static final int gd_b = 0x7f020104;
		public static final int good = 0x7f020105;
		public static final int good_selected = 0x7f020106;
		public static final int gouwuche = 0x7f020107;
		public static final int grid_selector = 0x7f020108;
		public static final int group_picture = 0x7f020109;
		public static final int guide_dot_black = 0x7f02010a;
		public static final int guide_dot_white = 0x7f02010b;
		public static final int h_advice = 0x7f02010c;
		public static final int h_callme = 0x7f02010d;
		public static final int h_complain = 0x7f02010e;
		public static final int h_icall = 0x7f02010f;
		public static final int h_left = 0x7f020110;
		public static final int h_lefts = 0x7f020111;
		public static final int h_right = 0x7f020112;
		public static final int h_rights = 0x7f020113;
		public static final int head_portrait = 0x7f020114;
		public static final int help_left = 0x7f020115;
		public static final int home_department = 0x7f020116;
		public static final int hongxin = 0x7f020117;
		public static final int housekeeper_btn = 0x7f020118;
		public static final int housekeeper_selected_btn = 0x7f020119;
		public static final int ic_launcher = 0x7f02011a;
		public static final int ic_preference_first_normal = 0x7f02011b;
		public static final int ic_preference_first_pressed = 0x7f02011c;
		public static final int ic_preference_last_normal = 0x7f02011d;
		public static final int ic_preference_last_pressed = 0x7f02011e;
		public static final int ic_preference_normal = 0x7f02011f;
		public static final int ic_preference_pressed = 0x7f020120;
		public static final int ic_preference_single_normal = 0x7f020121;
		public static final int icon = 0x7f020122;
		public static final int icon_right_arrow = 0x7f020123;
		public static final int im_no = 0x7f020124;
		public static final int im_yes = 0x7f020125;
		public static final int image_download_fail_icon = 0x7f020126;
		public static final int image_select = 0x7f020127;
		public static final int imagebtn_left_select = 0x7f020128;
		public static final int imagebtn_rigth_select = 0x7f020129;
		public static final int img01 = 0x7f02012a;
		public static final int img02 = 0x7f02012b;
		public static final int img03 = 0x7f02012c;
		public static final int img04 = 0x7f02012d;
		public static final int indicator_arrow = 0x7f02012e;
		public static final int indicator_bg_bottom = 0x7f02012f;
		public static final int indicator_bg_top = 0x7f020130;
		public static final int integral = 0x7f020131;
		public static final int item_bg = 0x7f020132;
		public static final int item_dow = 0x7f02021d;
		public static final int jia = 0x7f020133;
		public static final int jian = 0x7f020134;
		public static final int jiantou = 0x7f020135;
		public static final int keyboard_off = 0x7f020136;
		public static final int keyboard_on = 0x7f020137;
		public static final int lianxi_left = 0x7f020138;
		public static final int line = 0x7f020139;
		public static final int list_selector_background = 0x7f02013a;
		public static final int loadingicon = 0x7f02013b;
		public static final int location = 0x7f02013c;
		public static final int login_btn = 0x7f02013d;
		public static final int login_welcome_green_btn = 0x7f02013e;
		public static final int login_welcome_green_btn_hl = 0x7f02013f;
		public static final int login_welcome_login_btn = 0x7f020140;
		public static final int login_welcome_reg_btn = 0x7f020141;
		public static final int login_welcome_white_btn = 0x7f020142;
		public static final int login_welcome_white_btn_hl = 0x7f020143;
		public static final int logo = 0x7f020144;
		public static final int logo_a = 0x7f020145;
		public static final int logo_tow = 0x7f020146;
		public static final int long_btn = 0x7f020147;
		public static final int long_btn_after = 0x7f020148;
		public static final int lyr_home = 0x7f020149;
		public static final int lyrhome_more = 0x7f02014a;
		public static final int lyrhome_personal_center = 0x7f02014b;
		public static final int member_background = 0x7f02014c;
		public static final int members_forward = 0x7f02014d;
		public static final int members_returned = 0x7f02014e;
		public static final int message_head = 0x7f02014f;
		public static final int mini_avatar = 0x7f020150;
		public static final int mm_checkbox_btn = 0x7f020151;
		public static final int mm_edit = 0x7f020152;
		public static final int mm_edit_focused = 0x7f020153;
		public static final int mm_edit_normal = 0x7f020154;
		public static final int mm_listitem = 0x7f020155;
		public static final int mm_listitem_disable = 0x7f020156;
		public static final int mm_listitem_normal = 0x7f020157;
		public static final int mm_listitem_pressed = 0x7f020158;
		public static final int mm_listitem_simple = 0x7f020159;
		public static final int mm_title_act_btn = 0x7f02015a;
		public static final int mm_title_act_btn_disable = 0x7f02015b;
		public static final int mm_title_act_btn_focused = 0x7f02015c;
		public static final int mm_title_act_btn_normal = 0x7f02015d;
		public static final int mm_title_act_btn_pressed = 0x7f02015e;
		public static final int mm_title_back_focused = 0x7f02015f;
		public static final int mm_title_back_normal = 0x7f020160;
		public static final int mm_title_back_pressed = 0x7f020161;
		public static final int mm_title_btn_back = 0x7f020162;
		public static final int mm_title_btn_compose_normal = 0x7f020163;
		public static final int mm_title_btn_focused = 0x7f020164;
		public static final int mm_title_btn_groupcontact_normal = 0x7f020165;
		public static final int mm_title_btn_normal = 0x7f020166;
		public static final int mm_title_btn_pressed = 0x7f020167;
		public static final int mm_title_btn_right = 0x7f020168;
		public static final int mm_title_btn_text = 0x7f020169;
		public static final int mm_trans = 0x7f02016a;
		public static final int mmfooter_bg = 0x7f02016b;
		public static final int mmfooter_bg_white = 0x7f02016c;
		public static final int mmtitle_bg_alpha = 0x7f02016d;
		public static final int more_btn_bg_no = 0x7f02016e;
		public static final int more_btn_bg_yes = 0x7f02016f;
		public static final int more_btn_exit = 0x7f020170;
		public static final int moshang_bottom_button1 = 0x7f020220;
		public static final int moshang_bottom_button2 = 0x7f02021f;
		public static final int moya_001 = 0x7f020171;
		public static final int moya_002 = 0x7f020172;
		public static final int moya_003 = 0x7f020173;
		public static final int moya_004 = 0x7f020174;
		public static final int moya_005 = 0x7f020175;
		public static final int moya_006 = 0x7f020176;
		public static final int moya_007 = 0x7f020177;
		public static final int moya_008 = 0x7f020178;
		public static final int moya_009 = 0x7f020179;
		public static final int moya_010 = 0x7f02017a;
		public static final int moya_011 = 0x7f02017b;
		public static final int moya_012 = 0x7f02017c;
		public static final int moya_013 = 0x7f02017d;
		public static final int moya_014 = 0x7f02017e;
		public static final int moya_015 = 0x7f02017f;
		public static final int moya_016 = 0x7f020180;
		public static final int moya_017 = 0x7f020181;
		public static final int moya_018 = 0x7f020182;
		public static final int moya_019 = 0x7f020183;
		public static final int moya_020 = 0x7f020184;
		public static final int moya_021 = 0x7f020185;
		public static final int moya_022 = 0x7f020186;
		public static final int moya_023 = 0x7f020187;
		public static final int moya_024 = 0x7f020188;
		public static final int moya_025 = 0x7f020189;
		public static final int moya_026 = 0x7f02018a;
		public static final int moya_027 = 0x7f02018b;
		public static final int moya_028 = 0x7f02018c;
		public static final int moya_029 = 0x7f02018d;
		public static final int moya_030 = 0x7f02018e;
		public static final int moya_031 = 0x7f02018f;
		public static final int moya_032 = 0x7f020190;
		public static final int moya_033 = 0x7f020191;
		public static final int moya_034 = 0x7f020192;
		public static final int moya_035 = 0x7f020193;
		public static final int moya_036 = 0x7f020194;
		public static final int moya_037 = 0x7f020195;
		public static final int moya_038 = 0x7f020196;
		public static final int moya_039 = 0x7f020197;
		public static final int moya_040 = 0x7f020198;
		public static final int moya_041 = 0x7f020199;
		public static final int moya_042 = 0x7f02019a;
		public static final int moya_043 = 0x7f02019b;
		public static final int moya_044 = 0x7f02019c;
		public static final int moya_045 = 0x7f02019d;
		public static final int moya_046 = 0x7f02019e;
		public static final int mxz = 0x7f02019f;
		public static final int my_integral = 0x7f0201a0;
		public static final int nav_button = 0x7f0201a1;
		public static final int navbg = 0x7f0201a2;
		public static final int navbg_x = 0x7f0201a3;
		public static final int navbg_xx = 0x7f0201a4;
		public static final int navigation_home_a = 0x7f0201a5;
		public static final int navigation_home_b = 0x7f0201a6;
		public static final int navigation_housekeeper_a = 0x7f0201a7;
		public static final int navigation_housekeeper_b = 0x7f0201a8;
		public static final int navigation_more_a = 0x7f0201a9;
		public static final int navigation_more_b = 0x7f0201aa;
		public static final int navigation_personal_a = 0x7f0201ab;
		public static final int navigation_personal_b = 0x7f0201ac;
		public static final int news = 0x7f0201ad;
		public static final int news_left = 0x7f0201ae;
		public static final int news_selector = 0x7f0201af;
		public static final int not_choose = 0x7f0201b0;
		public static final int not_selected = 0x7f0201b1;
		public static final int orderdelete = 0x7f0201b2;
		public static final int p_address = 0x7f0201b3;
		public static final int p_cart = 0x7f0201b4;
		public static final int paicheng_no = 0x7f0201b5;
		public static final int paicheng_yes = 0x7f0201b6;
		public static final int password = 0x7f0201b7;
		public static final int pe = 0x7f0201b8;
		public static final int person_description = 0x7f0201b9;
		public static final int person_status = 0x7f0201ba;
		public static final int personal_information = 0x7f0201bb;
		public static final int personal_information_preservation = 0x7f0201bc;
		public static final int personal_picture = 0x7f0201bd;
		public static final int pingjia_bg = 0x7f0201be;
		public static final int pointshape = 0x7f0201bf;
		public static final int preference_first_item = 0x7f0201c0;
		public static final int preference_item = 0x7f0201c1;
		public static final int preference_last_item = 0x7f0201c2;
		public static final int progres_small = 0x7f0201c3;
		public static final int progress_bar_states = 0x7f0201c4;
		public static final int pulltorefresh = 0x7f0201c5;
		public static final int radio_sel = 0x7f0201c6;
		public static final int regist_bg_circle = 0x7f0201c7;
		public static final int return_icon = 0x7f0201c8;
		public static final int right = 0x7f0201c9;
		public static final int roominfo_add_btn_normal = 0x7f0201ca;
		public static final int roominfo_add_btn_pressed = 0x7f0201cb;
		public static final int roominfo_minus_btn_normal = 0x7f0201cc;
		public static final int roominfo_minus_btn_pressed = 0x7f0201cd;
		public static final int saixuan = 0x7f0201ce;
		public static final int search = 0x7f0201cf;
		public static final int select_stars = 0x7f0201d0;
		public static final int service_evaluation = 0x7f0201d1;
		public static final int service_plan = 0x7f0201d2;
		public static final int shape_lookfriendmessage = 0x7f0201d3;
		public static final int signup_verification_btn = 0x7f0201d4;
		public static final int signup_verification_btn_hl = 0x7f0201d5;
		public static final int ss = 0x7f0201d6;
		public static final int ssz = 0x7f0201d7;
		public static final int stars = 0x7f0201d8;
		public static final int sy_a = 0x7f0201d9;
		public static final int sy_b = 0x7f0201da;
		public static final int system = 0x7f0201db;
		public static final int system_selector = 0x7f0201dc;
		public static final int tab_address = 0x7f0201dd;
		public static final int tab_address_normal = 0x7f0201de;
		public static final int tab_address_pressed = 0x7f0201df;
		public static final int tab_bg = 0x7f0201e0;
		public static final int tab_bg_halo = 0x7f0201e1;
		public static final int tab_find_frd = 0x7f0201e2;
		public static final int tab_find_frd_normal = 0x7f0201e3;
		public static final int tab_find_frd_pressed = 0x7f0201e4;
		public static final int tab_settings = 0x7f0201e5;
		public static final int tab_settings_normal = 0x7f0201e6;
		public static final int tab_settings_pressed = 0x7f0201e7;
		public static final int tab_unread_bg = 0x7f0201e8;
		public static final int tab_weixin = 0x7f0201e9;
		public static final int tab_weixin_normal = 0x7f0201ea;
		public static final int tab_weixin_pressed = 0x7f0201eb;
		public static final int temp = 0x7f0201ec;
		public static final int tips_bg = 0x7f0201ed;
		public static final int tips_error = 0x7f0201ee;
		public static final int tips_smile = 0x7f0201ef;
		public static final int tips_warning = 0x7f0201f0;
		public static final int tm = 0x7f02021c;
		public static final int to_select = 0x7f0201f1;
		public static final int top = 0x7f0201f2;
		public static final int top_beak = 0x7f0201f3;
		public static final int toushu_left = 0x7f0201f4;
		public static final int touxiang = 0x7f0201f5;
		public static final int user_group = 0x7f0201f6;
		public static final int user_name = 0x7f0201f7;
		public static final int verification_btn = 0x7f0201f8;
		public static final int webwechat_news_bg = 0x7f0201f9;
		public static final int welcome_bg = 0x7f0201fa;
		public static final int welcome_earth = 0x7f0201fb;
		public static final int welcome_logo_ch = 0x7f0201fc;
		public static final int welcome_people = 0x7f0201fd;
		public static final int wheel_bg = 0x7f0201fe;
		public static final int wheel_val = 0x7f0201ff;
		public static final int white = 0x7f02021e;
		public static final int white_dot = 0x7f020200;
		public static final int whtbtn = 0x7f020201;
		public static final int word_experence = 0x7f020202;
		public static final int xes = 0x7f020203;
		public static final int xiaofei = 0x7f020204;
		public static final int xing_a = 0x7f020205;
		public static final int xing_b = 0x7f020206;
		public static final int xings_a = 0x7f020207;
		public static final int xings_b = 0x7f020208;
		public static final int xiyi_left = 0x7f020209;
		public static final int xz = 0x7f02020a;
		public static final int yimi_1 = 0x7f02020b;
		public static final int yimi_10 = 0x7f02020c;
		public static final int yimi_11 = 0x7f02020d;
		public static final int yimi_12 = 0x7f02020e;
		public static final int yimi_2 = 0x7f02020f;
		public static final int yimi_3 = 0x7f020210;
		public static final int yimi_4 = 0x7f020211;
		public static final int yimi_5 = 0x7f020212;
		public static final int yimi_6 = 0x7f020213;
		public static final int yimi_7 = 0x7f020214;
		public static final int yimi_8 = 0x7f020215;
		public static final int yimi_9 = 0x7f020216;
		public static final int yimilogo = 0x7f020217;
		public static final int ymgj_moren_img = 0x7f020218;
		public static final int zhzx_a = 0x7f020219;
		public static final int zhzx_b = 0x7f02021a;
		public static final int zj = 0x7f02021b;
	}

	public static final class id {
		public static final int ImageView01 = 0x7f070178;
		public static final int Image_head = 0x7f0700ad;
		public static final int action_settings = 0x7f0702f6;
		public static final int actionbar_home_tv = 0x7f0701b2;
		public static final int addaddress_btn_add = 0x7f07005a;
		public static final int addaddress_ll_del = 0x7f070058;
		public static final int addcha_et_1 = 0x7f07004f;
		public static final int addcha_et_2 = 0x7f070053;
		public static final int addcha_et_3 = 0x7f070054;
		public static final int addcha_et_5 = 0x7f070057;
		public static final int addcha_ev_4 = 0x7f070050;
		public static final int addcha_ll_1 = 0x7f07004b;
		public static final int addcha_ll_2 = 0x7f07004d;
		public static final int addcha_ll_3 = 0x7f070051;
		public static final int addcha_ll_4 = 0x7f070055;
		public static final int addcha_location = 0x7f07004c;
		public static final int addcha_tv_address = 0x7f07004e;
		public static final int addcha_tv_name = 0x7f070052;
		public static final int addcha_tv_youbian = 0x7f070056;
		public static final int added_layout = 0x7f070039;
		public static final int address_btn_delete = 0x7f07024c;
		public static final int address_btn_manage = 0x7f07005d;
		public static final int address_lv = 0x7f07005c;
		public static final int adgallery = 0x7f0701fe;
		public static final int app_ratingbar = 0x7f070076;
		public static final int app_ratingbar2 = 0x7f0701a8;
		public static final int app_ratingbar222 = 0x7f070216;
		public static final int arger_lin = 0x7f070046;
		public static final int attrClassName = 0x7f070292;
		public static final int attrDataName = 0x7f070293;
		public static final int aty_myorder_ll1 = 0x7f07008c;
		public static final int aty_myorder_ll1_tv = 0x7f07008d;
		public static final int aty_myorder_ll1_v = 0x7f07008e;
		public static final int aty_myorder_ll2 = 0x7f07008f;
		public static final int aty_myorder_ll2_tv = 0x7f070090;
		public static final int aty_myorder_ll2_v = 0x7f070091;
		public static final int aty_myorder_ll3 = 0x7f070092;
		public static final int aty_myorder_ll3_tv = 0x7f070093;
		public static final int aty_myorder_ll3_v = 0x7f070094;
		public static final int aty_myorder_ll4 = 0x7f070095;
		public static final int aty_myorder_ll4_tv = 0x7f070096;
		public static final int aty_myorder_ll4_v = 0x7f070097;
		public static final int aty_myorder_ll5 = 0x7f070098;
		public static final int aty_myorder_ll5_tv = 0x7f070099;
		public static final int aty_myorder_ll5_v = 0x7f07009a;
		public static final int aty_order_assess_lv = 0x7f0700a0;
		public static final int aty_order_assess_tv1 = 0x7f07009c;
		public static final int aty_order_assess_tv2 = 0x7f07009d;
		public static final int aty_order_assess_tv3 = 0x7f07009e;
		public static final int aty_order_assess_tv4 = 0x7f07009f;
		public static final int aty_order_btn1 = 0x7f0700a1;
		public static final int aty_order_btn2 = 0x7f0700a2;
		public static final int aty_search_lv1 = 0x7f0700a4;
		public static final int aty_search_lv2 = 0x7f0700a5;
		public static final int aty_sel_city_lv = 0x7f0700a7;
		public static final int aty_sel_city_tv = 0x7f0700a6;
		public static final int aty_shopping_lv = 0x7f0700ed;
		public static final int auth_state_tip = 0x7f0700fc;
		public static final int both = 0x7f070005;
		public static final int btn_add = 0x7f070045;
		public static final int btn_agree = 0x7f070047;
		public static final int btn_close = 0x7f0701b7;
		public static final int btn_d = 0x7f070159;
		public static final int btn_datetime_sure = 0x7f0702d3;
		public static final int btn_del = 0x7f0702c9;
		public static final int btn_delete = 0x7f070285;
		public static final int btn_exit = 0x7f070228;
		public static final int btn_fenpei = 0x7f07017c;
		public static final int btn_forget_pwd = 0x7f0701f4;
		public static final int btn_getRegistCode = 0x7f0702b3;
		public static final int btn_getRetrieveCode = 0x7f0702b4;
		public static final int btn_login = 0x7f0701f5;
		public static final int btn_my_address = 0x7f070245;
		public static final int btn_next = 0x7f07019f;
		public static final int btn_ok = 0x7f0702e3;
		public static final int btn_ok_forget = 0x7f07014d;
		public static final int btn_person_update = 0x7f070165;
		public static final int btn_phone = 0x7f07019e;
		public static final int btn_pingjia = 0x7f0700bf;
		public static final int btn_queren = 0x7f0702f1;
		public static final int btn_refuse = 0x7f070048;
		public static final int btn_regist = 0x7f0701f6;
		public static final int btn_right = 0x7f070104;
		public static final int btn_save = 0x7f070149;
		public static final int btn_search = 0x7f07015b;
		public static final int btn_setting_pwd = 0x7f07029d;
		public static final int btn_submit = 0x7f070177;
		public static final int btn_tijiao = 0x7f070289;
		public static final int btn_update_next = 0x7f0702e7;
		public static final int btn_wifi = 0x7f0701fd;
		public static final int but_exit_no = 0x7f0700f7;
		public static final int but_exit_ok = 0x7f0700f8;
		public static final int but_exitdialog_login = 0x7f0701f7;
		public static final int but_logindialog_login = 0x7f0701f8;
		public static final int buy_imm_btn_ok = 0x7f070063;
		public static final int buy_imm_btn_shopping = 0x7f070064;
		public static final int buy_imme_btn_jia = 0x7f070062;
		public static final int buy_imme_btn_jian = 0x7f070060;
		public static final int buy_imme_et_num = 0x7f070061;
		public static final int buy_immediately_close = 0x7f070065;
		public static final int buy_immediately_rl_bg = 0x7f07005e;
		public static final int buygoods_ll_shuxing = 0x7f07005f;
		public static final int cancle = 0x7f0701fa;
		public static final int carriageMoney = 0x7f07028c;
		public static final int cb_logincb1 = 0x7f0701f3;
		public static final int chat_bottom_view = 0x7f0700fe;
		public static final int chat_button_voice = 0x7f070103;
		public static final int chat_content_layout = 0x7f070112;
		public static final int chat_content_tv = 0x7f07011f;
		public static final int chat_content_view = 0x7f0700fd;
		public static final int chat_face_point_loy = 0x7f07010d;
		public static final int chat_face_view = 0x7f070106;
		public static final int chat_from_address = 0x7f070118;
		public static final int chat_from_gif_view = 0x7f070113;
		public static final int chat_from_image = 0x7f070116;
		public static final int chat_from_location = 0x7f070117;
		public static final int chat_from_text = 0x7f070119;
		public static final int chat_from_voice = 0x7f07011a;
		public static final int chat_from_voice_anim = 0x7f07011c;
		public static final int chat_from_voice_icon = 0x7f07011b;
		public static final int chat_from_voice_length = 0x7f07011d;
		public static final int chat_from_warp_view = 0x7f070115;
		public static final int chat_head = 0x7f07025c;
		public static final int chat_head_area = 0x7f07025b;
		public static final int chat_head_iv = 0x7f070110;
		public static final int chat_head_layout = 0x7f07010f;
		public static final int chat_item_content = 0x7f07025e;
		public static final int chat_keyborad_img = 0x7f070100;
		public static final int chat_message_content = 0x7f070261;
		public static final int chat_message_nickname = 0x7f07025f;
		public static final int chat_message_num = 0x7f07025d;
		public static final int chat_message_time = 0x7f070260;
		public static final int chat_rich_edit = 0x7f070102;
		public static final int chat_time = 0x7f070111;
		public static final int chat_time_tv = 0x7f07011e;
		public static final int chat_to_address = 0x7f070124;
		public static final int chat_to_gif_view = 0x7f070120;
		public static final int chat_to_image = 0x7f070122;
		public static final int chat_to_location = 0x7f070123;
		public static final int chat_to_text = 0x7f070125;
		public static final int chat_to_voice = 0x7f070126;
		public static final int chat_to_voice_anim = 0x7f070128;
		public static final int chat_to_voice_icon = 0x7f070127;
		public static final int chat_to_voice_length = 0x7f070129;
		public static final int chat_to_warp_view = 0x7f070121;
		public static final int chat_tools_btn = 0x7f070101;
		public static final int chat_tools_view = 0x7f070107;
		public static final int chat_voice_img = 0x7f0700ff;
		public static final int check_box = 0x7f0702ca;
		public static final int confirmorder_btn_buy = 0x7f07006b;
		public static final int confirmorder_ll_fwmd = 0x7f070073;
		public static final int confirmorder_rl_adress = 0x7f07006c;
		public static final int confirmorder_rl_payway = 0x7f070070;
		public static final int confirmorder_rl_root = 0x7f070066;
		public static final int confirmorder_tv_goodsnum = 0x7f070069;
		public static final int confirmorder_tv_goodssumjg = 0x7f07006a;
		public static final int confirmorder_tv_lxkf = 0x7f070075;
		public static final int confrimorder_tv_address = 0x7f07006e;
		public static final int confrimorder_tv_buystyle = 0x7f070071;
		public static final int confrimorder_tv_freight = 0x7f070072;
		public static final int confrimorder_tv_mendian = 0x7f070074;
		public static final int confrimorder_tv_name = 0x7f07006d;
		public static final int consumption_Layout = 0x7f07022d;
		public static final int consumption_name = 0x7f070276;
		public static final int consumption_value = 0x7f070277;
		public static final int contactitem_avatar = 0x7f07015d;
		public static final int container = 0x7f0701b5;
		public static final int content = 0x7f070138;
		public static final int content_001 = 0x7f070179;
		public static final int content_assess_rl = 0x7f070084;
		public static final int content_onez = 0x7f070154;
		public static final int create_user_name_tv = 0x7f07025a;
		public static final int da = 0x7f070166;
		public static final int daohang_detail_back = 0x7f070141;
		public static final int daohang_detail_func = 0x7f07014a;
		public static final int daohang_detail_head_title = 0x7f070142;
		public static final int daohang_detail_header = 0x7f070140;
		public static final int daohang_ll_right1 = 0x7f070143;
		public static final int daohang_ll_right1_iv = 0x7f070144;
		public static final int daohang_ll_right1_tv = 0x7f070145;
		public static final int daohang_ll_right2 = 0x7f070146;
		public static final int daohang_ll_right2_iv = 0x7f070147;
		public static final int daohang_ll_right2_tv = 0x7f070148;
		public static final int datepicker = 0x7f0702cb;
		public static final int day = 0x7f0702d0;
		public static final int dd = 0x7f070287;
		public static final int delete = 0x7f0700c0;
		public static final int dis_content_rl_spxq = 0x7f070086;
		public static final int dis_content_rl_tuijian = 0x7f070082;
		public static final int disabled = 0x7f070006;
		public static final int discontent_tv_jingjianum = 0x7f070085;
		public static final int disp_goodsXinhao = 0x7f07027f;
		public static final int disp_price = 0x7f0700db;
		public static final int dispa_content_buy = 0x7f070087;
		public static final int dispa_content_shopping = 0x7f070088;
		public static final int dispaching = 0x7f0702f2;
		public static final int dispatching_content_jdt = 0x7f070079;
		public static final int dispatching_lv_querendingdan = 0x7f07006f;
		public static final int dispatching_lv_shangpingtuijian = 0x7f070078;
		public static final int dispatching_mendian_list = 0x7f070089;
		public static final int dispatching_order_listview = 0x7f07009b;
		public static final int dispatching_search_listview = 0x7f07008a;
		public static final int dispatching_xiaoqu_list = 0x7f07008b;
		public static final int dispatchingcontent_ll_pingjia = 0x7f070083;
		public static final int dispatchingcontent_paynum = 0x7f070081;
		public static final int dispatchingcontent_webview = 0x7f0700ec;
		public static final int ds = 0x7f070176;
		public static final int el = 0x7f07019c;
		public static final int empImage = 0x7f07003f;
		public static final int emp_id = 0x7f070213;
		public static final int et_code = 0x7f0702b2;
		public static final int et_content = 0x7f07015a;
		public static final int et_jedao_address = 0x7f070247;
		public static final int et_name = 0x7f0702e2;
		public static final int et_new_pwd = 0x7f0702e5;
		public static final int et_ok_new_pwd = 0x7f0702e6;
		public static final int et_ok_pwd = 0x7f07014c;
		public static final int et_old_pwd = 0x7f0702e4;
		public static final int et_person_name = 0x7f070249;
		public static final int et_person_update = 0x7f070163;
		public static final int et_phone = 0x7f07024a;
		public static final int et_pwd = 0x7f07014b;
		public static final int et_search = 0x7f0702f4;
		public static final int et_username = 0x7f0701f2;
		public static final int et_xiaoqu_address = 0x7f070248;
		public static final int et_youbian = 0x7f07024b;
		public static final int face_btn_layout = 0x7f07010c;
		public static final int female = 0x7f070275;
		public static final int fill = 0x7f07000e;
		public static final int fix_bottom_lv = 0x7f070022;
		public static final int fl_inner = 0x7f0702a8;
		public static final int flip = 0x7f07000c;
		public static final int footer_progress = 0x7f0701f1;
		public static final int fragment_content = 0x7f070025;
		public static final int framelayout = 0x7f07007a;
		public static final int geng_text = 0x7f0702dc;
		public static final int gone_add_in_title = 0x7f07004a;
		public static final int gone_in_title = 0x7f070067;
		public static final int gone_in_top = 0x7f07005b;
		public static final int gone_iv_del = 0x7f070059;
		public static final int gone_ll1 = 0x7f0701e0;
		public static final int gone_ll2 = 0x7f0701e4;
		public static final int gone_ll4 = 0x7f0701e2;
		public static final int gone_ll_b = 0x7f070068;
		public static final int gone_ll_top = 0x7f0700ee;
		public static final int gone_tv = 0x7f0700ac;
		public static final int gone_tv_title = 0x7f0700a8;
		public static final int gong_lin = 0x7f0700f1;
		public static final int goodsName = 0x7f07027c;
		public static final int goodsPrice = 0x7f07027d;
		public static final int goodsXinhao = 0x7f070280;
		public static final int goodscontent_name = 0x7f07007e;
		public static final int goodscontent_xj = 0x7f07007f;
		public static final int goodscontent_yj = 0x7f070080;
		public static final int gridView = 0x7f070109;
		public static final int grid_imageView = 0x7f0701ed;
		public static final int grid_textView = 0x7f0701ee;
		public static final int grid_view = 0x7f070037;
		public static final int gridview = 0x7f070000;
		public static final int gv_mains = 0x7f070077;
		public static final int head_arrowImageView = 0x7f0702ae;
		public static final int head_contentLayout = 0x7f0702ad;
		public static final int head_lastUpdatedTextView = 0x7f0702b1;
		public static final int head_progressBar = 0x7f0702af;
		public static final int head_tipsTextView = 0x7f0702b0;
		public static final int home_rl_peitaozhongxin = 0x7f07020c;
		public static final int horizontal_list_view = 0x7f07003b;
		public static final int hours = 0x7f0702d1;
		public static final int ib_cha = 0x7f070186;
		public static final int ib_hao = 0x7f070185;
		public static final int icon = 0x7f070246;
		public static final int id_viewpager = 0x7f07019a;
		public static final int ig_lunar = 0x7f0702cd;
		public static final int ig_solar = 0x7f0702cc;
		public static final int imagezoomdialog_image = 0x7f0701b6;
		public static final int img = 0x7f0701d0;
		public static final int img_cus_Tel = 0x7f0700c9;
		public static final int img_layout = 0x7f070199;
		public static final int img_p_message = 0x7f07023b;
		public static final int img_p_myacc = 0x7f07022b;
		public static final int img_p_mycart = 0x7f070240;
		public static final int img_p_trans = 0x7f07022f;
		public static final int img_price = 0x7f0700e6;
		public static final int includbar_location = 0x7f0701b3;
		public static final int info_layout = 0x7f07015e;
		public static final int item_center_ll_tuijian = 0x7f0701bc;
		public static final int item_dispat_content_iv1 = 0x7f0701c1;
		public static final int item_dispat_content_iv2 = 0x7f0701c7;
		public static final int item_dispat_content_ll1 = 0x7f0701c0;
		public static final int item_dispat_content_ll1_v = 0x7f0701c5;
		public static final int item_dispat_content_ll2 = 0x7f0701c6;
		public static final int item_dispat_content_tv1 = 0x7f0701c2;
		public static final int item_dispat_content_tv1_nowprice = 0x7f0701c3;
		public static final int item_dispat_content_tv1_yuanprice = 0x7f0701c4;
		public static final int item_dispat_content_tv2 = 0x7f0701c8;
		public static final int item_dispat_content_tv2_nowprice1 = 0x7f0701c9;
		public static final int item_dispat_content_tv2_yuanprice1 = 0x7f0701ca;
		public static final int item_dispat_iv = 0x7f0701cc;
		public static final int item_dispat_title_iv = 0x7f0701bd;
		public static final int item_dispat_title_more = 0x7f0701bf;
		public static final int item_dispat_title_tv = 0x7f0701be;
		public static final int item_dispat_tv_content = 0x7f0701cd;
		public static final int item_dispat_tv_content1 = 0x7f0701dd;
		public static final int item_dispat_tv_kucun = 0x7f0701de;
		public static final int item_dispat_tv_nowprice = 0x7f0701ce;
		public static final int item_dispat_tv_yuanprice = 0x7f0701cf;
		public static final int item_goodsassess_iv = 0x7f0701d7;
		public static final int item_goodsassess_ratingbar = 0x7f0701d9;
		public static final int item_goodsassess_tv_content = 0x7f0701da;
		public static final int item_goodsassess_tv_hf = 0x7f0701dc;
		public static final int item_goodsassess_tv_name = 0x7f0701d8;
		public static final int item_goodsassess_tv_time = 0x7f0701db;
		public static final int item_left = 0x7f07024d;
		public static final int item_lishipingjia_content = 0x7f0701e5;
		public static final int item_lishipingjia_id = 0x7f0701e1;
		public static final int item_name = 0x7f0701e3;
		public static final int item_right = 0x7f070250;
		public static final int item_right_txt = 0x7f070251;
		public static final int item_search_tv_name = 0x7f0701df;
		public static final int item_sel_city_tv = 0x7f0701bb;
		public static final int item_shopping__iv = 0x7f0701e7;
		public static final int item_shopping_btn_jia = 0x7f0701ec;
		public static final int item_shopping_btn_jian = 0x7f0701ea;
		public static final int item_shopping_checkbox = 0x7f0701e6;
		public static final int item_shopping_et_num = 0x7f0701eb;
		public static final int item_shopping_tv_content = 0x7f0701e8;
		public static final int item_shopping_tv_money = 0x7f0701e9;
		public static final int item_so_tv_orderid = 0x7f0700ba;
		public static final int item_so_tv_stime = 0x7f0700bc;
		public static final int item_so_tv_szt = 0x7f0700bd;
		public static final int item_so_tv_title = 0x7f0700b9;
		public static final int item_so_tv_yaoqiu = 0x7f0700be;
		public static final int item_so_tv_yuyuetime = 0x7f0700bb;
		public static final int itemconfrimorder_tv_address = 0x7f0701ba;
		public static final int itemconfrimorder_tv_name = 0x7f0701b9;
		public static final int itemmendian_address = 0x7f0701d3;
		public static final int itemmendian_name = 0x7f0701d1;
		public static final int itemmendian_phone = 0x7f0701d4;
		public static final int itemmendian_xiaoqulist = 0x7f0701d2;
		public static final int itemxiaoqu_tv = 0x7f0701cb;
		public static final int iv_1 = 0x7f07021c;
		public static final int iv_2 = 0x7f07021e;
		public static final int iv_3 = 0x7f070220;
		public static final int iv_4 = 0x7f070222;
		public static final int iv_5 = 0x7f070226;
		public static final int iv_6 = 0x7f07022e;
		public static final int iv_7 = 0x7f070224;
		public static final int iv_8 = 0x7f070243;
		public static final int iv_9 = 0x7f07023f;
		public static final int iv_allxz = 0x7f0700ef;
		public static final int iv_details_image = 0x7f0701af;
		public static final int iv_dian = 0x7f070158;
		public static final int iv_icon = 0x7f07024e;
		public static final int iv_logo = 0x7f0701b1;
		public static final int iv_mains_icon = 0x7f0701d5;
		public static final int iv_mains_m = 0x7f070264;
		public static final int iv_news = 0x7f07021a;
		public static final int iv_p = 0x7f070236;
		public static final int iv_s = 0x7f070201;
		public static final int iv_search = 0x7f0702f3;
		public static final int iv_xx = 0x7f07023a;
		public static final int last_avatar_img = 0x7f07001f;
		public static final int layout_013 = 0x7f070152;
		public static final int layout_title = 0x7f07027a;
		public static final int left_btn = 0x7f0702de;
		public static final int lin_more = 0x7f0700fb;
		public static final int lin_no = 0x7f0700e7;
		public static final int ling = 0x7f07019d;
		public static final int list = 0x7f070150;
		public static final int list_footview = 0x7f0701ef;
		public static final int list_view = 0x7f070038;
		public static final int listview = 0x7f0701a9;
		public static final int ll1 = 0x7f07017d;
		public static final int ll_1 = 0x7f0702eb;
		public static final int ll_about = 0x7f07021d;
		public static final int ll_address = 0x7f07026b;
		public static final int ll_addv = 0x7f070295;
		public static final int ll_addview = 0x7f070294;
		public static final int ll_addvz = 0x7f070296;
		public static final int ll_adress = 0x7f0700cf;
		public static final int ll_bg = 0x7f0701a3;
		public static final int ll_call_telephone = 0x7f070010;
		public static final int ll_content = 0x7f0700d1;
		public static final int ll_contnet = 0x7f070175;
		public static final int ll_dingzi = 0x7f070205;
		public static final int ll_four1 = 0x7f070191;
		public static final int ll_gongcheng = 0x7f070208;
		public static final int ll_good = 0x7f070291;
		public static final int ll_head = 0x7f070184;
		public static final int ll_head2 = 0x7f070212;
		public static final int ll_integral = 0x7f07022a;
		public static final int ll_jishu = 0x7f07020a;
		public static final int ll_judgesystem = 0x7f070202;
		public static final int ll_left_top = 0x7f070206;
		public static final int ll_managerAddress = 0x7f070242;
		public static final int ll_money01 = 0x7f0702c0;
		public static final int ll_money02 = 0x7f0702c2;
		public static final int ll_money03 = 0x7f0702c5;
		public static final int ll_money04 = 0x7f0702c7;
		public static final int ll_money_lb = 0x7f0702c3;
		public static final int ll_mycart = 0x7f07023e;
		public static final int ll_news = 0x7f070219;
		public static final int ll_one1 = 0x7f070187;
		public static final int ll_one2 = 0x7f070189;
		public static final int ll_one3 = 0x7f070194;
		public static final int ll_personal_birthday = 0x7f070171;
		public static final int ll_personal_hui = 0x7f0702ba;
		public static final int ll_personal_information = 0x7f070229;
		public static final int ll_personal_mailbox = 0x7f07016d;
		public static final int ll_personal_name = 0x7f070169;
		public static final int ll_personal_nickname = 0x7f07016b;
		public static final int ll_personal_phone = 0x7f070173;
		public static final int ll_personal_sex = 0x7f07016f;
		public static final int ll_personal_username = 0x7f070167;
		public static final int ll_phone = 0x7f0700c7;
		public static final int ll_price01 = 0x7f0700dc;
		public static final int ll_price02 = 0x7f0700de;
		public static final int ll_price02_lb = 0x7f0702be;
		public static final int ll_price03 = 0x7f0700e0;
		public static final int ll_price04 = 0x7f0700e2;
		public static final int ll_price05 = 0x7f0700e4;
		public static final int ll_right = 0x7f070157;
		public static final int ll_s_staff = 0x7f0700d9;
		public static final int ll_s_steward = 0x7f0700d5;
		public static final int ll_s_team = 0x7f0700d7;
		public static final int ll_sd = 0x7f0702ed;
		public static final int ll_sex = 0x7f0700c5;
		public static final int ll_steward = 0x7f07026e;
		public static final int ll_three1 = 0x7f07018f;
		public static final int ll_time = 0x7f0700cb;
		public static final int ll_tsly = 0x7f07021b;
		public static final int ll_updatePwd = 0x7f070244;
		public static final int ll_username = 0x7f0700c3;
		public static final int ll_xiaoxi = 0x7f070239;
		public static final int ll_xieyi = 0x7f07021f;
		public static final int ll_xuanze = 0x7f0702bc;
		public static final int ll_yuanyi = 0x7f070207;
		public static final int ll_zi1 = 0x7f07018b;
		public static final int ll_zi2 = 0x7f07018d;
		public static final int ll_zi3 = 0x7f0701b0;
		public static final int login_account_edit = 0x7f07001b;
		public static final int login_account_tv = 0x7f070020;
		public static final int login_btn = 0x7f070021;
		public static final int login_forget_btn = 0x7f07001d;
		public static final int login_password_edit = 0x7f07001c;
		public static final int login_register_btn = 0x7f070023;
		public static final int look = 0x7f0701f9;
		public static final int lv_grid = 0x7f070161;
		public static final int lv_housekeeper_baojie = 0x7f0701a0;
		public static final int lv_housekeeper_fenpei = 0x7f0701a6;
		public static final int lv_housekeeper_paicheng = 0x7f0701aa;
		public static final int lv_housekeeper_paicheng_service = 0x7f0701ae;
		public static final int lv_housekeeperfragment = 0x7f070210;
		public static final int lv_news = 0x7f070049;
		public static final int lv_peisong = 0x7f07013f;
		public static final int lv_person = 0x7f0702d4;
		public static final int lv_toubit = 0x7f070197;
		public static final int ly_emotion = 0x7f07010a;
		public static final int lyle_scoll = 0x7f07029c;
		public static final int lyr_home_web = 0x7f0701fb;
		public static final int main_tab_address = 0x7f070029;
		public static final int main_tab_find_friend = 0x7f07002b;
		public static final int main_tab_findfriend_prospect_tv = 0x7f07002c;
		public static final int main_tab_fmessage_unread_tv = 0x7f07002a;
		public static final int main_tab_group = 0x7f070026;
		public static final int main_tab_more = 0x7f07002f;
		public static final int main_tab_new_tv = 0x7f07002d;
		public static final int main_tab_sayhi_new_tv = 0x7f07002e;
		public static final int main_tab_setting_new_tv = 0x7f070030;
		public static final int main_tab_unread_tv = 0x7f070028;
		public static final int main_tab_weixin = 0x7f070027;
		public static final int main_viewpager = 0x7f0700b7;
		public static final int male = 0x7f070274;
		public static final int manager_address_lv = 0x7f07027b;
		public static final int manualOnly = 0x7f070007;
		public static final int message = 0x7f070139;
		public static final int message_state = 0x7f070114;
		public static final int microphone_image_view = 0x7f070130;
		public static final int min = 0x7f0702d2;
		public static final int month = 0x7f0702cf;
		public static final int more_loading_str = 0x7f070256;
		public static final int morespace = 0x7f0700ea;
		public static final int msg_msg = 0x7f070253;
		public static final int msg_ok = 0x7f070254;
		public static final int msg_qx = 0x7f070255;
		public static final int mycity = 0x7f0702a4;
		public static final int myqu = 0x7f0702a5;
		public static final int negativeButton = 0x7f07013b;
		public static final int nick_name_edit = 0x7f070032;
		public static final int ok_btn = 0x7f07003a;
		public static final int orderGoodsNum = 0x7f070281;
		public static final int orderId = 0x7f07028a;
		public static final int orderMoney = 0x7f070283;
		public static final int orderStatus = 0x7f07028b;
		public static final int order_status = 0x7f070284;
		public static final int ovalLayout = 0x7f0701ff;
		public static final int page_indicator_other = 0x7f07007d;
		public static final int pager = 0x7f07007b;
		public static final int pager_ll_dian = 0x7f07007c;
		public static final int pagertitle = 0x7f0700b8;
		public static final int payway_rb_posshuaka = 0x7f0700ab;
		public static final int payway_rb_xianjin = 0x7f0700aa;
		public static final int payway_rg_zhifufangshi = 0x7f0700a9;
		public static final int pb = 0x7f07017a;
		public static final int personContext = 0x7f0702d7;
		public static final int personImage = 0x7f0702d5;
		public static final int personName = 0x7f0702d8;
		public static final int personNum = 0x7f0702da;
		public static final int person_btn = 0x7f0702db;
		public static final int personal_fuwupingjia = 0x7f07023d;
		public static final int personal_rl_jihuafuwu = 0x7f070231;
		public static final int personal_rl_peisong = 0x7f070235;
		public static final int personid = 0x7f0702d6;
		public static final int personimage1 = 0x7f070265;
		public static final int personimage2 = 0x7f070266;
		public static final int personimage3 = 0x7f070267;
		public static final int personimage4 = 0x7f070268;
		public static final int personimage5 = 0x7f070269;
		public static final int personimage6 = 0x7f07026a;
		public static final int personimage7 = 0x7f07026d;
		public static final int personimage8 = 0x7f070270;
		public static final int pic_info = 0x7f0700d3;
		public static final int pickdate = 0x7f070134;
		public static final int picktime = 0x7f070136;
		public static final int pointtext = 0x7f0701b4;
		public static final int popu_changenum_btn_jia = 0x7f0702a0;
		public static final int popu_changenum_btn_jian = 0x7f07029e;
		public static final int popu_changenum_et_num = 0x7f07029f;
		public static final int popu_changenum_qd = 0x7f0702a2;
		public static final int popu_changenum_qx = 0x7f0702a1;
		public static final int posName = 0x7f070214;
		public static final int posNumber = 0x7f070215;
		public static final int positiveButton = 0x7f07013a;
		public static final int postCode = 0x7f070290;
		public static final int progressBar = 0x7f0702e8;
		public static final int province = 0x7f0702a3;
		public static final int pullDownFromTop = 0x7f070008;
		public static final int pullFromEnd = 0x7f070009;
		public static final int pullFromStart = 0x7f07000a;
		public static final int pullUpFromBottom = 0x7f07000b;
		public static final int pull_refresh_list = 0x7f070108;
		public static final int pull_to_refresh_image = 0x7f0702a9;
		public static final int pull_to_refresh_progress = 0x7f0702aa;
		public static final int pull_to_refresh_sub_text = 0x7f0702ac;
		public static final int pull_to_refresh_text = 0x7f0702ab;
		public static final int queren = 0x7f070286;
		public static final int qx = 0x7f0702a6;
		public static final int radio0 = 0x7f0700b0;
		public static final int radio1 = 0x7f0700b1;
		public static final int radio2 = 0x7f0700b2;
		public static final int radio3 = 0x7f0700af;
		public static final int radio4 = 0x7f07013c;
		public static final int radioGroup = 0x7f0700ae;
		public static final int re_head = 0x7f07003d;
		public static final int realtabcontent = 0x7f0701fc;
		public static final int receiveAddress = 0x7f07028f;
		public static final int receivePerson = 0x7f07028d;
		public static final int reg_account_edit = 0x7f070031;
		public static final int reg_confirm_password_edit = 0x7f070034;
		public static final int reg_password_edit = 0x7f070033;
		public static final int renyuan = 0x7f0701ad;
		public static final int resize_lv = 0x7f07001e;
		public static final int right_btn = 0x7f0702e0;
		public static final int right_img_btn = 0x7f0702e1;
		public static final int right_layout = 0x7f0702df;
		public static final int rl_baojie = 0x7f0702b6;
		public static final int rl_call_tellphone = 0x7f070225;
		public static final int rl_college = 0x7f07020e;
		public static final int rl_daf = 0x7f070155;
		public static final int rl_dingzi = 0x7f0702b5;
		public static final int rl_gongchen = 0x7f0702b8;
		public static final int rl_help = 0x7f070221;
		public static final int rl_housekeeper = 0x7f070200;
		public static final int rl_hua = 0x7f0701a1;
		public static final int rl_jishu = 0x7f0702b9;
		public static final int rl_jujia = 0x7f070204;
		public static final int rl_project = 0x7f070211;
		public static final int rl_sm = 0x7f070223;
		public static final int rl_ss = 0x7f07003e;
		public static final int rl_yuanye = 0x7f0702b7;
		public static final int room_avatar = 0x7f070257;
		public static final int room_name_layout = 0x7f070258;
		public static final int room_name_tv = 0x7f070259;
		public static final int root_view = 0x7f0700f9;
		public static final int rotate = 0x7f07000d;
		public static final int rr_eamil = 0x7f070015;
		public static final int rr_s = 0x7f07029a;
		public static final int rr_verson = 0x7f070017;
		public static final int rr_wangzi = 0x7f070013;
		public static final int rubish_voice = 0x7f070131;
		public static final int score = 0x7f070272;
		public static final int scroll_ll = 0x7f070036;
		public static final int scroll_view = 0x7f070035;
		public static final int scrollview = 0x7f070002;
		public static final int search_ll_page = 0x7f0700a3;
		public static final int select_location = 0x7f07012d;
		public static final int select_photo = 0x7f07012b;
		public static final int send_btn = 0x7f070105;
		public static final int server_time = 0x7f0700cd;
		public static final int serviceClass_name = 0x7f070182;
		public static final int serviceClass_value = 0x7f070183;
		public static final int service_class = 0x7f0702d9;
		public static final int serviceorder_listview = 0x7f0700eb;
		public static final int sex = 0x7f070273;
		public static final int shopping_btn_ok = 0x7f0700f4;
		public static final int shopping_delete = 0x7f0700f0;
		public static final int shoppingcart_goodsnum = 0x7f0700f2;
		public static final int shoppingcart_goodssunmoney = 0x7f0700f3;
		public static final int show_face = 0x7f07012a;
		public static final int showdate = 0x7f070133;
		public static final int showtime = 0x7f070135;
		public static final int sl = 0x7f070298;
		public static final int ste_btn = 0x7f070218;
		public static final int stroke = 0x7f07000f;
		public static final int sv_l = 0x7f07017e;
		public static final int switch_account_btn = 0x7f070024;
		public static final int tag_key_chat_item_type = 0x7f070004;
		public static final int tag_key_chat_item_view = 0x7f070003;
		public static final int take_photo = 0x7f07012c;
		public static final int team_btn = 0x7f070217;
		public static final int tel = 0x7f07028e;
		public static final int text1_so = 0x7f070234;
		public static final int text2_ps = 0x7f070238;
		public static final int text_img = 0x7f070233;
		public static final int text_img2 = 0x7f070237;
		public static final int text_view = 0x7f0701f0;
		public static final int time_tv = 0x7f07010e;
		public static final int tips_icon = 0x7f0702e9;
		public static final int tips_msg = 0x7f0702ea;
		public static final int tishi = 0x7f07013e;
		public static final int title = 0x7f070137;
		public static final int title_re = 0x7f0700fa;
		public static final int title_tv = 0x7f070156;
		public static final int tj = 0x7f0702a7;
		public static final int topGroup = 0x7f070151;
		public static final int top_title_bar = 0x7f07001a;
		public static final int tubiao = 0x7f070153;
		public static final int tv1 = 0x7f070011;
		public static final int tv2 = 0x7f070014;
		public static final int tv3 = 0x7f070016;
		public static final int tv4 = 0x7f070018;
		public static final int tv_Birthday = 0x7f070172;
		public static final int tv_Mail = 0x7f07016e;
		public static final int tv_Mobile = 0x7f070174;
		public static final int tv_NickName = 0x7f07016c;
		public static final int tv_RealName = 0x7f07016a;
		public static final int tv_Sex = 0x7f070170;
		public static final int tv_UserAcc = 0x7f070168;
		public static final int tv_YgName = 0x7f07029b;
		public static final int tv_address = 0x7f07026c;
		public static final int tv_age = 0x7f070180;
		public static final int tv_call_01 = 0x7f070209;
		public static final int tv_call_02 = 0x7f07020b;
		public static final int tv_censusReg = 0x7f07018a;
		public static final int tv_content = 0x7f0700f6;
		public static final int tv_customerName = 0x7f0700c4;
		public static final int tv_customerSex = 0x7f0700c6;
		public static final int tv_customerTel = 0x7f0700c8;
		public static final int tv_d = 0x7f070019;
		public static final int tv_des = 0x7f070262;
		public static final int tv_down = 0x7f0700e9;
		public static final int tv_education = 0x7f070195;
		public static final int tv_email = 0x7f070044;
		public static final int tv_entrantDate = 0x7f070181;
		public static final int tv_func = 0x7f070203;
		public static final int tv_func_shop = 0x7f07020d;
		public static final int tv_fwxm = 0x7f0701ab;
		public static final int tv_go = 0x7f0700e8;
		public static final int tv_gongwei = 0x7f0702ec;
		public static final int tv_healthState = 0x7f070190;
		public static final int tv_height = 0x7f07018c;
		public static final int tv_housekeeper_name = 0x7f07020f;
		public static final int tv_hui = 0x7f0702bb;
		public static final int tv_introduce = 0x7f070198;
		public static final int tv_jiajian = 0x7f070279;
		public static final int tv_jifen = 0x7f070271;
		public static final int tv_m = 0x7f070288;
		public static final int tv_mains_name = 0x7f0701d6;
		public static final int tv_marry = 0x7f070188;
		public static final int tv_message = 0x7f07023c;
		public static final int tv_moblie = 0x7f070043;
		public static final int tv_money01 = 0x7f0702c1;
		public static final int tv_money02 = 0x7f0702c4;
		public static final int tv_money03 = 0x7f0702c6;
		public static final int tv_money04 = 0x7f0702c8;
		public static final int tv_msg = 0x7f07024f;
		public static final int tv_my = 0x7f0702ee;
		public static final int tv_myacc = 0x7f07022c;
		public static final int tv_mycart = 0x7f070241;
		public static final int tv_name = 0x7f070041;
		public static final int tv_nameDoor = 0x7f070192;
		public static final int tv_nuber = 0x7f0701a4;
		public static final int tv_number = 0x7f070263;
		public static final int tv_orderGoodsNum = 0x7f07027e;
		public static final int tv_orderNo = 0x7f0700c1;
		public static final int tv_orderStatusStr = 0x7f070282;
		public static final int tv_p = 0x7f070232;
		public static final int tv_person_time = 0x7f070164;
		public static final int tv_phone = 0x7f0701a5;
		public static final int tv_phone_nuber = 0x7f070012;
		public static final int tv_pic_info = 0x7f0700d4;
		public static final int tv_price01 = 0x7f0700dd;
		public static final int tv_price02 = 0x7f0700df;
		public static final int tv_price02f = 0x7f0702bf;
		public static final int tv_price03 = 0x7f0700e1;
		public static final int tv_price04 = 0x7f0700e3;
		public static final int tv_price05 = 0x7f0700e5;
		public static final int tv_projectName = 0x7f0700ca;
		public static final int tv_radio0 = 0x7f0700b4;
		public static final int tv_radio1 = 0x7f0700b5;
		public static final int tv_radio2 = 0x7f0700b6;
		public static final int tv_radio3 = 0x7f0700b3;
		public static final int tv_radio4 = 0x7f07013d;
		public static final int tv_s = 0x7f07014e;
		public static final int tv_s1 = 0x7f07014f;
		public static final int tv_s_staff = 0x7f0700da;
		public static final int tv_s_steward = 0x7f0700d6;
		public static final int tv_s_team = 0x7f0700d8;
		public static final int tv_scheduleTime = 0x7f0700cc;
		public static final int tv_sdf = 0x7f070299;
		public static final int tv_search = 0x7f0702f5;
		public static final int tv_send_who = 0x7f070252;
		public static final int tv_serch_mail = 0x7f07015c;
		public static final int tv_serverTime = 0x7f0700ce;
		public static final int tv_seviceAddrFamily = 0x7f0700d0;
		public static final int tv_seviceRequire = 0x7f0700d2;
		public static final int tv_sex = 0x7f07017f;
		public static final int tv_sex2 = 0x7f070196;
		public static final int tv_shen = 0x7f070162;
		public static final int tv_steward = 0x7f07026f;
		public static final int tv_submitTime = 0x7f0700c2;
		public static final int tv_sz = 0x7f070297;
		public static final int tv_telephone = 0x7f070227;
		public static final int tv_time = 0x7f0701ac;
		public static final int tv_title = 0x7f0700f5;
		public static final int tv_trans = 0x7f070230;
		public static final int tv_type = 0x7f070278;
		public static final int tv_username = 0x7f070040;
		public static final int tv_weight = 0x7f07018e;
		public static final int tv_workYear = 0x7f070193;
		public static final int tv_xuanze = 0x7f0702bd;
		public static final int tv_year = 0x7f0701a7;
		public static final int tv_years = 0x7f0701a2;
		public static final int tv_zh = 0x7f070042;
		public static final int tv_zuname = 0x7f0702ef;
		public static final int update_progress = 0x7f0702dd;
		public static final int user_id_tv = 0x7f070160;
		public static final int user_name_tv = 0x7f07015f;
		public static final int view1 = 0x7f0701b8;
		public static final int viewGroup = 0x7f07019b;
		public static final int view_pager = 0x7f07010b;
		public static final int voice_rect = 0x7f07012e;
		public static final int voice_seconds = 0x7f07012f;
		public static final int voice_tip = 0x7f070132;
		public static final int webView = 0x7f07017b;
		public static final int web_xieyi = 0x7f0702f0;
		public static final int webview = 0x7f070001;
		public static final int welcome_iv = 0x7f07003c;
		public static final int year = 0x7f0702ce;
	}

	public static final class layout {
		public static final int about_we = 0x7f030000;
		public static final int activity_login = 0x7f030001;
		public static final int activity_login_history = 0x7f030002;
		public static final int activity_main = 0x7f030003;
		public static final int activity_register = 0x7f030004;
		public static final int activity_room_info = 0x7f030005;
		public static final int activity_select_contacts = 0x7f030006;
		public static final int activity_welcome_select = 0x7f030007;
		public static final int add_friend = 0x7f030008;
		public static final int add_friend_is = 0x7f030009;
		public static final int add_friend_is_list = 0x7f03000a;
		public static final int add_friend_mail_item = 0x7f03000b;
		public static final int add_friend_mail_list = 0x7f03000c;
		public static final int aty_add_address = 0x7f03000d;
		public static final int aty_address_select = 0x7f03000e;
		public static final int aty_buy_immediately = 0x7f03000f;
		public static final int aty_confirmorder = 0x7f030010;
		public static final int aty_dispatching_assess = 0x7f030011;
		public static final int aty_dispatching_center = 0x7f030012;
		public static final int aty_dispatching_class = 0x7f030013;
		public static final int aty_dispatching_content = 0x7f030014;
		public static final int aty_dispatching_mendian = 0x7f030015;
		public static final int aty_dispatching_search = 0x7f030016;
		public static final int aty_dispatching_tuijian = 0x7f030017;
		public static final int aty_dispatching_xiaoqulist = 0x7f030018;
		public static final int aty_myorder = 0x7f030019;
		public static final int aty_order_assess = 0x7f03001a;
		public static final int aty_order_detail = 0x7f03001b;
		public static final int aty_search_select = 0x7f03001c;
		public static final int aty_select_city = 0x7f03001d;
		public static final int aty_selectpayway = 0x7f03001e;
		public static final int aty_service_pingjia = 0x7f03001f;
		public static final int aty_serviceorder = 0x7f030020;
		public static final int aty_serviceorder_adapter = 0x7f030021;
		public static final int aty_serviceorder_details = 0x7f030022;
		public static final int aty_serviceorder_jihuazhong = 0x7f030023;
		public static final int aty_serviceorder_lishipingjia = 0x7f030024;
		public static final int aty_shangpingxiangqingwebview = 0x7f030025;
		public static final int aty_shoppingtrolley = 0x7f030026;
		public static final int boda = 0x7f030027;
		public static final int chat = 0x7f030028;
		public static final int chat_bottom = 0x7f030029;
		public static final int chat_content_view = 0x7f03002a;
		public static final int chat_face_gridview = 0x7f03002b;
		public static final int chat_face_view = 0x7f03002c;
		public static final int chat_from_item_gif = 0x7f03002d;
		public static final int chat_from_item_image = 0x7f03002e;
		public static final int chat_from_item_location = 0x7f03002f;
		public static final int chat_from_item_text = 0x7f030030;
		public static final int chat_from_item_voice = 0x7f030031;
		public static final int chat_item_system = 0x7f030032;
		public static final int chat_to_item_gif = 0x7f030033;
		public static final int chat_to_item_image = 0x7f030034;
		public static final int chat_to_item_location = 0x7f030035;
		public static final int chat_to_item_text = 0x7f030036;
		public static final int chat_to_item_voice = 0x7f030037;
		public static final int chat_tools_view = 0x7f030038;
		public static final int chat_voice_window = 0x7f030039;
		public static final int ddabout_we = 0x7f03003a;
		public static final int dialog_loading = 0x7f03003b;
		public static final int dialog_normal_layout = 0x7f03003c;
		public static final int dingdan = 0x7f03003d;
		public static final int dispatching_navigationbar = 0x7f03003e;
		public static final int emotion_gridview = 0x7f03003f;
		public static final int exit = 0x7f030040;
		public static final int forget_ok_pwd = 0x7f030041;
		public static final int fragment_address = 0x7f030042;
		public static final int fragment_findfriend = 0x7f030043;
		public static final int fragment_me = 0x7f030044;
		public static final int fragment_weixin = 0x7f030045;
		public static final int friend_seach = 0x7f030046;
		public static final int get_user_list_view_item = 0x7f030047;
		public static final int grid_list = 0x7f030048;
		public static final int grid_list_item = 0x7f030049;
		public static final int grid_update_data = 0x7f03004a;
		public static final int grid_view_html = 0x7f03004b;
		public static final int groupitem = 0x7f03004c;
		public static final int help_activity = 0x7f03004d;
		public static final int hk_fenpei_baojie = 0x7f03004e;
		public static final int hk_fenpei_guanjia = 0x7f03004f;
		public static final int hk_fenpei_jishu = 0x7f030050;
		public static final int hk_fenpei_project = 0x7f030051;
		public static final int hk_fenpei_yuanyi = 0x7f030052;
		public static final int hk_paicheng_wei = 0x7f030053;
		public static final int hk_viewpager_paicheng = 0x7f030054;
		public static final int hk_viewpager_status = 0x7f030055;
		public static final int home_gridview = 0x7f030056;
		public static final int home_help_activity = 0x7f030057;
		public static final int housekeeper_baojie = 0x7f030058;
		public static final int housekeeper_baojie_item = 0x7f030059;
		public static final int housekeeper_dai_paicheng_item = 0x7f03005a;
		public static final int housekeeper_fenpei = 0x7f03005b;
		public static final int housekeeper_fenpei_item = 0x7f03005c;
		public static final int housekeeper_message_list = 0x7f03005d;
		public static final int housekeeper_paicheng = 0x7f03005e;
		public static final int housekeeper_paicheng_item = 0x7f03005f;
		public static final int housekeeper_paicheng_yiservice = 0x7f030060;
		public static final int housekeeper_status = 0x7f030061;
		public static final int housekeeper_status_information = 0x7f030062;
		public static final int includfragment = 0x7f030063;
		public static final int info_image = 0x7f030064;
		public static final int item_address = 0x7f030065;
		public static final int item_city = 0x7f030066;
		public static final int item_dispatching_tuijian = 0x7f030067;
		public static final int item_dispatching_xiaoqulist = 0x7f030068;
		public static final int item_dispatvhing_jjbh = 0x7f030069;
		public static final int item_dispatvhing_tuijian = 0x7f03006a;
		public static final int item_emotion = 0x7f03006b;
		public static final int item_mendianlist = 0x7f03006c;
		public static final int item_myorder = 0x7f03006d;
		public static final int item_ninegongge = 0x7f03006e;
		public static final int item_order_assess = 0x7f03006f;
		public static final int item_querendingdan = 0x7f030070;
		public static final int item_search_left = 0x7f030071;
		public static final int item_search_right = 0x7f030072;
		public static final int item_service_order = 0x7f030073;
		public static final int item_serviceorder_lishipingjia = 0x7f030074;
		public static final int item_shoppingtrolley = 0x7f030075;
		public static final int lay1_item = 0x7f030076;
		public static final int list_footview = 0x7f030077;
		public static final int login = 0x7f030078;
		public static final int login_dialog = 0x7f030079;
		public static final int lookfriendmessage = 0x7f03007a;
		public static final int lyr_home_guan_fragment = 0x7f03007b;
		public static final int lyractivity_home = 0x7f03007c;
		public static final int lyrhome_fragment = 0x7f03007d;
		public static final int lyrhome_housekeeperfragment = 0x7f03007e;
		public static final int lyrhome_housekeeperfragment_item = 0x7f03007f;
		public static final int lyrhome_morefragment = 0x7f030080;
		public static final int lyrhome_personal_center_fragment = 0x7f030081;
		public static final int lyrhometab_indicator = 0x7f030082;
		public static final int manager_address_item = 0x7f030083;
		public static final int message_item = 0x7f030084;
		public static final int message_item_xiang = 0x7f030085;
		public static final int messagedialog = 0x7f030086;
		public static final int messagedialogqxorok = 0x7f030087;
		public static final int more_loading = 0x7f030088;
		public static final int muc_room_list_view_item = 0x7f030089;
		public static final int nearly_message_list_item = 0x7f03008a;
		public static final int news = 0x7f03008b;
		public static final int news_item = 0x7f03008c;
		public static final int news_qiye = 0x7f03008d;
		public static final int news_video = 0x7f03008e;
		public static final int news_viewpager = 0x7f03008f;
		public static final int news_xiangqing = 0x7f030090;
		public static final int personal_center_data = 0x7f030091;
		public static final int personal_center_integral = 0x7f030092;
		public static final int personal_center_update_data = 0x7f030093;
		public static final int personal_consumption = 0x7f030094;
		public static final int personal_integral_guizhe = 0x7f030095;
		public static final int personal_integral_item = 0x7f030096;
		public static final int personal_manager_address = 0x7f030097;
		public static final int personal_peisong_item = 0x7f030098;
		public static final int personal_peisong_pj = 0x7f030099;
		public static final int personal_peisong_xiangqing = 0x7f03009a;
		public static final int personal_peisong_xiangqing_attr = 0x7f03009b;
		public static final int personal_peisong_xiangqing_good = 0x7f03009c;
		public static final int ping_jiao = 0x7f03009d;
		public static final int ping_jiao_item = 0x7f03009e;
		public static final int ping_jiao_steward = 0x7f03009f;
		public static final int popupw_change_num = 0x7f0300a0;
		public static final int provinces_layout = 0x7f0300a1;
		public static final int pull_to_refresh_header_horizontal = 0x7f0300a2;
		public static final int pull_to_refresh_header_vertical = 0x7f0300a3;
		public static final int pulldown_loading_view = 0x7f0300a4;
		public static final int pulllist_head = 0x7f0300a5;
		public static final int regist = 0x7f0300a6;
		public static final int regist_ok = 0x7f0300a7;
		public static final int retrieve_pwd = 0x7f0300a8;
		public static final int rl_details_diji_image_item = 0x7f0300a9;
		public static final int role_fenlei = 0x7f0300aa;
		public static final int role_fenlei_item = 0x7f0300ab;
		public static final int role_fenlei_list = 0x7f0300ac;
		public static final int role_grid_view_html = 0x7f0300ad;
		public static final int room_info_view_item = 0x7f0300ae;
		public static final int select_contacts_hor_list_item = 0x7f0300af;
		public static final int select_contacts_list_item = 0x7f0300b0;
		public static final int selectbirthday = 0x7f0300b1;
		public static final int selection_person = 0x7f0300b2;
		public static final int selection_person_item = 0x7f0300b3;
		public static final int send_eamil = 0x7f0300b4;
		public static final int softupdate_progress = 0x7f0300b5;
		public static final int top_title_bar = 0x7f0300b6;
		public static final int tousu_liuyan = 0x7f0300b7;
		public static final int update_pwd = 0x7f0300b8;
		public static final int user_agreement = 0x7f0300b9;
		public static final int user_list_view_item = 0x7f0300ba;
		public static final int view_tips = 0x7f0300bb;
		public static final int viewpager_util = 0x7f0300bc;
		public static final int work_experience_item = 0x7f0300bd;
		public static final int zhu = 0x7f0300be;
		public static final int zhuce_xiexi = 0x7f0300bf;
		public static final int zujian_dispatching_search = 0x7f0300c0;
	}

	public static final class menu {
		public static final int logo = 0x7f0c0000;
	}

	public static final class raw {
		public static final int chat_notify = 0x7f050000;
		public static final int city = 0x7f050001;
		public static final int shake = 0x7f050002;
		public static final int voice_start = 0x7f050003;
	}

	public static final class string {
		public static final int account_empty_error = 0x7f08006b;
		public static final int account_point = 0x7f080068;
		public static final int action_settings = 0x7f08000e;
		public static final int add_chat_ok_btn = 0x7f080080;
		public static final int app_name = 0x7f08000d;
		public static final int app_new = 0x7f080073;
		public static final int back = 0x7f080067;
		public static final int chat_camera = 0x7f080075;
		public static final int chat_face = 0x7f080077;
		public static final int chat_loc = 0x7f080076;
		public static final int chat_poto = 0x7f080074;
		public static final int china = 0x7f080006;
		public static final int confirm_password_empty_error = 0x7f08006d;
		public static final int confirm_password_point = 0x7f08006a;
		public static final int default_area = 0x7f08000b;
		public static final int default_code = 0x7f08000c;
		public static final int dispatching_head_title = 0x7f080011;
		public static final int dispatching_hot_class = 0x7f080014;
		public static final int dispatching_jjbh = 0x7f08001b;
		public static final int dispatching_more = 0x7f08001c;
		public static final int get_more = 0x7f080052;
		public static final int hello_world = 0x7f08000f;
		public static final int hotclass_cyms = 0x7f080016;
		public static final int hotclass_gdfl = 0x7f08001a;
		public static final int hotclass_jjbh = 0x7f080015;
		public static final int hotclass_lr = 0x7f080019;
		public static final int hotclass_shfw = 0x7f080017;
		public static final int hotclass_ylxx = 0x7f080018;
		public static final int housekeeper_adapter_name = 0x7f08005a;
		public static final int housekeeper_adapter_nuber = 0x7f08005b;
		public static final int housekeeper_adapter_phone = 0x7f08005d;
		public static final int housekeeper_adapter_sertime = 0x7f08005e;
		public static final int housekeeper_adapter_time = 0x7f08005c;
		public static final int housekeeper_dai = 0x7f080058;
		public static final int housekeeper_service = 0x7f080059;
		public static final int housekeeper_yi = 0x7f080057;
		public static final int indonesia = 0x7f08000a;
		public static final int item_so_time = 0x7f08004f;
		public static final int item_so_yaoqiu = 0x7f080051;
		public static final int item_so_zhuangtai = 0x7f080050;
		public static final int login_forget_password = 0x7f080063;
		public static final int login_login = 0x7f080064;
		public static final int login_password_tip = 0x7f080061;
		public static final int main_addcontact = 0x7f080071;
		public static final int main_contact = 0x7f080070;
		public static final int main_more = 0x7f080072;
		public static final int main_title = 0x7f08006f;
		public static final int malaysia = 0x7f080008;
		public static final int more_copyright_botmmon = 0x7f080060;
		public static final int more_copyright_top = 0x7f08005f;
		public static final int motalk_chat_message_failed = 0x7f08007f;
		public static final int motalk_chat_message_sended = 0x7f08007e;
		public static final int motalk_chat_message_sending = 0x7f08007d;
		public static final int motalk_voice_chat_tip_1 = 0x7f080079;
		public static final int motalk_voice_chat_tip_2 = 0x7f08007a;
		public static final int motalk_voice_chat_tip_3 = 0x7f08007b;
		public static final int motalk_voice_chat_tip_4 = 0x7f08007c;
		public static final int page_addaddress = 0x7f080043;
		public static final int page_adress_qu = 0x7f080039;
		public static final int page_adress_shi = 0x7f080038;
		public static final int page_adress_xz = 0x7f080037;
		public static final int page_assess = 0x7f080045;
		public static final int page_changeadress = 0x7f080042;
		public static final int page_cityselect = 0x7f080044;
		public static final int page_confirmorder = 0x7f08003f;
		public static final int page_grid_oder = 0x7f080036;
		public static final int page_home_grid = 0x7f080035;
		public static final int page_housekeeper_baojie = 0x7f080031;
		public static final int page_housekeeper_fenpei = 0x7f080032;
		public static final int page_housekeeper_message_item = 0x7f08002e;
		public static final int page_housekeeper_message_list = 0x7f08002d;
		public static final int page_housekeeper_paicheng = 0x7f08001f;
		public static final int page_housekeeper_pingjia = 0x7f08002f;
		public static final int page_housekeeper_pingjia_front = 0x7f080030;
		public static final int page_housekeeper_service = 0x7f080020;
		public static final int page_housekeeper_status = 0x7f080021;
		public static final int page_login = 0x7f080028;
		public static final int page_more_about = 0x7f080034;
		public static final int page_more_eamil = 0x7f08003a;
		public static final int page_more_tsly = 0x7f080033;
		public static final int page_moreclass = 0x7f08001d;
		public static final int page_myorder = 0x7f080047;
		public static final int page_news = 0x7f08003b;
		public static final int page_news_xiangqing = 0x7f08003c;
		public static final int page_orderassess = 0x7f080049;
		public static final int page_orderdetail = 0x7f080048;
		public static final int page_peisongliebiao = 0x7f08001e;
		public static final int page_personal_data = 0x7f080022;
		public static final int page_personal_dingdan = 0x7f080024;
		public static final int page_personal_dingdan_PJ = 0x7f080026;
		public static final int page_personal_dingdan_xiangqing = 0x7f080025;
		public static final int page_personal_integral = 0x7f080023;
		public static final int page_personal_update_data = 0x7f080027;
		public static final int page_regist = 0x7f08002b;
		public static final int page_retrieve_pwd = 0x7f080029;
		public static final int page_selectadress = 0x7f080040;
		public static final int page_serviceorder = 0x7f08004a;
		public static final int page_serviceorder_pingjia = 0x7f08004b;
		public static final int page_setting_pwd = 0x7f08002c;
		public static final int page_shangpingxiangqing = 0x7f08003d;
		public static final int page_shoppingtrolley = 0x7f080046;
		public static final int page_tuijianshangping = 0x7f08003e;
		public static final int page_update_pwd = 0x7f08002a;
		public static final int page_zhifufangshi = 0x7f080041;
		public static final int password_confirm_password_not_match = 0x7f08006e;
		public static final int password_empty_error = 0x7f08006c;
		public static final int password_point = 0x7f080069;
		public static final int pull_to_refresh = 0x7f080054;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080003;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080005;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f080004;
		public static final int pull_to_refresh_pull_label = 0x7f080000;
		public static final int pull_to_refresh_refreshing_label = 0x7f080002;
		public static final int pull_to_refresh_release_label = 0x7f080001;
		public static final int refreshing = 0x7f080055;
		public static final int register = 0x7f080065;
		public static final int release_to_refresh = 0x7f080053;
		public static final int search_btn_text = 0x7f080013;
		public static final int search_edit_hint = 0x7f080012;
		public static final int send = 0x7f080078;
		public static final int serviceorder_fuwuzhong = 0x7f08004d;
		public static final int serviceorder_jihuazhong = 0x7f08004c;
		public static final int serviceorder_yiwancheng = 0x7f08004e;
		public static final int singapore = 0x7f080009;
		public static final int switch_account = 0x7f080062;
		public static final int taiwan = 0x7f080007;
		public static final int test_text = 0x7f080066;
		public static final int tishi = 0x7f080010;
		public static final int title_activity_logo = 0x7f080081;
		public static final int updating = 0x7f080056;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0b0000;
		/**  Application theme.
         */
		public static final int AppTheme = 0x7f0b0002;
		public static final int ChattingUIContent = 0x7f0b001e;
		public static final int ChattingUISplit = 0x7f0b001d;
		public static final int ChattingUISystem = 0x7f0b001f;
		public static final int Dialog = 0x7f0b0027;
		public static final int HyperText = 0x7f0b001a;

		public static final int MMAnimation_Activity = 0x7f0b0011;
		public static final int MMBlock = 0x7f0b001c;
		public static final int MMButton = 0x7f0b0019;
		public static final int MMCheckBox = 0x7f0b000f;
		public static final int MMEditText = 0x7f0b0014;
		public static final int MMLabelSplit = 0x7f0b0018;
		public static final int MMLineEditPass = 0x7f0b0016;
		public static final int MMLineEditText = 0x7f0b0015;
		public static final int MMListView = 0x7f0b0010;
		public static final int MMTabButton = 0x7f0b0013;
		public static final int MMTitle = 0x7f0b0012;
		public static final int MMTheme_Basic = 0x7f0b000e;
		public static final int MyDialog = 0x7f0b0001;
		public static final int MyDialogs = 0x7f0b000d;
		public static final int MyRatingBar = 0x7f0b000b;
		public static final int NavPage = 0x7f0b0017;
		public static final int RegUIHyperText = 0x7f0b001b;
		public static final int Transparent = 0x7f0b000a;
		public static final int Transparentq = 0x7f0b0009;
		public static final int content_fields_style = 0x7f0b0008;
		public static final int content_text_style = 0x7f0b0007;
		public static final int detail_head_title = 0x7f0b0003;
		public static final int margin_left_right = 0x7f0b0005;
		public static final int margin_space = 0x7f0b0004;
		public static final int mmdialog = 0x7f0b0020;
		public static final int mystyle = 0x7f0b000c;
		public static final int sdw_79351b = 0x7f0b0024;
		public static final int sdw_white = 0x7f0b0023;
		public static final int text_15_666666_sdw = 0x7f0b0026;
		public static final int text_15_ffffff_sdw = 0x7f0b0025;
		public static final int text_16_666666 = 0x7f0b0022;
		public static final int text_18_ffffff = 0x7f0b0021;
		public static final int title_text_style = 0x7f0b0006;
	}

	public static final class styleable {
		/** Attributes that can be used with a CircleFlowIndicator.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #CircleFlowIndicator_activeColor com.pelronix.yimiguanjia:activeColor}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleFlowIndicator_activeRadius com.pelronix.yimiguanjia:activeRadius}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleFlowIndicator_activeType com.pelronix.yimiguanjia:activeType}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleFlowIndicator_centered com.pelronix.yimiguanjia:centered}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleFlowIndicator_circleSeparation com.pelronix.yimiguanjia:circleSeparation}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleFlowIndicator_fadeOut com.pelronix.yimiguanjia:fadeOut}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleFlowIndicator_inactiveColor com.pelronix.yimiguanjia:inactiveColor}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleFlowIndicator_inactiveType com.pelronix.yimiguanjia:inactiveType}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleFlowIndicator_radius com.pelronix.yimiguanjia:radius}</code></td><td></td></tr>
       </table>
       @see #CircleFlowIndicator_activeColor
       @see #CircleFlowIndicator_activeRadius
       @see #CircleFlowIndicator_activeType
       @see #CircleFlowIndicator_centered
       @see #CircleFlowIndicator_circleSeparation
       @see #CircleFlowIndicator_fadeOut
       @see #CircleFlowIndicator_inactiveColor
       @see #CircleFlowIndicator_inactiveType
       @see #CircleFlowIndicator_radius
    */
		public static final int[] CircleFlowIndicator = { 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#activeColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:activeColor
        */
		public static final int CircleFlowIndicator_activeColor = 0;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#activeRadius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:activeRadius
        */
		public static final int CircleFlowIndicator_activeRadius = 8;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#activeType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:activeType
        */
		public static final int CircleFlowIndicator_activeType = 6;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#centered}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:centered
        */
		public static final int CircleFlowIndicator_centered = 3;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#circleSeparation}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:circleSeparation
        */
		public static final int CircleFlowIndicator_circleSeparation = 7;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#fadeOut}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:fadeOut
        */
		public static final int CircleFlowIndicator_fadeOut = 4;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#inactiveColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:inactiveColor
        */
		public static final int CircleFlowIndicator_inactiveColor = 1;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#inactiveType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:inactiveType
        */
		public static final int CircleFlowIndicator_inactiveType = 5;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#radius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr name com.pelronix.yimiguanjia:radius
        */
		public static final int CircleFlowIndicator_radius = 2;
		/** Attributes that can be used with a CircleImageView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #CircleImageView_border_color com.pelronix.yimiguanjia:border_color}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleImageView_border_overlay com.pelronix.yimiguanjia:border_overlay}</code></td><td></td></tr>
       <tr><td><code>{@link #CircleImageView_border_width com.pelronix.yimiguanjia:border_width}</code></td><td></td></tr>
       </table>
       @see #CircleImageView_border_color
       @see #CircleImageView_border_overlay
       @see #CircleImageView_border_width
    */
		public static final int[] CircleImageView = { 0x7f010022, 0x7f010023, 0x7f010024 };
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.

          @attr name com.pelronix.yimiguanjia:border_color
        */
		public static final int CircleImageView_border_color = 1;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#border_overlay}
          attribute's value can be found in the {@link #CircleImageView} array.

          @attr name com.pelronix.yimiguanjia:border_overlay
        */
		public static final int CircleImageView_border_overlay = 2;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.

          @attr name com.pelronix.yimiguanjia:border_width
        */
		public static final int CircleImageView_border_width = 0;
		/** Attributes that can be used with a HorizontalListView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #HorizontalListView_android_divider android:divider}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalListView_android_fadingEdgeLength android:fadingEdgeLength}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalListView_android_requiresFadingEdge android:requiresFadingEdge}</code></td><td></td></tr>
       <tr><td><code>{@link #HorizontalListView_dividerWidth com.pelronix.yimiguanjia:dividerWidth}</code></td><td></td></tr>
       </table>
       @see #HorizontalListView_android_divider
       @see #HorizontalListView_android_fadingEdgeLength
       @see #HorizontalListView_android_requiresFadingEdge
       @see #HorizontalListView_dividerWidth
    */
		public static final int[] HorizontalListView = { 0x010100e0, 0x01010129, 0x010103a5, 0x7f010021 };
		/**
          <p>This symbol is the offset where the {@link android.R.attr#divider}
          attribute's value can be found in the {@link #HorizontalListView} array.

          @attr name android:divider
        */
		public static final int HorizontalListView_android_divider = 1;
		/**
          <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
          attribute's value can be found in the {@link #HorizontalListView} array.

          @attr name android:fadingEdgeLength
        */
		public static final int HorizontalListView_android_fadingEdgeLength = 0;
		/**
          <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
          attribute's value can be found in the {@link #HorizontalListView} array.

          @attr name android:requiresFadingEdge
        */
		public static final int HorizontalListView_android_requiresFadingEdge = 2;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#dividerWidth}
          attribute's value can be found in the {@link #HorizontalListView} array.

          @attr name com.pelronix.yimiguanjia:dividerWidth
        */
		public static final int HorizontalListView_dividerWidth = 3;
		/** Attributes that can be used with a PullToRefresh.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.pelronix.yimiguanjia:ptrAdapterViewBackground}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.pelronix.yimiguanjia:ptrAnimationStyle}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawable com.pelronix.yimiguanjia:ptrDrawable}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.pelronix.yimiguanjia:ptrDrawableBottom}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.pelronix.yimiguanjia:ptrDrawableEnd}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.pelronix.yimiguanjia:ptrDrawableStart}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.pelronix.yimiguanjia:ptrDrawableTop}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.pelronix.yimiguanjia:ptrHeaderBackground}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.pelronix.yimiguanjia:ptrHeaderSubTextColor}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.pelronix.yimiguanjia:ptrHeaderTextAppearance}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.pelronix.yimiguanjia:ptrHeaderTextColor}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.pelronix.yimiguanjia:ptrListViewExtrasEnabled}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrMode com.pelronix.yimiguanjia:ptrMode}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.pelronix.yimiguanjia:ptrOverScroll}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.pelronix.yimiguanjia:ptrRefreshableViewBackground}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.pelronix.yimiguanjia:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.pelronix.yimiguanjia:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.pelronix.yimiguanjia:ptrShowIndicator}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.pelronix.yimiguanjia:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
       </table>
       @see #PullToRefresh_ptrAdapterViewBackground
       @see #PullToRefresh_ptrAnimationStyle
       @see #PullToRefresh_ptrDrawable
       @see #PullToRefresh_ptrDrawableBottom
       @see #PullToRefresh_ptrDrawableEnd
       @see #PullToRefresh_ptrDrawableStart
       @see #PullToRefresh_ptrDrawableTop
       @see #PullToRefresh_ptrHeaderBackground
       @see #PullToRefresh_ptrHeaderSubTextColor
       @see #PullToRefresh_ptrHeaderTextAppearance
       @see #PullToRefresh_ptrHeaderTextColor
       @see #PullToRefresh_ptrListViewExtrasEnabled
       @see #PullToRefresh_ptrMode
       @see #PullToRefresh_ptrOverScroll
       @see #PullToRefresh_ptrRefreshableViewBackground
       @see #PullToRefresh_ptrRotateDrawableWhilePulling
       @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
       @see #PullToRefresh_ptrShowIndicator
       @see #PullToRefresh_ptrSubHeaderTextAppearance
    */
		public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrAdapterViewBackground
        */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrAnimationStyle
        */
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrDrawable
        */
		public static final int PullToRefresh_ptrDrawable = 6;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrDrawableBottom
        */
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrDrawableEnd
        */
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrDrawableStart
        */
		public static final int PullToRefresh_ptrDrawableStart = 7;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrDrawableTop
        */
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrHeaderBackground
        */
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrHeaderSubTextColor
        */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrHeaderTextAppearance
        */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrHeaderTextColor
        */
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrListViewExtrasEnabled
        */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrMode
        */
		public static final int PullToRefresh_ptrMode = 4;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrOverScroll
        */
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrRefreshableViewBackground
        */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrRotateDrawableWhilePulling
        */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrScrollingWhileRefreshingEnabled
        */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrShowIndicator
        */
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.pelronix.yimiguanjia:ptrSubHeaderTextAppearance
        */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/** Attributes that can be used with a ViewFlow.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #ViewFlow_sidebuffer com.pelronix.yimiguanjia:sidebuffer}</code></td><td></td></tr>
       </table>
       @see #ViewFlow_sidebuffer
    */
		public static final int[] ViewFlow = { 0x7f010016 };
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#sidebuffer}
          attribute's value can be found in the {@link #ViewFlow} array.

          @attr name com.pelronix.yimiguanjia:sidebuffer
        */
		public static final int ViewFlow_sidebuffer = 0;
		/** Attributes that can be used with a roundedimageview.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #roundedimageview_border_inside_color com.pelronix.yimiguanjia:border_inside_color}</code></td><td></td></tr>
       <tr><td><code>{@link #roundedimageview_border_outside_color com.pelronix.yimiguanjia:border_outside_color}</code></td><td></td></tr>
       <tr><td><code>{@link #roundedimageview_border_thickness com.pelronix.yimiguanjia:border_thickness}</code></td><td></td></tr>
       </table>
       @see #roundedimageview_border_inside_color
       @see #roundedimageview_border_outside_color
       @see #roundedimageview_border_thickness
    */
		public static final int[] roundedimageview = { 0x7f010013, 0x7f010014, 0x7f010015 };
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#border_inside_color}
          attribute's value can be found in the {@link #roundedimageview} array.

          @attr name com.pelronix.yimiguanjia:border_inside_color
        */
		public static final int roundedimageview_border_inside_color = 1;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#border_outside_color}
          attribute's value can be found in the {@link #roundedimageview} array.

          @attr name com.pelronix.yimiguanjia:border_outside_color
        */
		public static final int roundedimageview_border_outside_color = 2;
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#border_thickness}
          attribute's value can be found in the {@link #roundedimageview} array.

          @attr name com.pelronix.yimiguanjia:border_thickness
        */
		public static final int roundedimageview_border_thickness = 0;
		/** Attributes that can be used with a swipelistviewstyle.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #swipelistviewstyle_right_width com.pelronix.yimiguanjia:right_width}</code></td><td></td></tr>
       </table>
       @see #swipelistviewstyle_right_width
    */
		public static final int[] swipelistviewstyle = { 0x7f010020 };
		/**
          <p>This symbol is the offset where the {@link com.pelronix.yimiguanjia.R.attr#right_width}
          attribute's value can be found in the {@link #swipelistviewstyle} array.

          @attr name com.pelronix.yimiguanjia:right_width
        */
		public static final int swipelistviewstyle_right_width = 0;
	};
}
