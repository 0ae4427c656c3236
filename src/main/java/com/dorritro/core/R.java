package com.dorritro.core;

public final class R {
    public static final class anim {
        public static final int anim_dialog_progress = 0x7f040000;
        public static final int anim_dialog_push_down = 0x7f040001;
        public static final int anim_dialog_push_up = 0x7f040002;
    }

    public static final class attr {
        public static final int allowInteractive = 0x7f01000c;
        public static final int aspectRatioX = 0x7f010009;
        public static final int aspectRatioY = 0x7f01000a;
        public static final int atextAllCaps = 0x7f01005d;
        public static final int bg = 0x7f010061;
        public static final int border_color = 0x7f010006;
        public static final int border_width = 0x7f010005;
        public static final int center = 0x7f010060;
        public static final int fixAspectRatio = 0x7f010008;
        public static final int fontFamily = 0x7f010059;
        public static final int guidelines = 0x7f010007;
        public static final int hasStickyHeaders = 0x7f010045;
        public static final int imageResource = 0x7f01000b;
        public static final int isDrawingListUnderStickyHeader = 0x7f010046;
        public static final int left = 0x7f01005e;
        public static final int maxSide = 0x7f010039;
        public static final int pstsDividerColor = 0x7f010014;
        public static final int pstsDividerPadding = 0x7f010018;
        public static final int pstsExpandWrap = 0x7f01001f;
        public static final int pstsIndicatorBottomHeight = 0x7f010015;
        public static final int pstsIndicatorColor = 0x7f010012;
        public static final int pstsIndicatorHeight = 0x7f010016;
        public static final int pstsScrollOffset = 0x7f01001a;
        public static final int pstsShouldExpand = 0x7f01001c;
        public static final int pstsSmoothScroll = 0x7f01001e;
        public static final int pstsTabBackground = 0x7f01001b;
        public static final int pstsTabPaddingLeftRight = 0x7f010019;
        public static final int pstsTextAllCaps = 0x7f01001d;
        public static final int pstsUnderlineColor = 0x7f010013;
        public static final int pstsUnderlineHeight = 0x7f010017;
        public static final int right = 0x7f01005f;
        public static final int squareForHeight = 0x7f010038;
        public static final int squareForWidth = 0x7f010037;
        public static final int switchMinWidth = 0x7f01004d;
        public static final int switchPadding = 0x7f01004e;
        public static final int switchStyle = 0x7f010000;
        public static final int switchTextAppearance = 0x7f01004c;
        public static final int tag = 0x7f01000d;
        public static final int textAppearance = 0x7f010001;
        public static final int textColor = 0x7f010055;
        public static final int textColorHighlight = 0x7f01005a;
        public static final int textColorHint = 0x7f01005b;
        public static final int textColorLink = 0x7f01005c;
        public static final int textOff = 0x7f01004a;
        public static final int textOn = 0x7f010049;
        public static final int textSize = 0x7f010056;
        public static final int textStyle = 0x7f010057;
        public static final int thumb = 0x7f010047;
        public static final int thumbTextPadding = 0x7f01004b;
        public static final int tipsIcon = 0x7f01000e;
        public static final int track = 0x7f010048;
        public static final int typeface = 0x7f010058;
    }

    public static final class color {
        public static final int ampm_text_color = 0x7f070002;
        public static final int background_tab_pressed = 0x7f070009;
        public static final int black = 0x7f07000b;
        public static final int black_translucent = 0x7f07000f;
        public static final int blue = 0x7f070010;
        public static final int calendar_header = 0x7f070013;
        public static final int circle_background = 0x7f070017;
        public static final int color_scheme_gray = 0x7f07002c;
        public static final int color_scheme_green = 0x7f07002d;
        public static final int common_pressed = 0x7f070067;
        public static final int darker_blue = 0x7f070069;
        public static final int date_picker_text_normal = 0x7f07006d;
        public static final int date_picker_view_animator = 0x7f07006e;
        public static final int done_text_color = 0x7f0700c9;
        public static final int done_text_color_disabled = 0x7f070070;
        public static final int done_text_color_normal = 0x7f070071;
        public static final int line_background = 0x7f07009a;
        public static final int message_tip_normal = 0x7f07009f;
        public static final int message_tip_pressed = 0x7f0700a0;
        public static final int numbers_text_color = 0x7f0700a2;
        public static final int selector_mymessage_color = 0x7f0700ca;
        public static final int sq_normal_color = 0x7f0700a7;
        public static final int sq_select_color = 0x7f0700a8;
        public static final int title_default_color = 0x7f0700af;
        public static final int topbar_button_press_bg = 0x7f0700b2;
        public static final int transparent_black = 0x7f0700b8;
        public static final int white = 0x7f0700c1;
    }

    public static final class dimen {
        public static final int ampm_label_size = 0x7f080002;
        public static final int ampm_left_padding = 0x7f080003;
        public static final int date_picker_component_width = 0x7f08000a;
        public static final int date_picker_header_height = 0x7f08000b;
        public static final int date_picker_header_text_size = 0x7f08000c;
        public static final int date_picker_view_animator_height = 0x7f08000d;
        public static final int day_number_select_circle_radius = 0x7f08000e;
        public static final int day_number_size = 0x7f08000f;
        public static final int done_label_size = 0x7f080013;
        public static final int emoticons_popup_height = 0x7f080014;
        public static final int emotion_span_size = 0x7f080015;
        public static final int extra_time_label_margin = 0x7f080016;
        public static final int header_height = 0x7f080019;
        public static final int im_voice_message_span_height = 0x7f08001a;
        public static final int im_voice_message_span_width = 0x7f08001b;
        public static final int minimum_margin_sides = 0x7f080025;
        public static final int minimum_margin_top_bottom = 0x7f080026;
        public static final int month_day_label_text_size = 0x7f080027;
        public static final int month_label_size = 0x7f080028;
        public static final int month_list_item_header_height = 0x7f080029;
        public static final int month_select_circle_radius = 0x7f08002a;
        public static final int picker_dimen = 0x7f08002e;
        public static final int selected_calendar_layout_height = 0x7f080032;
        public static final int selected_date_day_size = 0x7f080033;
        public static final int selected_date_month_size = 0x7f080034;
        public static final int selected_date_year_size = 0x7f080035;
        public static final int separator_padding = 0x7f080036;
        public static final int sp16 = 0x7f080039;
        public static final int time_label_size = 0x7f08003a;
        public static final int year_label_height = 0x7f08003d;
        public static final int year_label_text_size = 0x7f08003e;
    }

    public static final class drawable {
        public static final int dialog_background = 0x7f02005c;
        public static final int dialog_btn_color = 0x7f02005e;
        public static final int pressed_selector = 0x7f0200c5;
        public static final int pst_background_tab = 0x7f0200c6;
        public static final int selector_topbar_button = 0x7f0200cd;
        public static final int text_color_normal = 0x7f0200d6;
        public static final int text_color_popup_dialog_cancel = 0x7f0200d7;
        public static final int toast_bg = 0x7f0200dc;
    }

    public static final class id {
        public static final int CropOverlayView = 0x7f090057;
        public static final int ImageView_image = 0x7f090056;
        public static final int animator = 0x7f090000;
        public static final int btn_cancel = 0x7f09006c;
        public static final int btn_ok = 0x7f09009a;
        public static final int date_picker_day = 0x7f090001;
        public static final int date_picker_header = 0x7f090002;
        public static final int date_picker_month = 0x7f090003;
        public static final int date_picker_month_and_day = 0x7f090004;
        public static final int date_picker_year = 0x7f090005;
        public static final int day_picker_selected_date_layout = 0x7f090006;
        public static final int done = 0x7f090007;
        public static final int message = 0x7f0900a4;
        public static final int month_text_view = 0x7f090009;
        public static final int off = 0x7f09000c;
        public static final int on = 0x7f09000d;
        public static final int onTouch = 0x7f09000e;
        public static final int simple_title_center = 0x7f0900b0;
        public static final int simple_title_center_image = 0x7f0900b2;
        public static final int simple_title_center_text = 0x7f0900b1;
        public static final int simple_title_left = 0x7f0900b3;
        public static final int simple_title_right = 0x7f0900b4;
        public static final int title_center = 0x7f0900ba;
        public static final int title_left = 0x7f0900b9;
        public static final int title_right = 0x7f0900bb;
        public static final int v1 = 0x7f09006b;
    }

    public static final class layout {
        public static final int crop_image_view = 0x7f030004;
        public static final int layout_network_error_dialog = 0x7f03001d;
        public static final int layout_simple_title_center = 0x7f030029;
        public static final int layout_simple_title_left = 0x7f03002a;
        public static final int layout_simple_title_right = 0x7f03002b;
        public static final int layout_title_bar_base = 0x7f03002e;
    }

    public static final class string {
        public static final int ampm_circle_radius_multiplier = 0x7f0500da;
        public static final int app_name = 0x7f05001f;
        public static final int cancel = 0x7f050086;
        public static final int circle_radius_multiplier = 0x7f0500db;
        public static final int circle_radius_multiplier_24HourMode = 0x7f0500dc;
        public static final int day_of_week_label_typeface = 0x7f0500df;
        public static final int day_picker_description = 0x7f0500e0;
        public static final int deleted_key = 0x7f0500e2;
        public static final int done_label = 0x7f0500e3;
        public static final int hour_picker_description = 0x7f0500e4;
        public static final int item_is_selected = 0x7f0500e6;
        public static final int minute_picker_description = 0x7f0500e7;
        public static final int network_error = 0x7f0500a8;
        public static final int numbers_radius_multiplier_inner = 0x7f0500e8;
        public static final int numbers_radius_multiplier_normal = 0x7f0500e9;
        public static final int numbers_radius_multiplier_outer = 0x7f0500ea;
        public static final int radial_numbers_typeface = 0x7f0500eb;
        public static final int sans_serif = 0x7f0500ef;
        public static final int select_day = 0x7f0500f0;
        public static final int select_hours = 0x7f0500f1;
        public static final int select_minutes = 0x7f0500f2;
        public static final int select_year = 0x7f0500f3;
        public static final int selection_radius_multiplier = 0x7f0500f4;
        public static final int set_network = 0x7f0500f9;
        public static final int short_cut_app_name = 0x7f0500fa;
        public static final int str_date_format = 0x7f0500fd;
        public static final int str_day_before_yesterday = 0x7f0500fe;
        public static final int str_join_net = 0x7f0500ff;
        public static final int str_minutes_ago_format = 0x7f050100;
        public static final int str_request_forum_timeout = 0x7f050101;
        public static final int str_short_date_format = 0x7f050102;
        public static final int str_short_time_format = 0x7f050103;
        public static final int str_time_format = 0x7f050104;
        public static final int str_today = 0x7f050105;
        public static final int str_yesterday = 0x7f050106;
        public static final int textOff = 0x7f050109;
        public static final int textOn = 0x7f05010a;
        public static final int text_size_multiplier_inner = 0x7f05010b;
        public static final int text_size_multiplier_normal = 0x7f05010c;
        public static final int text_size_multiplier_outer = 0x7f05010d;
        public static final int time_placeholder = 0x7f05010e;
        public static final int time_separator = 0x7f05010f;
        public static final int year_picker_description = 0x7f050114;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0b0000;
        public static final int AppTheme = 0x7f0b0001;
        public static final int DialogAnimation = 0x7f0b0002;
        public static final int Dialog_Fullscreen = 0x7f0b0005;
        public static final int Dialog_Simple_Number_Input = 0x7f0b0006;
        public static final int NetworkErrorDialogMsgText = 0x7f0b0009;
        public static final int TextAppearance = 0x7f0b000a;
        public static final int ampm_label = 0x7f0b000c;
        public static final int day_of_week_label_condensed = 0x7f0b000d;
        public static final int popup_dialog_cancel_button = 0x7f0b000e;
        public static final int popup_dialog_normal_button = 0x7f0b000f;
        public static final int popup_dialog_text = 0x7f0b0010;
        public static final int time_label = 0x7f0b0017;
    }

    public static final class styleable {
        public static final int[] CircleImageView = {2130771973, 2130771974};

        public static final int CircleImageView_border_color = 0x00000001;
        public static final int CircleImageView_border_width = 0x00000000;
        public static final int[] CropImageView = {2130771975, 2130771976, 2130771977, 2130771978, 2130771979};

        public static final int CropImageView_aspectRatioX = 0x00000002;
        public static final int CropImageView_aspectRatioY = 0x00000003;
        public static final int CropImageView_fixAspectRatio = 0x00000001;
        public static final int CropImageView_guidelines = 0x00000000;
        public static final int CropImageView_imageResource = 0x00000004;
        public static final int[] EasyClearEditText = {2130771980, 2130771981, 2130771982};

        public static final int EasyClearEditText_allowInteractive = 0x00000000;
        public static final int EasyClearEditText_tag = 0x00000001;
        public static final int EasyClearEditText_tipsIcon = 0x00000002;
        public static final int[] PagerSlidingTabStrip = {2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};

        public static final int PagerSlidingTabStrip_pstsDividerColor = 0x00000002;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x00000006;
        public static final int PagerSlidingTabStrip_pstsExpandWrap = 0x0000000d;
        public static final int PagerSlidingTabStrip_pstsIndicatorBottomHeight = 0x00000003;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x00000000;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00000004;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x00000008;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x0000000a;
        public static final int PagerSlidingTabStrip_pstsSmoothScroll = 0x0000000c;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 0x00000009;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00000007;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0x0000000b;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x00000001;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x00000005;
        public static final int[] SquareButton = {2130772023, 2130772024, 2130772025};

        public static final int SquareButton_maxSide = 0x00000002;
        public static final int SquareButton_squareForHeight = 0x00000001;
        public static final int SquareButton_squareForWidth = 0x00000000;
        public static final int[] StickyListHeadersListView = {16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843006, 16843008, 16843009, 16843049, 16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130772037, 2130772038};

        public static final int StickyListHeadersListView_android_cacheColorHint = 0x0000000d;
        public static final int StickyListHeadersListView_android_choiceMode = 0x00000010;
        public static final int StickyListHeadersListView_android_clipToPadding = 0x00000008;
        public static final int StickyListHeadersListView_android_divider = 0x0000000e;
        public static final int StickyListHeadersListView_android_dividerHeight = 0x0000000f;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 0x0000000a;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 0x00000007;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 0x00000013;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 0x00000011;
        public static final int StickyListHeadersListView_android_listSelector = 0x00000009;
        public static final int StickyListHeadersListView_android_overScrollMode = 0x00000012;
        public static final int StickyListHeadersListView_android_padding = 0x00000001;
        public static final int StickyListHeadersListView_android_paddingBottom = 0x00000005;
        public static final int StickyListHeadersListView_android_paddingLeft = 0x00000002;
        public static final int StickyListHeadersListView_android_paddingRight = 0x00000004;
        public static final int StickyListHeadersListView_android_paddingTop = 0x00000003;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 0x00000014;
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0x00000000;
        public static final int StickyListHeadersListView_android_scrollbars = 0x00000006;
        public static final int StickyListHeadersListView_android_scrollingCache = 0x0000000b;
        public static final int StickyListHeadersListView_android_transcriptMode = 0x0000000c;
        public static final int StickyListHeadersListView_hasStickyHeaders = 0x00000015;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 0x00000016;
        public static final int[] Switch = {2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046};

        public static final int Switch_switchMinWidth = 0x00000006;
        public static final int Switch_switchPadding = 0x00000007;
        public static final int Switch_switchTextAppearance = 0x00000005;
        public static final int Switch_textOff = 0x00000003;
        public static final int Switch_textOn = 0x00000002;
        public static final int Switch_thumb = 0x00000000;
        public static final int Switch_thumbTextPadding = 0x00000004;
        public static final int Switch_track = 0x00000001;
        public static final int[] TextAppearanceSwitch = {2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061};

        public static final int TextAppearanceSwitch_atextAllCaps = 0x00000008;
        public static final int TextAppearanceSwitch_fontFamily = 0x00000004;
        public static final int TextAppearanceSwitch_textColor = 0x00000000;
        public static final int TextAppearanceSwitch_textColorHighlight = 0x00000005;
        public static final int TextAppearanceSwitch_textColorHint = 0x00000006;
        public static final int TextAppearanceSwitch_textColorLink = 0x00000007;
        public static final int TextAppearanceSwitch_textSize = 0x00000001;
        public static final int TextAppearanceSwitch_textStyle = 0x00000002;
        public static final int TextAppearanceSwitch_typeface = 0x00000003;
        public static final int[] title_bar_style = {2130772062, 2130772063, 2130772064, 2130772065};

        public static final int title_bar_style_bg = 0x00000003;
        public static final int title_bar_style_center = 0x00000002;
        public static final int title_bar_style_left = 0x00000000;
        public static final int title_bar_style_right = 0x00000001;
    }
}
