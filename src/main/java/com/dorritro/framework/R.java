package com.dorritro.framework;

public final class R {
    public static final class attr {
        public static final int allowInteractive=0x7f01000c;
        public static final int aspectRatioX=0x7f010009;
        public static final int aspectRatioY=0x7f01000a;
        public static final int atextAllCaps=0x7f01005d;
        public static final int bg=0x7f010061;
        public static final int border_color=0x7f010006;
        public static final int border_width=0x7f010005;
        public static final int fixAspectRatio=0x7f010008;
        public static final int guidelines=0x7f010007;
        public static final int imageResource=0x7f01000b;
        public static final int center=0x7f010060;
        public static final int fontFamily=0x7f010059;
        public static final int hasStickyHeaders=0x7f010045;
        public static final int isDrawingListUnderStickyHeader=0x7f010046;
        public static final int left=0x7f01005e;
        public static final int maxSide=0x7f010039;
        public static final int pstsDividerColor=0x7f010014;
        public static final int pstsIndicatorBottomHeight=0x7f010015;
        public static final int pstsIndicatorColor=0x7f010012;
        public static final int pstsIndicatorHeight=0x7f010016;
        public static final int pstsScrollOffset=0x7f01001a;
        public static final int pstsShouldExpand=0x7f01001c;
        public static final int pstsTabBackground=0x7f01001b;
        public static final int pstsUnderlineColor=0x7f010013;
        public static final int right=0x7f01005f;
        public static final int squareForWidth=0x7f010037;
        public static final int squareForHeight=0x7f010038;
        public static final int switchMinWidth=0x7f01004d;
        public static final int switchPadding=0x7f01004e;
        public static final int switchTextAppearance=0x7f01004c;
        public static final int thumb=0x7f010047;
        public static final int thumbTextPadding=0x7f01004b;
        public static final int tipsIcon=0x7f01000e;
        public static final int track=0x7f010048;
        public static final int typeface=0x7f010058;
        public static final int textColor=0x7f010055;
        public static final int textSize=0x7f010056;
        public static final int textStyle=0x7f010057;
        public static final int textColorHighlight=0x7f01005a;
        public static final int textColorHint=0x7f01005b;
        public static final int textColorLink=0x7f01005c;
        public static final int textAppearance=0x7f010001;
        public static final int switchStyle=0x7f010000;
        public static final int textOff=0x7f01004a;
        public static final int textOn=0x7f010049;
        public static final int pstsUnderlineHeight=0x7f010017;
        public static final int pstsDividerPadding=0x7f010018;
        public static final int pstsTabPaddingLeftRight=0x7f010019;
        public static final int pstsTextAllCaps=0x7f01001d;
        public static final int pstsExpandWrap=0x7f01001f;
        public static final int pstsSmoothScroll=0x7f01001e;
        public static final int tag=0x7f01000d;
    }
    public static final class drawable {
        public static final int dialog_btn_color=0x7f02005e;
        public static final int selector_topbar_button=0x7f0200cd;
        public static final int pressed_selector=0x7f0200c5;
        public static final int toast_bg=0x7f0200dc;
        public static final int text_color_popup_dialog_cancel=0x7f0200d7;
        public static final int dialog_background=0x7f02005c;
        public static final int text_color_normal=0x7f0200d6;
        public static final int pst_background_tab=0x7f0200c6;
    }
    public static final class dimen {
        public static final int header_height=0x7f080019;
        public static final int minimum_margin_top_bottom=0x7f080026;
        public static final int separator_padding=0x7f080036;
        public static final int emoticons_popup_height=0x7f080014;
        public static final int emotion_span_size=0x7f080015;
        public static final int im_voice_message_span_height=0x7f08001a;
        public static final int im_voice_message_span_width=0x7f08001b;
        public static final int sp16=0x7f080039;
        public static final int picker_dimen=0x7f08002e;
        public static final int date_picker_header_height=0x7f08000b;
        public static final int date_picker_header_text_size=0x7f08000c;
        public static final int month_select_circle_radius=0x7f08002a;
        public static final int date_picker_component_width=0x7f08000a;
        public static final int date_picker_view_animator_height=0x7f08000d;
        public static final int minimum_margin_sides=0x7f080025;
        public static final int day_number_select_circle_radius=0x7f08000e;
        public static final int day_number_size=0x7f08000f;
        public static final int selected_calendar_layout_height=0x7f080032;
        public static final int selected_date_year_size=0x7f080035;
        public static final int selected_date_day_size=0x7f080033;
        public static final int selected_date_month_size=0x7f080034;
        public static final int month_list_item_header_height=0x7f080029;
        public static final int month_label_size=0x7f080028;
        public static final int month_day_label_text_size=0x7f080027;
        public static final int year_label_height=0x7f08003d;
        public static final int year_label_text_size=0x7f08003e;
        public static final int ampm_left_padding=0x7f080003;
        public static final int ampm_label_size=0x7f080002;
        public static final int time_label_size=0x7f08003a;
        public static final int extra_time_label_margin=0x7f080016;
        public static final int done_label_size=0x7f080013;
    }
    public static final class string {
        public static final int app_name=0x7f05001f;
        public static final int cancel=0x7f050086;
        public static final int textOff=0x7f050109;
        public static final int textOn=0x7f05010a;
        public static final int network_error=0x7f0500a8;
        public static final int circle_radius_multiplier=0x7f0500db;
        public static final int circle_radius_multiplier_24HourMode=0x7f0500dc;
        public static final int ampm_circle_radius_multiplier=0x7f0500da;
        public static final int selection_radius_multiplier=0x7f0500f4;
        public static final int numbers_radius_multiplier_inner=0x7f0500e8;
        public static final int numbers_radius_multiplier_normal=0x7f0500e9;
        public static final int numbers_radius_multiplier_outer=0x7f0500ea;
        public static final int text_size_multiplier_inner=0x7f05010b;
        public static final int text_size_multiplier_normal=0x7f05010c;
        public static final int text_size_multiplier_outer=0x7f05010d;
        public static final int radial_numbers_typeface=0x7f0500eb;
        public static final int sans_serif=0x7f0500ef;
        public static final int short_cut_app_name=0x7f0500fa;
        public static final int deleted_key=0x7f0500e2;
        public static final int str_join_net=0x7f0500ff;
        public static final int day_of_week_label_typeface=0x7f0500df;
        public static final int day_picker_description=0x7f0500e0;
        public static final int done_label=0x7f0500e3;
        public static final int hour_picker_description=0x7f0500e4;
        public static final int item_is_selected=0x7f0500e6;
        public static final int minute_picker_description=0x7f0500e7;
        public static final int select_day=0x7f0500f0;
        public static final int select_hours=0x7f0500f1;
        public static final int select_minutes=0x7f0500f2;
        public static final int select_year=0x7f0500f3;
        public static final int set_network=0x7f0500f9;
        public static final int str_date_format=0x7f0500fd;
        public static final int str_day_before_yesterday=0x7f0500fe;
        public static final int str_minutes_ago_format=0x7f050100;
        public static final int str_request_forum_timeout=0x7f050101;
        public static final int str_short_date_format=0x7f050102;
        public static final int str_short_time_format=0x7f050103;
        public static final int str_time_format=0x7f050104;
        public static final int str_today=0x7f050105;
        public static final int str_yesterday=0x7f050106;
        public static final int time_placeholder=0x7f05010e;
        public static final int time_separator=0x7f05010f;
        public static final int year_picker_description=0x7f050114;
    }
    public static final class layout {
        public static final int crop_image_view=0x7f030004;
        public static final int layout_simple_title_left=0x7f03002a;
        public static final int layout_simple_title_center=0x7f030029;
        public static final int layout_simple_title_right=0x7f03002b;
        public static final int layout_network_error_dialog=0x7f03001d;
        public static final int layout_title_bar_base=0x7f03002e;
    }
    public static final class color {
        public static final int sq_normal_color=0x7f0700a7;
        public static final int sq_select_color=0x7f0700a8;
        public static final int white=0x7f0700c1;
        public static final int blue=0x7f070010;
        public static final int black=0x7f07000b;
        public static final int transparent_black=0x7f0700b8;
        public static final int black_translucent=0x7f07000f;
        public static final int color_scheme_green=0x7f07002d;
        public static final int color_scheme_gray=0x7f07002c;
        public static final int common_pressed=0x7f070067;
        public static final int darker_blue=0x7f070069;
        public static final int background_tab_pressed=0x7f070009;
        public static final int line_background=0x7f07009a;
        public static final int circle_background=0x7f070017;
        public static final int numbers_text_color=0x7f0700a2;
        public static final int message_tip_pressed=0x7f0700a0;
        public static final int message_tip_normal=0x7f07009f;
        public static final int ampm_text_color=0x7f070002;
        public static final int done_text_color_disabled=0x7f070070;
        public static final int done_text_color=0x7f0700c9;
        public static final int done_text_color_normal=0x7f070071;
        public static final int date_picker_text_normal=0x7f07006d;
        public static final int calendar_header=0x7f070013;
        public static final int date_picker_view_animator=0x7f07006e;
        public static final int topbar_button_press_bg=0x7f0700b2;
        public static final int selector_mymessage_color=0x7f0700ca;
        public static final int title_default_color=0x7f0700af;
    }
    public static final class id {
        public static final int title_left=0x7f0900b9;
        public static final int title_center=0x7f0900ba;
        public static final int title_right=0x7f0900bb;
        public static final int done=0x7f090007;
        public static final int on=0x7f09000d;
        public static final int off=0x7f09000c;
        public static final int onTouch=0x7f09000e;
        public static final int v1=0x7f09006b;
        public static final int simple_title_left=0x7f0900b3;
        public static final int simple_title_center=0x7f0900b0;
        public static final int simple_title_center_text=0x7f0900b1;
        public static final int simple_title_center_image=0x7f0900b2;
        public static final int simple_title_right=0x7f0900b4;
        public static final int date_picker_header=0x7f090002;
        public static final int date_picker_month_and_day=0x7f090004;
        public static final int date_picker_month=0x7f090003;
        public static final int date_picker_day=0x7f090001;
        public static final int animator=0x7f090000;
        public static final int date_picker_year=0x7f090005;
        public static final int day_picker_selected_date_layout=0x7f090006;
        public static final int month_text_view=0x7f090009;
        public static final int btn_ok=0x7f09009a;
        public static final int btn_cancel=0x7f09006c;
        public static final int message=0x7f0900a4;
        public static final int ImageView_image=0x7f090056;
        public static final int CropOverlayView=0x7f090057;
    }
    /** The type of the subject is "animation" (<code>R.anim</code>)

Via <code>R.anim.<i>name</i></code>,
you can access a <i>Frame Animation</i> or a <i>Tween Animation</i> instance.
    For a frame animation (which is defined in an XML file with the <code><animation-list></code> root element),
<code>R.anim.<i>name</i></code> references a new <code>AnimationDrawable</code>.
    For a tween animation, <code>R.anim.<i>name</i></code> references
a new <code>Animation</code>. */
    public static final class anim {
        public static final int anim_dialog_progress=0x7f040000;
        public static final int anim_dialog_push_down=0x7f040001;
        public static final int anim_dialog_push_up=0x7f040002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int DialogAnimation=0x7f0b0002;
        public static final int Dialog_Fullscreen=0x7f0b0005;
        public static final int Dialog_Simple_Number_Input=0x7f0b0006;
        public static final int NetworkErrorDialogMsgText=0x7f0b0009;
        public static final int TextAppearance=0x7f0b000a;
        public static final int ampm_label=0x7f0b000c;
        public static final int day_of_week_label_condensed=0x7f0b000d;
        public static final int popup_dialog_cancel_button=0x7f0b000e;
        public static final int popup_dialog_normal_button=0x7f0b000f;
        public static final int popup_dialog_text=0x7f0b0010;
        public static final int time_label=0x7f0b0017;
    }
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#allowInteractive}
attribute's value can be found in the {@link #EasyClearEditText} array.

@attr name com.dorritro.framework:allowInteractive
         */
        public static final int EasyClearEditText_allowInteractive=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#tag}
attribute's value can be found in the {@link #EasyClearEditText} array.

@attr name com.dorritro.framework:tag
         */
        public static final int EasyClearEditText_tag=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#tipsIcon}
attribute's value can be found in the {@link #EasyClearEditText} array.

@attr name com.dorritro.framework:tipsIcon
         */
        public static final int EasyClearEditText_tipsIcon=2;
        /**
         * Attributes that can be used with an EasyClearEditText.
@see #EasyClearEditText_allowInteractive
@see #EasyClearEditText_tag
@see #EasyClearEditText_tipsIcon
         */
        public static final int[] EasyClearEditText={
                0x7f01000c,0x7f01000d,0x7f01000e
        };
        /**
         * Attributes that can be used with a CircleImageView.
@see #CircleImageView_border_width
@see #CircleImageView_border_color
         */
        public static final int[] CircleImageView={
                0x7f010005,0x7f010006
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#border_color}
attribute's value can be found in the {@link #CircleImageView} array.

@attr name com.dorritro.framework:border_color
         */
        public static final int CircleImageView_border_color=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#border_width}
attribute's value can be found in the {@link #CircleImageView} array.

@attr name com.dorritro.framework:border_width
         */
        public static final int CircleImageView_border_width=0;
        /**
         * Attributes that can be used with a CropImageView.
@see #CropImageView_guidelines
@see #CropImageView_fixAspectRatio
@see #CropImageView_aspectRatioX
@see #CropImageView_aspectRatioY
@see #CropImageView_imageResource
         */
        public static final int[] CropImageView={
                0x7f010007,0x7f010008,0x7f010009,0x7f01000a,
                0x7f01000b
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#aspectRatioX}
attribute's value can be found in the {@link #CropImageView} array.

@attr name com.dorritro.framework:aspectRatioX
         */
        public static final int CropImageView_aspectRatioX=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#aspectRatioY}
attribute's value can be found in the {@link #CropImageView} array.

@attr name com.dorritro.framework:aspectRatioY
         */
        public static final int CropImageView_aspectRatioY=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#fixAspectRatio}
attribute's value can be found in the {@link #CropImageView} array.

@attr name com.dorritro.framework:fixAspectRatio
         */
        public static final int CropImageView_fixAspectRatio=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#guidelines}
attribute's value can be found in the {@link #CropImageView} array.

@attr name com.dorritro.framework:guidelines
         */
        public static final int CropImageView_guidelines=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#imageResource}
attribute's value can be found in the {@link #CropImageView} array.

@attr name com.dorritro.framework:imageResource
         */
        public static final int CropImageView_imageResource=4;
        /**
         * Attributes that can be used with a PagerSlidingTabStrip.
@see #PagerSlidingTabStrip_pstsIndicatorColor
@see #PagerSlidingTabStrip_pstsUnderlineColor
@see #PagerSlidingTabStrip_pstsDividerColor
@see #PagerSlidingTabStrip_pstsIndicatorBottomHeight
@see #PagerSlidingTabStrip_pstsIndicatorHeight
@see #PagerSlidingTabStrip_pstsUnderlineHeight
@see #PagerSlidingTabStrip_pstsDividerPadding
@see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
@see #PagerSlidingTabStrip_pstsScrollOffset
@see #PagerSlidingTabStrip_pstsTabBackground
@see #PagerSlidingTabStrip_pstsShouldExpand
@see #PagerSlidingTabStrip_pstsTextAllCaps
@see #PagerSlidingTabStrip_pstsSmoothScroll
@see #PagerSlidingTabStrip_pstsExpandWrap
         */
        public static final int[] PagerSlidingTabStrip={
                0x7f010012,0x7f010013,0x7f010014,0x7f010015,
                0x7f010016,0x7f010017,0x7f010018,0x7f010019,
                0x7f01001a,0x7f01001b,0x7f01001c,0x7f01001d,
                0x7f01001e,0x7f01001f
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsDividerColor}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsDividerColor
         */
        public static final int PagerSlidingTabStrip_pstsDividerColor=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsDividerPadding}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsDividerPadding
         */
        public static final int PagerSlidingTabStrip_pstsDividerPadding=6;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsExpandWrap}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsExpandWrap
         */
        public static final int PagerSlidingTabStrip_pstsExpandWrap=13;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsIndicatorBottomHeight}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsIndicatorBottomHeight
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorBottomHeight=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsIndicatorColor}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsIndicatorColor
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsIndicatorHeight}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsIndicatorHeight
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsScrollOffset}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsScrollOffset
         */
        public static final int PagerSlidingTabStrip_pstsScrollOffset=8;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsShouldExpand}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsShouldExpand
         */
        public static final int PagerSlidingTabStrip_pstsShouldExpand=10;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsSmoothScroll}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsSmoothScroll
         */
        public static final int PagerSlidingTabStrip_pstsSmoothScroll=12;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsTabBackground}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsTabBackground
         */
        public static final int PagerSlidingTabStrip_pstsTabBackground=9;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsTabPaddingLeftRight}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsTabPaddingLeftRight
         */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight=7;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsTextAllCaps}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsTextAllCaps
         */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps=11;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsUnderlineColor}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsUnderlineColor
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#pstsUnderlineHeight}
attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

@attr name com.dorritro.framework:pstsUnderlineHeight
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight=5;
        /**
         * Attributes that can be used with a SquareButton.
@see #SquareButton_squareForWidth
@see #SquareButton_squareForHeight
@see #SquareButton_maxSide
         */
        public static final int[] SquareButton={
                0x7f010037,0x7f010038,0x7f010039
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#maxSide}
attribute's value can be found in the {@link #SquareButton} array.

@attr name com.dorritro.framework:maxSide
         */
        public static final int SquareButton_maxSide=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#squareForHeight}
attribute's value can be found in the {@link #SquareButton} array.

@attr name com.dorritro.framework:squareForHeight
         */
        public static final int SquareButton_squareForHeight=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#squareForWidth}
attribute's value can be found in the {@link #SquareButton} array.

@attr name com.dorritro.framework:squareForWidth
         */
        public static final int SquareButton_squareForWidth=0;
        /**
         * Attributes that can be used with a StickyListHeadersListView.
@see #StickyListHeadersListView_android_scrollbarStyle
@see #StickyListHeadersListView_android_padding
@see #StickyListHeadersListView_android_paddingLeft
@see #StickyListHeadersListView_android_paddingTop
@see #StickyListHeadersListView_android_paddingRight
@see #StickyListHeadersListView_android_paddingBottom
@see #StickyListHeadersListView_android_scrollbars
@see #StickyListHeadersListView_android_fadingEdgeLength
@see #StickyListHeadersListView_android_clipToPadding
@see #StickyListHeadersListView_android_listSelector
@see #StickyListHeadersListView_android_drawSelectorOnTop
@see #StickyListHeadersListView_android_scrollingCache
@see #StickyListHeadersListView_android_transcriptMode
@see #StickyListHeadersListView_android_cacheColorHint
@see #StickyListHeadersListView_android_divider
@see #StickyListHeadersListView_android_dividerHeight
@see #StickyListHeadersListView_android_choiceMode
@see #StickyListHeadersListView_android_fastScrollEnabled
@see #StickyListHeadersListView_android_overScrollMode
@see #StickyListHeadersListView_android_fastScrollAlwaysVisible
@see #StickyListHeadersListView_android_requiresFadingEdge
@see #StickyListHeadersListView_hasStickyHeaders
@see #StickyListHeadersListView_isDrawingListUnderStickyHeader
         */
        public static final int[] StickyListHeadersListView={
                0x0101007f,0x010100d5,0x010100d6,0x010100d7,
                0x010100d8,0x010100d9,0x010100de,0x010100e0,
                0x010100eb,0x010100fb,0x010100fc,0x010100fe,
                0x01010100,0x01010101,0x01010129,0x0101012a,
                0x0101012b,0x01010226,0x010102c1,0x01010335,
                0x010103a5,0x7f010045,0x7f010046
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#listSelector}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:listSelector
         */
        public static final int StickyListHeadersListView_android_listSelector=9;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#cacheColorHint}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:cacheColorHint
         */
        public static final int StickyListHeadersListView_android_cacheColorHint=13;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#choiceMode}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:choiceMode
         */
        public static final int StickyListHeadersListView_android_choiceMode=16;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:clipToPadding
         */
        public static final int StickyListHeadersListView_android_clipToPadding=8;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#divider}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:divider
         */
        public static final int StickyListHeadersListView_android_divider=14;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#dividerHeight}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:dividerHeight
         */
        public static final int StickyListHeadersListView_android_dividerHeight=15;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#drawSelectorOnTop}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:drawSelectorOnTop
         */
        public static final int StickyListHeadersListView_android_drawSelectorOnTop=10;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:fadingEdgeLength
         */
        public static final int StickyListHeadersListView_android_fadingEdgeLength=7;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fastScrollEnabled}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:fastScrollEnabled
         */
        public static final int StickyListHeadersListView_android_fastScrollEnabled=17;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fastScrollAlwaysVisible}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:fastScrollAlwaysVisible
         */
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible=19;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#overScrollMode}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:overScrollMode
         */
        public static final int StickyListHeadersListView_android_overScrollMode=18;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#padding}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:padding
         */
        public static final int StickyListHeadersListView_android_padding=1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#paddingBottom}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:paddingBottom
         */
        public static final int StickyListHeadersListView_android_paddingBottom=5;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#paddingLeft}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:paddingLeft
         */
        public static final int StickyListHeadersListView_android_paddingLeft=2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#paddingRight}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:paddingRight
         */
        public static final int StickyListHeadersListView_android_paddingRight=4;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#paddingTop}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:paddingTop
         */
        public static final int StickyListHeadersListView_android_paddingTop=3;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:requiresFadingEdge
         */
        public static final int StickyListHeadersListView_android_requiresFadingEdge=20;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#scrollbarStyle}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:scrollbarStyle
         */
        public static final int StickyListHeadersListView_android_scrollbarStyle=0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#scrollbars}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:scrollbars
         */
        public static final int StickyListHeadersListView_android_scrollbars=6;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#scrollingCache}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:scrollingCache
         */
        public static final int StickyListHeadersListView_android_scrollingCache=11;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#transcriptMode}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name android:transcriptMode
         */
        public static final int StickyListHeadersListView_android_transcriptMode=12;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#hasStickyHeaders}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name com.dorritro.framework:hasStickyHeaders
         */
        public static final int StickyListHeadersListView_hasStickyHeaders=21;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#isDrawingListUnderStickyHeader}
attribute's value can be found in the {@link #StickyListHeadersListView} array.

@attr name com.dorritro.framework:isDrawingListUnderStickyHeader
         */
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader=22;
        /**
         * Attributes that can be used with a Switch.
@see #Switch_thumb
@see #Switch_track
@see #Switch_textOn
@see #Switch_textOff
@see #Switch_thumbTextPadding
@see #Switch_switchTextAppearance
@see #Switch_switchMinWidth
@see #Switch_switchPadding
         */
        public static final int[] Switch={
                0x7f010047,0x7f010048,0x7f010049,0x7f01004a,
                0x7f01004b,0x7f01004c,0x7f01004d,0x7f01004e
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#switchMinWidth}
attribute's value can be found in the {@link #Switch} array.

@attr name com.dorritro.framework:switchMinWidth
         */
        public static final int Switch_switchMinWidth=6;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#switchPadding}
attribute's value can be found in the {@link #Switch} array.

@attr name com.dorritro.framework:switchPadding
         */
        public static final int Switch_switchPadding=7;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#switchTextAppearance}
attribute's value can be found in the {@link #Switch} array.

@attr name com.dorritro.framework:switchTextAppearance
         */
        public static final int Switch_switchTextAppearance=5;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#textOff}
attribute's value can be found in the {@link #Switch} array.

@attr name com.dorritro.framework:textOff
         */
        public static final int Switch_textOff=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#textOn}
attribute's value can be found in the {@link #Switch} array.

@attr name com.dorritro.framework:textOn
         */
        public static final int Switch_textOn=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#thumb}
attribute's value can be found in the {@link #Switch} array.

@attr name com.dorritro.framework:thumb
         */
        public static final int Switch_thumb=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#thumbTextPadding}
attribute's value can be found in the {@link #Switch} array.

@attr name com.dorritro.framework:thumbTextPadding
         */
        public static final int Switch_thumbTextPadding=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#track}
attribute's value can be found in the {@link #Switch} array.

@attr name com.dorritro.framework:track
         */
        public static final int Switch_track=1;
        /**
         * Attributes that can be used with a TextAppearanceSwitch.
@see #TextAppearanceSwitch_textColor
@see #TextAppearanceSwitch_textSize
@see #TextAppearanceSwitch_textStyle
@see #TextAppearanceSwitch_typeface
@see #TextAppearanceSwitch_fontFamily
@see #TextAppearanceSwitch_textColorHighlight
@see #TextAppearanceSwitch_textColorHint
@see #TextAppearanceSwitch_textColorLink
@see #TextAppearanceSwitch_atextAllCaps
         */
        public static final int[] TextAppearanceSwitch={
                0x7f010055,0x7f010056,0x7f010057,0x7f010058,
                0x7f010059,0x7f01005a,0x7f01005b,0x7f01005c,
                0x7f01005d
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#atextAllCaps}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:atextAllCaps
         */
        public static final int TextAppearanceSwitch_atextAllCaps=8;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#fontFamily}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:fontFamily
         */
        public static final int TextAppearanceSwitch_fontFamily=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#textColor}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:textColor
         */
        public static final int TextAppearanceSwitch_textColor=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#textColorHighlight}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:textColorHighlight
         */
        public static final int TextAppearanceSwitch_textColorHighlight=5;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#textColorHint}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:textColorHint
         */
        public static final int TextAppearanceSwitch_textColorHint=6;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#textColorLink}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:textColorLink
         */
        public static final int TextAppearanceSwitch_textColorLink=7;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#textSize}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:textSize
         */
        public static final int TextAppearanceSwitch_textSize=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#textStyle}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:textStyle
         */
        public static final int TextAppearanceSwitch_textStyle=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#typeface}
attribute's value can be found in the {@link #TextAppearanceSwitch} array.

@attr name com.dorritro.framework:typeface
         */
        public static final int TextAppearanceSwitch_typeface=3;
        /**
         * Attributes that can be used with a title_bar_style.
@see #title_bar_style_left
@see #title_bar_style_right
@see #title_bar_style_center
@see #title_bar_style_bg
         */
        public static final int[] title_bar_style={
                0x7f01005e,0x7f01005f,0x7f010060,0x7f010061
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#bg}
attribute's value can be found in the {@link #title_bar_style} array.

@attr name com.dorritro.framework:bg
         */
        public static final int title_bar_style_bg=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#center}
attribute's value can be found in the {@link #title_bar_style} array.

@attr name com.dorritro.framework:center
         */
        public static final int title_bar_style_center=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#left}
attribute's value can be found in the {@link #title_bar_style} array.

@attr name com.dorritro.framework:left
         */
        public static final int title_bar_style_left=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorritro.framework.R.attr#right}
attribute's value can be found in the {@link #title_bar_style} array.

@attr name com.dorritro.framework:right
         */
        public static final int title_bar_style_right=1;
    };
}
