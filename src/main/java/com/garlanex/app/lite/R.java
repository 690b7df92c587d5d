package com.garlanex.app.lite;

public final class R {
	public static final class anim {
		public static final int umeng_fb_audio_play_anim=0x7f050026;
		public static final int umeng_fb_dialog_enter_anim=0x7f050027;
		public static final int umeng_fb_dialog_exit_anim=0x7f050028;
	}
	public static final class array {
		public static final int umeng_fb_contact_key_array=0x7f0c0000;
		public static final int umeng_fb_contact_type_array=0x7f0c0001;
		public static final int umeng_fb_tabs_title=0x7f0c0002;
	}
	public static final class attr {
		public static final int layoutManager=0x7f010124;
		public static final int reverseLayout=0x7f010126;
		public static final int spanCount=0x7f010125;
		public static final int stackFromEnd=0x7f010127;
	}
	public static final class color {
		public static final int umeng_fb_audo_dialog_bg=0x7f0d0084;
		public static final int umeng_fb_background=0x7f0d0085;
		public static final int umeng_fb_gray=0x7f0d0086;
		public static final int umeng_fb_lightblue=0x7f0d0087;
		public static final int umeng_fb_line=0x7f0d0088;
		public static final int umeng_fb_secondary_text_light=0x7f0d0089;
		public static final int umeng_fb_tab_bg_pressed=0x7f0d008a;
		public static final int umeng_fb_white=0x7f0d008b;
	}
	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f080088;
		public static final int item_touch_helper_swipe_escape_max_velocity=0x7f080089;
		public static final int item_touch_helper_swipe_escape_velocity=0x7f08008a;
		public static final int umeng_fb_item_content_size=0x7f08008f;
		public static final int umeng_fb_item_height=0x7f080090;
		public static final int umeng_fb_item_line_height=0x7f080091;
		public static final int umeng_fb_item_time_size=0x7f080092;
		public static final int umeng_fb_normal_size=0x7f080093;
		public static final int umeng_fb_record_btn_text_size=0x7f080094;
		public static final int umeng_fb_spinner_padding_left=0x7f080095;
	}
    public static final class drawable {
		public static final int umeng_fb_action_replay=0x7f0200f7;
		public static final int umeng_fb_arrow_right=0x7f0200f8;
		public static final int umeng_fb_audio_dialog_cancel=0x7f0200f9;
		public static final int umeng_fb_audio_dialog_content=0x7f0200fa;
		public static final int umeng_fb_audio_play_01=0x7f0200fb;
		public static final int umeng_fb_audio_play_02=0x7f0200fc;
		public static final int umeng_fb_audio_play_03=0x7f0200fd;
		public static final int umeng_fb_audio_play_bg=0x7f0200fe;
		public static final int umeng_fb_help_tab_bg=0x7f0200ff;
		public static final int umeng_fb_keyboard=0x7f020100;
		public static final int umeng_fb_plus=0x7f020101;
		public static final int umeng_fb_record=0x7f020102;
		public static final int umeng_fb_round_white_bg=0x7f020103;
	}
	public static final class id {
		public static final int fb_reply_item_view_line=0x7f0e0221;
		public static final int fb_reply_item_view_tag=0x7f0e0220;
		public static final int item_touch_helper_previous_elevation=0x7f0e0005;
		public static final int umeng_fb_action_collapse=0x7f0e0211;
		public static final int umeng_fb_audio_dialog_count_down_tag_tv=0x7f0e020f;
		public static final int umeng_fb_audio_dialog_count_down_tv=0x7f0e020d;
		public static final int umeng_fb_audio_dialog_count_tv=0x7f0e020e;
		public static final int umeng_fb_audio_dialog_layout=0x7f0e020c;
		public static final int umeng_fb_contact_spinner=0x7f0e021b;
		public static final int umeng_fb_contact_title=0x7f0e0210;
		public static final int umeng_fb_container=0x7f0e0209;
		public static final int umeng_fb_help_pager=0x7f0e020b;
		public static final int umeng_fb_help_tabs=0x7f0e020a;
		public static final int umeng_fb_image_detail_imageview=0x7f0e0217;
		public static final int umeng_fb_input_layout=0x7f0e0218;
		public static final int umeng_fb_keyboard_tag_btn=0x7f0e0222;
		public static final int umeng_fb_plus_btn=0x7f0e021f;
		public static final int umeng_fb_question=0x7f0e0216;
		public static final int umeng_fb_record_btn=0x7f0e0223;
		public static final int umeng_fb_record_tag_btn=0x7f0e021e;
		public static final int umeng_fb_reply_audio_duration=0x7f0e0227;
		public static final int umeng_fb_reply_audio_layout=0x7f0e0225;
		public static final int umeng_fb_reply_audio_play_anim=0x7f0e0226;
		public static final int umeng_fb_reply_content=0x7f0e022a;
		public static final int umeng_fb_reply_content_layout=0x7f0e0224;
		public static final int umeng_fb_reply_date=0x7f0e0228;
		public static final int umeng_fb_reply_image=0x7f0e022b;
		public static final int umeng_fb_reply_item_view_line=0x7f0e021a;
		public static final int umeng_fb_reply_item_view_tag=0x7f0e0219;
		public static final int umeng_fb_reply_list=0x7f0e0215;
		public static final int umeng_fb_resend=0x7f0e0229;
		public static final int umeng_fb_send_btn=0x7f0e021c;
		public static final int umeng_fb_send_content=0x7f0e021d;
		public static final int umeng_fb_send_layout=0x7f0e0213;
		public static final int umeng_fb_spinnerTarget=0x7f0e0212;
		public static final int umeng_fb_swipe_container=0x7f0e0214;
		public static final int umeng_fb_welcome_info=0x7f0e022c;
	}
	public static final class layout {
		public static final int umeng_fb_activity_conversation=0x7f040097;
		public static final int umeng_fb_activity_help=0x7f040098;
		public static final int umeng_fb_audio_dialog=0x7f040099;
		public static final int umeng_fb_contact=0x7f04009a;
		public static final int umeng_fb_contact_spinner=0x7f04009b;
		public static final int umeng_fb_fragment=0x7f04009c;
		public static final int umeng_fb_fragment_question=0x7f04009d;
		public static final int umeng_fb_image_dialog=0x7f04009e;
		public static final int umeng_fb_input_contact=0x7f04009f;
		public static final int umeng_fb_input_conversation=0x7f0400a0;
		public static final int umeng_fb_input_conversation_audio=0x7f0400a1;
		public static final int umeng_fb_reply_item_audio=0x7f0400a2;
		public static final int umeng_fb_reply_item_image=0x7f0400a3;
		public static final int umeng_fb_reply_item_text=0x7f0400a4;
		public static final int umeng_fb_welcome_item=0x7f0400a5;
	}
	public static final class string {
		public static final int app_name=0x7f070054;
		public static final int umeng_fb_back=0x7f07002b;
		public static final int umeng_fb_change_contact_title=0x7f07002c;
		public static final int umeng_fb_contact_email=0x7f07002d;
		public static final int umeng_fb_contact_info=0x7f07002e;
		public static final int umeng_fb_contact_info_hint=0x7f07002f;
		public static final int umeng_fb_contact_key_email=0x7f070030;
		public static final int umeng_fb_contact_key_other=0x7f070031;
		public static final int umeng_fb_contact_key_phone=0x7f070032;
		public static final int umeng_fb_contact_key_qq=0x7f070033;
		public static final int umeng_fb_contact_other=0x7f070034;
		public static final int umeng_fb_contact_phone=0x7f070035;
		public static final int umeng_fb_contact_qq=0x7f070036;
		public static final int umeng_fb_contact_save=0x7f070037;
		public static final int umeng_fb_count_down=0x7f070038;
		public static final int umeng_fb_feedback=0x7f070039;
		public static final int umeng_fb_no_record_permission=0x7f07003a;
		public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f07003b;
		public static final int umeng_fb_notification_content_formatter_single_msg=0x7f07003c;
		public static final int umeng_fb_notification_ticker_text=0x7f07003d;
		public static final int umeng_fb_please_select_picture=0x7f07003e;
		public static final int umeng_fb_press_speech=0x7f07003f;
		public static final int umeng_fb_questions_anwser=0x7f070233;
		public static final int umeng_fb_questions_question=0x7f070234;
		public static final int umeng_fb_record_fail=0x7f070040;
		public static final int umeng_fb_record_time_short=0x7f070041;
		public static final int umeng_fb_release_cancel=0x7f070042;
		public static final int umeng_fb_release_send=0x7f070043;
		public static final int umeng_fb_reply_content_default=0x7f070044;
		public static final int umeng_fb_send=0x7f070045;
		public static final int umeng_fb_send_fail=0x7f070046;
		public static final int umeng_fb_sending=0x7f070047;
		public static final int umeng_fb_slide_up_cancel=0x7f070048;
		public static final int umeng_fb_time_minutes_ago=0x7f070049;
		public static final int umeng_fb_time_pre_year_format=0x7f07004a;
		public static final int umeng_fb_time_right_now=0x7f07004b;
		public static final int umeng_fb_time_this_year_format=0x7f07004c;
		public static final int umeng_fb_title=0x7f07004d;
		public static final int umeng_fb_write_contact_title=0x7f07004e;
	}
	public static final class style {
		public static final int umeng_fb_image_dialog_anim=0x7f0901fa;
		public static final int umeng_fb_speech_dialog_style=0x7f0901fb;
	}
	public static final class styleable {
		public static final int[] RecyclerView={ 0x010100c4, 0x7f010124,0x7f010125,
		0x7f010126, 0x7f010127 };
		public static final int RecyclerView_android_orientation=0x00000000;
		public static final int RecyclerView_layoutManager=0x00000001;
		public static final int RecyclerView_reverseLayout=0x00000003;
		public static final int RecyclerView_spanCount=0x00000002;
		public static final int RecyclerView_stackFromEnd=0x00000004;
	}
}
