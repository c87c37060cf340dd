package com.syrotia.android;

public final class R {
  private R() {}

  public static final class attr {
    public static int brush_alpha=0x7f040086;

    public static int brush_color=0x7f040087;

    public static int brush_size=0x7f040088;

    private attr() {}
  }
  public static final class color {
    public static int black=0x7f060022;
    public static int colorPrimary=0x7f060036;
    public static int enable_color=0x7f06006c;
    public static int purple_200=0x7f0602ec;
    public static int purple_500=0x7f0602ed;
    public static int purple_700=0x7f0602ee;
    public static int teal_200=0x7f0602fb;
    public static int teal_700=0x7f0602fc;
    public static int white=0x7f0602ff;

    private color() {}
  }
  public static final class dimen {
    public static int activity_horizontal_margin=0x7f0702e5;
    public static int activity_vertical_margin=0x7f0702e6;

    private dimen() {}
  }
  public static final class drawable {
    public static int a=0x7f080028;
    public static int board=0x7f08007d;
    public static int bottom_1=0x7f08007e;
    public static int bottom_2=0x7f08007f;
    public static int bottompanel=0x7f080080;
    public static int btn_back=0x7f080081;
    public static int btn_gallery=0x7f080086;
    public static int btn_more_apps=0x7f080087;
    public static int btn_play=0x7f080088;
    public static int btn_rate_app=0x7f08008d;
    public static int btn_redo=0x7f08008e;
    public static int btn_reset=0x7f08008f;
    public static int btn_save=0x7f080090;
    public static int btn_share=0x7f080091;
    public static int btn_undo=0x7f080092;
    public static int color_bg=0x7f080097;
    public static int drawing_item_bg=0x7f0800b0;
    public static int eraser=0x7f0800b1;
    public static int eraser_normal=0x7f0800b2;
    public static int eraser_selected=0x7f0800b3;
    public static int lineshort=0x7f0800cb;
    public static int loading=0x7f0800cc;
    public static int main_bg=0x7f0800d8;
    public static int okbutton=0x7f080117;
    public static int pencil=0x7f080118;
    public static int pencil_back=0x7f080119;
    public static int pinch_zoom=0x7f08011a;
    public static int rays=0x7f08011b;
    public static int scroll=0x7f08011c;
    public static int sketch_brush_bg=0x7f08011d;
    public static int sliderpanel=0x7f08011e;
    public static int splash_bg=0x7f08011f;
    public static int thumb=0x7f080121;
    public static int title=0x7f080122;
    public static int top_panel_bg=0x7f080125;
    public static int zoom_in=0x7f080126;
    public static int zoom_out=0x7f080127;
    public static int zoom_toggle=0x7f080128;

    private drawable() {}
  }
  public static final class id {
    public static int action_homeFragment_to_levelFragment=0x7f0a003a;
    public static int action_homeFragment_to_moreAppsFragment=0x7f0a003b;
    public static int action_homeFragment_to_myDrawingsFragment=0x7f0a003c;
    public static int action_levelFragment_to_drawingFragment=0x7f0a003e;
    public static int action_splashFragment_to_homeFragment=0x7f0a0044;
    public static int adLayout=0x7f0a0048;
    public static int brushView=0x7f0a0066;
    public static int btnBack=0x7f0a0067;
    public static int btnCamera=0x7f0a0068;
    public static int btnDelete=0x7f0a0069;
    public static int btnGallery=0x7f0a006a;
    public static int btnIntroOk=0x7f0a006b;
    public static int btnMoreApps=0x7f0a006c;
    public static int btnPlay=0x7f0a006d;
    public static int btnRateUs=0x7f0a006e;
    public static int btnRedo=0x7f0a006f;
    public static int btnShare=0x7f0a0070;
    public static int btnUndo=0x7f0a0071;
    public static int drawingFragment=0x7f0a00ac;
    public static int drawingImageView=0x7f0a00ad;
    public static int drawingPanelLayout=0x7f0a00ae;
    public static int eraser=0x7f0a00bb;
    public static int homeFragment=0x7f0a00df;
    public static int home_ivPlayBg=0x7f0a00e0;
    public static int horizontalListView=0x7f0a00e2;
    public static int image=0x7f0a00e9;
    public static int imageBack=0x7f0a00ea;
    public static int ivItem=0x7f0a00f3;
    public static int iv_myDrawingItem=0x7f0a00f4;
    public static int levelFragment=0x7f0a00fc;
    public static int moreAppsFragment=0x7f0a0128;
    public static int myArtWork_btnDelete=0x7f0a0143;
    public static int myArtWork_btnSave=0x7f0a0144;
    public static int myArtWork_btnShare=0x7f0a0145;
    public static int myDrawingsFragment=0x7f0a0146;
    public static int mydrawing_btnBack=0x7f0a0147;
    public static int nav_host_fragment=0x7f0a0149;
    public static int navigation_graph=0x7f0a0151;
    public static int recyclerView=0x7f0a0175;
    public static int rvDrawings=0x7f0a0180;
    public static int sketchContainer=0x7f0a01ac;
    public static int splashFragment=0x7f0a01b7;
    public static int thicknessSlider=0x7f0a01eb;
    public static int tvTitle=0x7f0a01fd;
    public static int view=0x7f0a0203;
    public static int zoomChildLayout=0x7f0a0213;
    public static int zoomImage=0x7f0a0214;
    public static int zoomIntroLayout=0x7f0a0215;
    public static int zoomToggle=0x7f0a0216;

    private id() {}
  }
  public static final class layout {
    public static int activity_main=0x7f0d001c;
    public static int color_item=0x7f0d0023;
    public static int drawing_item=0x7f0d0035;
    public static int fragment_drawing=0x7f0d0036;
    public static int fragment_home=0x7f0d0037;
    public static int fragment_level=0x7f0d0038;
    public static int fragment_my_drawings=0x7f0d003a;
    public static int fragment_splash=0x7f0d003b;
    public static int my_drawing_item=0x7f0d0071;

    private layout() {}
  }
  public static final class mipmap {
    public static int ic_launcher=0x7f0f0000;

    private mipmap() {}
  }
  public static final class navigation {
    public static int navigation_graph=0x7f100000;

    private navigation() {}
  }
  public static final class raw {
    public static int audio=0x7f120000;

    private raw() {}
  }
  public static final class string {
    public static int admob_app_id=0x7f13001b;
    public static int admob_app_open_id=0x7f13001c;
    public static int admob_banner_id=0x7f13001d;
    public static int admob_banner_id_high=0x7f13001e;
    public static int admob_interstitial_id=0x7f13001f;
    public static int admob_interstitial_id_high=0x7f130020;
    public static int admob_rectangle_id=0x7f130021;
    public static int admob_rectangle_id_high=0x7f130022;
    public static int app_name=0x7f130029;
    public static int app_update_message=0x7f13002b;
    public static int app_update_negative=0x7f13002c;
    public static int app_update_positive=0x7f13002d;
    public static int app_update_title=0x7f13002e;
    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f130044;
    public static int default_web_client_id=0x7f13005e;
    public static int drawing_exit_dialog_message=0x7f130060;
    public static int drawing_exit_dialog_title=0x7f130061;
    public static int exit_dialog_message=0x7f130065;
    public static int exit_dialog_title=0x7f130066;
    public static int firebase_database_url=0x7f13006e;
    public static int gcm_defaultSenderId=0x7f130071;
    public static int google_api_key=0x7f130072;
    public static int google_app_id=0x7f130073;
    public static int google_crash_reporting_api_key=0x7f130074;
    public static int google_storage_bucket=0x7f130075;
    public static int intent_message=0x7f130078;
    public static int lbl_more_apps=0x7f13007e;
    public static int lbl_my_drawings=0x7f13007f;
    public static int lbl_no=0x7f130080;
    public static int lbl_ok=0x7f130081;
    public static int lbl_pinch_to_zoom=0x7f130082;
    public static int lbl_rate_app=0x7f130083;
    public static int lbl_scroll_left_right=0x7f130084;
    public static int lbl_select_drawing=0x7f130085;
    public static int lbl_yes=0x7f130086;
    public static int message_to_share=0x7f1300ac;
    public static int project_id=0x7f130102;
    public static int promotional_dialog_message=0x7f130104;
    public static int promotional_dialog_message_with_exit=0x7f130105;
    public static int reset_dialog_message=0x7f130108;
    public static int reset_dialog_positive=0x7f130109;
    public static int reset_dialog_title=0x7f13010a;
    public static int saved_to_gallery_message=0x7f130112;
    public static int title=0x7f130123;

    private string() {}
  }
  public static final class style {
    public static int AppBaseTheme=0x7f14000a;
    public static int AppTheme=0x7f14000b;
    public static int Theme_AndroidDemo=0x7f14020a;

    private style() {}
  }
  public static final class styleable {
    /**
     * <p>This symbol is the offset where the {@link com.syrotia.android.R.attr#brush_alpha}
     * attribute's value can be found in the {@link #BrushView} array.
     */
    public static int BrushView_brush_alpha=0;
    /**
     * <p>This symbol is the offset where the {@link com.syrotia.android.R.attr#brush_color}
     * attribute's value can be found in the {@link #BrushView} array.
     */
    public static int BrushView_brush_color=1;
    /**
     * <p>This symbol is the offset where the {@link com.syrotia.android.R.attr#brush_size}
     * attribute's value can be found in the {@link #BrushView} array.
     */
    public static int BrushView_brush_size=2;
    /**
     * Attributes that can be used with a BrushView.
     * @see #BrushView_brush_alpha
     * @see #BrushView_brush_color
     * @see #BrushView_brush_size
     */
    public static int[] BrushView={
            0x7f040086, 0x7f040087, 0x7f040088
    };

    private styleable() {}
  }
}
